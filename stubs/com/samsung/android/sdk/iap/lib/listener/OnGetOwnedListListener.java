/*
 * Stand-in for the Samsung In-App Purchase SDK, which no registry serves. See IapHelper: a store
 * where nothing is paid.
 */
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.ArrayList;

public interface OnGetOwnedListListener {
    void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> ownedList);
}
