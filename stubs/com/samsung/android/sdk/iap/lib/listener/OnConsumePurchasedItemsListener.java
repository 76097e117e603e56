/*
 * Stand-in for the Samsung In-App Purchase SDK, which no registry serves. See IapHelper: a store
 * where nothing is paid.
 */
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;

public interface OnConsumePurchasedItemsListener {
    void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> consumeList);
}
