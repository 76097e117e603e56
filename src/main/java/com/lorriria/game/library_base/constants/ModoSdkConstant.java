/*
 * String keys and integer result codes grouped by area: pay, login, share, report and ad
 * platforms, and the names and messages of SDK modules. The nested classes are inner (non-static)
 * classes, but every member is a compile-time constant. That means callers read them as, for
 * example, ModoSdkConstant.Pay.PLATFORM_SAMSUNG without creating an instance.
 */
package com.lorriria.game.library_base.constants;

public class ModoSdkConstant {
    /**
     * 支付类型
     */
    public class Pay {
        /**
         * Keys for selecting a payment platform; each string is distinct from the others.
         */
        public static final String PLATFORM_GOOGLE = "platform_google";
        public static final String PLATFORM_WEBVIEW = "platform_webview";
        public static final String PLATFORM_SAMSUNG = "platform_samsung";
    }

    /**
     * 登录类型
     */
    public class Login {
        /**
         * Spelled "wechate", so it does not equal Share.PLATFORM_WECHAT ("platform_wechat").
         */
        public static final String PLATFORM_WECHATE = "platform_wechate";
    }


    /**
     * 分享类型
     */
    public class Share {
        public static final String PLATFORM_FACEBOOK = "platform_facebook";
        public static final String PLATFORM_WECHAT = "platform_wechat";
    }


    /**
     * 上报类型
     */
    public class Rp {
        /**
         * Keys for the reporting platforms; four distinct strings.
         */
        public static final String PLATFORM_FIREBASE = "platform_firebase";
        public static final String PLATFORM_JULIANG = "platform_juliang";
        public static final String PLATFORM_REYUN = "platform_reyun";
        public static final String PLATFORM_ADJUST = "platform_adjust";
    }

    /**
     * 广告类型
     */
    public class Ad {
        public static final String PLATFORM_FACEBOOK = "platform_google";
        public static final String PLATFORM_GOOGLE = "platform_facebook";
    }


    /**
     * 平台实现
     */

    public class SdkModuleModel {
        /**
         * Module name keys. Each value is the constant's name written in camel case, for example
         * "PayModuleName".
         */
        public static final String AD_MODULE_NAME = "AdModuleName";
        public static final String SHARE_MODULE_NAME = "ShareModuleName";
        public static final String REPORT_MODULE_NAME = "ReportModuleName";
        public static final String PAY_MODULE_NAME = "PayModuleName";

        /**
         * 分享平台的回调code
         */
        public class ShareModuleMessage {
            /**
             * 分享成功
             */
            public static final int SHARE_SUCCESS = 0;
            /**
             * 分享失败
             */
            public static final int SHARE_FAILED = 1;
        }

        /**
         * Payment result codes. Success is 0 and failure is 1, the same numbers as the share codes
         * above, so a code only makes sense together with the module that sent it.
         */
        public class PayModuleMessage {
            /**
             * 支付成功
             */
            public static final int PAY_SUCCESS = 0;
            /**
             * 支付失败
             */
            public static final int PAY_FAILED = 1;
            /**
             * 消耗失败
             */
            public static final int CONSUME_FAILED = 101;
            /**
             * Consume results use 100 and 101, which keeps them apart from the pay results 0 and 1
             * in the same class.
             */
            public static final int CONSUME_SUCCESS = 100;
        }

        /**
         * Ad callback codes: five distinct values from 0 to 4, covering load results and play
         * results.
         */
        public class AdModuleMessage {
            public static final int AD_LOAD_COMPLETED = 0;//广告加载成功
            public static final int AD_LOAD_CLOSE = 1;//广告加载被关闭
            public static final int AD_LOAD_ERROR = 2;//广告加载失败
            public static final int AD_PLAY_SUCCESS = 3;//广告播放完成
            public static final int AD_PLAY_FAILED = 4;//广告播放失败
        }

    }

}
