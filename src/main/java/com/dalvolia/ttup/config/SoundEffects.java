/*
 * Defines each game sound once as a ScoreType built from a raw resource, a boolean flag and a
 * float factor, and gathers every sound in ALL_SOUNDS. The static block assigns all the constants
 * before ALL_SOUNDS is built, because Java runs static initializers in source order; that order is
 * what keeps the array free of nulls.
 */
package com.dalvolia.ttup.config;

import com.dalvolia.audio.ScoreType;
import com.dalvolia.ttup.R;

public class SoundEffects {

    /**
     * Every field is final and assigned exactly once in the static block below; the compiler
     * rejects a missing or a second assignment.
     */
    public static final ScoreType BACKGROUND;
    public static final ScoreType JUMP;
    public static final ScoreType LAND;
    public static final ScoreType SHELL_OFF;
    public static final ScoreType SHELL_ON;
    public static final ScoreType THROW_DART;

    public static final ScoreType TRANS_FIREMAN;
    public static final ScoreType TRANS_FIREMAN_FLY;
    public static final ScoreType TRANS_STONEMAN;
    public static final ScoreType TRANS_STONEMAN_RUN;
    public static final ScoreType TRANS_STONEMAN_STOP;
    public static final ScoreType TRANS_WATERMAN;
    public static final ScoreType TRANS_WATERMAN_JUMP;
    public static final ScoreType TRANS_WATERMAN_SLIP;
    
    public static final ScoreType DIE;
    public static final ScoreType BTN_CLICK;
    public static final ScoreType FIRECRACKERS;
    public static final ScoreType HIT_BADGUY;
    public static final ScoreType HIT_BALCONY;
    public static final ScoreType HIT_ICE;
    public static final ScoreType HIT_BIRD;
    public static final ScoreType HIT_DART;
    public static final ScoreType HIT_MAMMAL;
    
    public static final ScoreType ARM_ATTACK;
    public static final ScoreType ARM_STRETCH;
    public static final ScoreType BOMB_BANG;
    public static final ScoreType BOSS_BODY_BULLET;
    public static final ScoreType BOSS_BODY_FREEZE;
    public static final ScoreType BOSS_BODY_GLACIAL_RAY;
    public static final ScoreType BOSS_UNDERATTACK;
    public static final ScoreType CI_STRETCH;
    public static final ScoreType HEAD_AIRDROP;
    public static final ScoreType HEAD_DOWN;
    public static final ScoreType HEAD_LANSER;
    public static final ScoreType LEVEL_UP;

    static {
        // BACKGROUND is the only sound built with false as its second argument; every other sound
        // passes true.
        BACKGROUND = new ScoreType(R.raw.background, false, 1f);
        JUMP = new ScoreType(R.raw.jump, true, 1f);
        LAND = new ScoreType(R.raw.land, true, 1f);
        SHELL_OFF = new ScoreType(R.raw.shell_off, true, 1f);
        // SHELL_ON and BOSS_BODY_BULLET are the only sounds whose third argument is not 1, at 0.9
        // and 1.2.
        SHELL_ON = new ScoreType(R.raw.shell_on, true, 0.9f);
        THROW_DART = new ScoreType(R.raw.throw_dart, true, 1f);

        TRANS_FIREMAN = new ScoreType(R.raw.trans_fireman, true, 1f);
        TRANS_FIREMAN_FLY = new ScoreType(R.raw.trans_fireman_fly,
                true, 1f);
        TRANS_STONEMAN = new ScoreType(R.raw.trans_stoneman, true, 1f);
        TRANS_STONEMAN_RUN = new ScoreType(R.raw.trans_stoneman_run,
                true, 1f);
        TRANS_STONEMAN_STOP = new ScoreType(R.raw.trans_stoneman_stop,
                true, 1f);
        TRANS_WATERMAN = new ScoreType(R.raw.trans_waterman, true, 1f);
        TRANS_WATERMAN_JUMP = new ScoreType(R.raw.trans_waterman_jump,
                true, 1f);
        TRANS_WATERMAN_SLIP = new ScoreType(R.raw.trans_waterman_slip,
                true, 1f);

        DIE = new ScoreType(R.raw.die, true, 1f);
        BTN_CLICK = new ScoreType(R.raw.btn_click, true, 1f);
        FIRECRACKERS = new ScoreType(R.raw.firecrackers, true, 1f);
        HIT_BADGUY = new ScoreType(R.raw.hit_badguy, true, 1f);
        HIT_BALCONY = new ScoreType(R.raw.hit_balcony, true, 1f);
        HIT_ICE = new ScoreType(R.raw.hit_ice, true, 1f);
        HIT_BIRD = new ScoreType(R.raw.hit_bird, true, 1f);
        HIT_DART = new ScoreType(R.raw.hit_dart, true, 1f);
        ARM_ATTACK = new ScoreType(R.raw.arm_attack, true, 1f);
        // Some constant names differ from their resource names, such as ARM_STRETCH and
        // arm_streth; the R.raw field must match the resource file name as it stands.
        ARM_STRETCH = new ScoreType(R.raw.arm_streth, true, 1f);
        BOMB_BANG = new ScoreType(R.raw.bombbang, true, 1f);
        BOSS_BODY_BULLET = new ScoreType(R.raw.bossbody_bullet,
                true, 1.2f);
        BOSS_BODY_FREEZE = new ScoreType(R.raw.bossbody_freenze,
                true, 1f);
        BOSS_BODY_GLACIAL_RAY = new ScoreType(
                R.raw.bossbody_glacialray, true, 1f);
        CI_STRETCH = new ScoreType(R.raw.ci_streth, true, 1f);
        HEAD_AIRDROP = new ScoreType(R.raw.head_airdrop, true, 1f);
        HEAD_DOWN = new ScoreType(R.raw.head_down, true, 1f);
        HEAD_LANSER = new ScoreType(R.raw.head_lanser, true, 1f);
        // HIT_MAMMAL and BOSS_UNDERATTACK are assigned apart from their field groups; order inside
        // the block does not matter, since no assignment reads another constant.
        HIT_MAMMAL = new ScoreType(R.raw.hit_mammal, true, 1f);
        BOSS_UNDERATTACK = new ScoreType(R.raw.boss_underattack, true, 1f);
        LEVEL_UP = new ScoreType(R.raw.levelup, true, 1f);
    }

    /**
     * Declared after the static block, so every element is already set; moved above it, the array
     * would fill with nulls. It lists all 35 constants, each once, in an order different from the
     * field declarations.
     */
    public static final ScoreType[] ALL_SOUNDS = { BACKGROUND,
    	BTN_CLICK, DIE, FIRECRACKERS, HIT_BADGUY, HIT_BALCONY, HIT_BIRD, HIT_DART, HIT_ICE, HIT_MAMMAL, JUMP, LAND,

        SHELL_OFF, SHELL_ON, THROW_DART, TRANS_FIREMAN, TRANS_STONEMAN, 
        TRANS_STONEMAN_RUN, TRANS_STONEMAN_STOP, TRANS_WATERMAN_JUMP, 
        TRANS_WATERMAN_SLIP, TRANS_WATERMAN,
        
        ARM_ATTACK, ARM_STRETCH, BOMB_BANG, BOSS_BODY_BULLET, 
        BOSS_BODY_FREEZE, BOSS_BODY_GLACIAL_RAY, CI_STRETCH, HEAD_AIRDROP, HEAD_DOWN, HEAD_LANSER, 
        TRANS_FIREMAN_FLY,
        BOSS_UNDERATTACK, LEVEL_UP
    };
}
