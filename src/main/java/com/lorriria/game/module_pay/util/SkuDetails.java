package com.lorriria.game.module_pay.util;

/**
 * A product of the server's list as the store describes it.
 */
public class SkuDetails {
    String mSku;
    String mPrice;

    public SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
