// Stand-in for the ReYun tracking SDK, which no registry serves. Nothing is sent: init keeps the app
// key and channel, and every event is recorded in EVENTS as "method args".
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Tracking {
    public static final List<String> EVENTS = new ArrayList<>();
    public static String appKey;
    public static String channelId;

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
    }

    public static void setRegisterWithAccountID(String accountId) {
        EVENTS.add("setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        EVENTS.add("setLoginSuccessBusiness " + accountId);
    }

    public static void setEvent(String eventName) {
        EVENTS.add("setEvent " + eventName);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        EVENTS.add("setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }
}
