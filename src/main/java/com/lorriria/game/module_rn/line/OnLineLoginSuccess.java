package com.lorriria.game.module_rn.line;

/**
 * Login outcome callback: profile fields on success, a message on failure.
 */
public interface OnLineLoginSuccess {

    /**
     * Line登录成功
     * @param userID
     * @param displayName
     * @param userImage
     */
    void loginSuccess(String userID,String displayName,String userImage);

    /**
     * Line登录失败
     * @param msg
     */
    void loginFailure(String msg);
}
