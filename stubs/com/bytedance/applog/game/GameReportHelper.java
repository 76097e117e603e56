// Stand-in for ByteDance's AppLog game-event helper, which no registry serves: each game event is
// recorded in AppLog.EVENTS as "method args".
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

/**
 * Appends each game event to AppLog.EVENTS as a line of text and sends nothing, unlike ByteDance's
 * helper, which reports the event to its analytics service.
 */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.EVENTS.add("onEventRegister " + method + " " + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.EVENTS.add("onEventLogin " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.EVENTS.add("onEventPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.EVENTS.add("onEventUpdateLevel " + level);
    }
}
