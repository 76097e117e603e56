/*
 * Lists module classes by fully qualified name; the array holds only LOGIN.
 */
package com.lorriria.game.library_base.config;

public interface ModuleConfig {
     String LOGIN ="com.lorriria.game.module_login.LoginApplication";
    String[] modules = new String[]{
              LOGIN

    };
}
