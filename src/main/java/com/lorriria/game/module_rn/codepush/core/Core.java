package com.lorriria.game.module_rn.codepush.core;

/**
 * The app-wide event hub. ON_UPDATE_BUNDLE fires once a new RN bundle has been switched in, so that
 * holders of the old bundle (the RN host) drop it.
 */
public class Core {

    public static final String ON_UPDATE_BUNDLE = "onUpdateBundle";

    public static final Emitter emitter = new Emitter();
}
