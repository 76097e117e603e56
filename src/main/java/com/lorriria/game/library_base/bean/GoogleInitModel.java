/*
 * Read-only item list and public key; each getter returns null if its field was never filled.
 */
package com.lorriria.game.library_base.bean;

import java.util.List;

public class GoogleInitModel {

    private List<String> itemList;
    private String publicKey;

    public List<String> getItemList() {
        return itemList;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
