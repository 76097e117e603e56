/*
 * Carries one public string array, layerList, null until assigned.
 */
package com.lorriria.game.library_base.bean;

@SuppressWarnings("unused")
public class TagLayerBean {

    public String[] layerList;
}
