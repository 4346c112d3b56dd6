/*
 * Lists the twenty achievements with their banner texture ids and fixes in ORDER which two belong
 * to each of ten levels. Level n uses ORDER[2n] and ORDER[2n+1]; for level 1 that is A_score1 and
 * A_earnShell1, which is how GameProgress reads it.
 */
package com.dalvolia.ttup.config;

/**
 * Each constant carries the texture id of its banner, returned by getTextureId.
 */
public enum Achievement {

    A_score1(38),
    A_score2(39),
    A_score3(40),
    A_killArm(28),
    A_killBody(29),
    A_killHead(32),
    A_pKillArm(36), 
    A_pKillBody(37),
    A_cAvatarIce(21),
    A_cAvatarStone(22),
    A_cAvatarFire(20),
    A_desObsticle1(23),
    A_desObsticle2(24),
    A_earnShell1(25),
    A_earnShell2(26),
    A_notouchuntil900(35),
    A_killTank(34),
    A_killPlane(33),
    A_killDart(30),
    A_killByLaser(31),
    ;
    /**
     * The ids are all distinct and cover 20 to 40 except 27.
     */
    private int textureId;

    Achievement(int textureId) {
        this.textureId = textureId;
    }

    public int getTextureId() {
        return textureId;
    }
    
    // two achievements per level, in level order
    public static Achievement[] ORDER = {
        A_cAvatarIce, 
        A_killTank, 
        A_score1,
        A_earnShell1, 
        A_killArm, 
        A_desObsticle1, 
        A_killDart, 
        A_notouchuntil900, 
        A_killBody,
        A_earnShell2, 
        A_score2, 
        A_pKillArm, 
        A_cAvatarStone, 
        A_desObsticle2,
        A_pKillBody, 
        A_killPlane, 
        A_killHead, 
        A_killByLaser, 
        A_score3, 
        A_cAvatarFire
    };
}
