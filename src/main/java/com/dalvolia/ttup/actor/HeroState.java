/*
 * States the hero moves through; Hero.update dispatches on them.
 */
package com.dalvolia.ttup.actor;

public enum HeroState {
    Climb,
    Jump,
    TransStoneman,
    TransWaterman,
    TransFireman,
    Falldown,
    Dispear;
}
