/*
 * Holds one int flag with only a getter; it reads 0 until filled.
 */
package com.lorriria.game.library_base;

public class ShowAppAgreementBean {
    private int showAgreeBtn;

    public int getShowAgreeBtn() {
        return showAgreeBtn;
    }
}
