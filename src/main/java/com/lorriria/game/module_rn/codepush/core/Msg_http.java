/*
 * Builds messages of category "http" that describe download failures, with one of the CODE_
 * strings as the code. The URL and String constructors pass a null arg to Msg, then put a HashMap
 * with keys "url" and "errMsg" into the inherited arg field. The third constructor hands any arg
 * to Msg unchanged. The URL form calls url.toString(), so a null URL throws NullPointerException.
 */
package com.lorriria.game.module_rn.codepush.core;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Msg_http extends Msg{

    public static String CODE_cancelDownload= "cancelDownload";
    public static String CODE_connectFailed = "connectFailed";
    public static String CODE_downloadFailed = "downloadFailed";
    public static String CODE_getInputStreamFailed = "getInputStreamFailed";
    public static String CODE_invalidUrl = "invalidUrl";
    public static String CODE_openConnectionFailed = "openConnectionFailed";
    public static String CODE_retryDownloadFailed = "retryDownloadFailed";
    public static String CODE_writeFailed = "writeFailed";


    public Msg_http(String code, URL url, String errMsg){

        super("http", code, null);

        Map<String,String> data = new HashMap<>();
        data.put("url", url.toString());
        data.put("errMsg", errMsg);
        this.arg = data;
    }

    public Msg_http(String code, String url, String errMsg){

        super("http", code, null);

        Map<String,String> data = new HashMap<>();
        data.put("url", url);
        data.put("errMsg", errMsg);
        this.arg = data;
    }

    public Msg_http(String code,Object arg){

        super("http", code, arg);
    }
}
