package com.lorriria.game.module_login;

import com.lorriria.game.library_base.BaseApplicationImpl;

/**
 * 登录模块的 Application 组件，由 BaseApplication.initComponent 按 ModuleConfig 加载。
 * Nothing to set up here: the login SDKs are set up by ModoSdkLoginEntry.init when ModoSdk
 * initialises.
 */
public class LoginApplication implements BaseApplicationImpl {

    @Override
    public void init() {
    }
}
