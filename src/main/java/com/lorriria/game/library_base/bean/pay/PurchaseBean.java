package com.lorriria.game.library_base.bean.pay;

import com.android.billingclient.api.AccountIdentifiers;

/**
 * The purchase as module_pay's PurchaseBean sends it in JSON; only the members read here.
 */
public class PurchaseBean {

    private String originalJson;
    private String signature;
    private AccountIdentifiers accountIdentifiers;

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }
}
