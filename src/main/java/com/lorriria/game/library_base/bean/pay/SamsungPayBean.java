/*
 * Read-only view of one purchase record: payment and purchase ids, date, verify URL and
 * pass-through data, plus product details such as id, name, price, currency, description, type and
 * images. The class has no constructor arguments or setters, so it assigns none of its fields
 * itself. Getters keep the field's m prefix in their names, for example getmItemId() for mItemId.
 */
package com.lorriria.game.library_base.bean.pay;

public class SamsungPayBean {
    //编码后的订单ID
    private String mPaymentId;
    //三星返回的订单ID
    private String mPurchaseId;

    private String mPurchaseDate;
    private String mVerifyUrl;
    private String mPassThroughParam;
    private String mItemId;

    private String mItemName;
    /**
     * Boxed Double, so the price can be null when no value was set; unboxing it to a double would
     * then throw.
     */
    private Double mItemPrice;
    /**
     * Price kept as text as well, separate from the numeric mItemPrice above.
     */
    private String mItemPriceString;
    private String mCurrencyUnit;
    private String mCurrencyCode;

    private String mItemDesc;
    private String mType;

    private String mItemImageUrl;
    private String mItemDownloadUrl;
    /**
     * Boxed Boolean, so callers must allow for null as a third state besides true and false.
     */
    private Boolean mIsConsumable;
    /**
     * Two private fields declared on one line; each has its own getter below.
     */
    private String mReserved1, mReserved2;

    /**
     * 商品id
     */
    public String getmItemId() {
        return mItemId;
    }

    /**
     * 商品名字
     */
    public String getmItemName() {
        return mItemName;
    }

    /**
     * 商品价格
     */
    public Double getmItemPrice() {
        return mItemPrice;
    }

    /**
     * 商品价格
     */
    public String getmItemPriceString() {
        return mItemPriceString;
    }

    /**
     * 商品价格单位
     */
    public String getmCurrencyUnit() {
        return mCurrencyUnit;
    }

    /**
     * 商品价格代码
     */
    public String getmCurrencyCode() {
        return mCurrencyCode;
    }

    /**
     * 商品描述
     */
    public String getmItemDesc() {
        return mItemDesc;
    }

    public String getmType() {
        return mType;
    }

    public Boolean getmIsConsumable() {
        return mIsConsumable;
    }

    /**
     * 编码过后的订单id
     */
    public String getmPaymentId() {
        return mPaymentId;
    }

    /**
     * 三星返回的订单id
     */
    public String getmPurchaseId() {
        return mPurchaseId;
    }

    /**
     * 购买日期
     */
    public String getmPurchaseDate() {
        return mPurchaseDate;
    }

    /**
     * 三星的校验地址
     */
    public String getmVerifyUrl() {
        return mVerifyUrl;
    }

    public String getmPassThroughParam() {
        return mPassThroughParam;
    }

    public String getmItemImageUrl() {
        return mItemImageUrl;
    }

    public String getmItemDownloadUrl() {
        return mItemDownloadUrl;
    }

    public String getmReserved1() {
        return mReserved1;
    }

    public String getmReserved2() {
        return mReserved2;
    }


}
