/*
 * Holds a private int interval and boolean enableVad, with no accessors.
 */
package com.lorriria.game.module_rn.bean;

public class AudioVolumeEvaluationBean {

    private int interval;
    private boolean enableVad;


}
