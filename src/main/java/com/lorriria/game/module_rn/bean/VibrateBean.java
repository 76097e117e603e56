/*
 * Vibration settings: a boxed ms that may be null, an int mode and a float shockproofness. Each is
 * reachable both as a public field and through a getter/setter pair.
 */
package com.lorriria.game.module_rn.bean;

public class VibrateBean {

    public Long ms;
    public int mode;
    public float shockproofness;

    public Long getMs() {
        return ms;
    }

    public void setMs(Long ms) {
        this.ms = ms;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getShockproofness() {
        return shockproofness;
    }

    public void setShockproofness(float shockproofness) {
        this.shockproofness = shockproofness;
    }

}
