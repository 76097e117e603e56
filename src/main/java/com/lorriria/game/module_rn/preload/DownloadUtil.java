package com.lorriria.game.module_rn.preload;

/**
 * JConnectN keeps one of these as mZipDownloadUtil and calls nothing on it: the zip is fetched by
 * ZipDownloadUtil.
 */
public class DownloadUtil {
}
