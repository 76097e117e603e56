/*
 * Integer ids of data-binding layout variables, passed to setVariable; _all, which is 0, stands
 * for every variable.
 */
package com.lorriria.game.library_base;

//BR文件数据绑定自动生成R文件
public class BR {
  public static final int _all = 0;

  public static final int loadingModel = 1;

  public static final int progress = 2;

  public static final int progressTxt = 3;

  public static final int show = 4;

  public static final int tipTxt = 5;

  public static final int visible = 6;
}
