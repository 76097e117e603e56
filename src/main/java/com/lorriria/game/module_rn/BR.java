package com.lorriria.game.module_rn;

/**
 * Data-binding property ids of module_rn, the same values as in module_main's BR.
 */
public class BR {
  public static final int _all = 0;
}
