/*
 * A callback contract that hands over a PayFinishBean when a web payment finishes.
 */
package com.lorriria.game.module_pay.webview;

import com.lorriria.game.library_base.bean.pay.PayFinishBean;

public interface ModoPayWebViewCallback {

    public void payFinish(PayFinishBean payFinishBean);

}
