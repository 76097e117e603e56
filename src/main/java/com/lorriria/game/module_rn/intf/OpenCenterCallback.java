/*
 * User-center callback: a phone-number change as a Gson JsonObject, close, and the inherited
 * openConversation.
 */
package com.lorriria.game.module_rn.intf;

import com.google.gson.JsonObject;

public interface OpenCenterCallback extends ModoBaseCallback{


    /**
     * 修改手机号
     */
    void updatePhoneNum(JsonObject jsonObject);

    /**
     * 关闭用户中心
     */
    void close();
}
