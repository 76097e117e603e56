package com.lorriria.game.module_pay.util;

/**
 * The outcome of a billing operation: the store's response code and a message naming it.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message + " (response: " + response + ")";
    }

    public String getMessage() {
        return mMessage;
    }
}
