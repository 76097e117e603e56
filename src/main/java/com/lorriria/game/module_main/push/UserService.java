/*
 * Subclasses JPush's JCommonService without adding behaviour, giving the push SDK a service class
 * inside this app.
 */
package com.lorriria.game.module_main.push;

import cn.jpush.android.service.JCommonService;

public class UserService extends JCommonService {
}
