/*
 * Read-only token-check reply pairing a status with a ModoUserinfo; getData returns null when
 * absent.
 */
package com.lorriria.game.library_base.model;

import com.lorriria.game.module_rn.bean.ModoUserinfo;

public class TokenCheckModel {

    private int status;
    private ModoUserinfo data;

    public int getStatus() {
        return status;
    }

    public ModoUserinfo getData() {
        return data;
    }
}
