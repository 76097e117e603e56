package com.lorriria.game.module_pay.samsung;

public class ItemDefine {
    /**
     * The item group ID of consumable item
     */
    public static final String ITEM_ID_CONSUMABLE = "consumable";

    /**
     * The item group ID of nonconsumable item
     */
    public static final String ITEM_ID_NONCONSUMABLE = "non-consumable";

    /**
     * The item group ID of subscription item
     */
    public static final String ITEM_ID_SUBSCRIPTION = "ARS";

    /**
     * Status code of a successfully consumed item.
     */
    public static final int CONSUME_STATUS_SUCCESS = 0;

}
