/*
 * Integer ids for the data-binding variables; InnerBrLookup in DataBinderMapperImpl maps these
 * same numbers back to their names.
 */
package com.lorriria.game.module_main;

/**
 * auto-generated file.
 */
public class BR {
  public static final int _all=0;
  public static final int loadingModel=1;
  public static final int progress=2;
  public static final int progressTxt=3;
  public static final int show=4;
  public static final int tipTxt=5;
  public static final int visible=6;
}
