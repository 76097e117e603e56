/*
 * Declares an empty abstract base class with no members.
 */
package com.lorriria.game.module_pay;

public abstract class BaseModoPay {

}
