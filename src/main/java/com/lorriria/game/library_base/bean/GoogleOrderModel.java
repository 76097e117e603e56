package com.lorriria.game.library_base.bean;

/**
 * Reply of the Google order init; no caller reads a member of it.
 */
public class GoogleOrderModel {
}
