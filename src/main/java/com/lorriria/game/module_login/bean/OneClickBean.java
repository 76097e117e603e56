package com.lorriria.game.module_login.bean;

/**
 * The "data" of RN's callNativeOneClick message, handed on to the one-click login as it came; no
 * caller reads a member of it.
 */
public class OneClickBean {
}
