/*
 * Policy dialog actions, each but exitGame receiving a federal flag.
 */
package com.lorriria.game.module_rn.intf;

public interface PolicyCallBack {

    void cancel(boolean federal);
    void look(boolean federal);
    void comfirm(boolean federal);
    void exitGame();
}
