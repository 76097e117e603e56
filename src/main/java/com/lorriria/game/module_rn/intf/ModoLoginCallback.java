/*
 * Login-screen results: success carries the user info, initFail and fail carry nothing, and
 * openConversation comes from ModoBaseCallback.
 */
package com.lorriria.game.module_rn.intf;

import com.lorriria.game.module_rn.bean.ModoUserinfo;

public interface ModoLoginCallback extends ModoBaseCallback{

    /**
     * 登录成功
     * @param model 用户信息
     */
    void success(ModoUserinfo model);

    /**
     * 登录界面初始化失败
     */
    void initFail();

    /**
     * 登录失败
     */
    void fail();

}
