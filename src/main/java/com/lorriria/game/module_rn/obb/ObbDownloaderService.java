package com.lorriria.game.module_rn.obb;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The expansion file download service that ObbManager asks DownloaderClientMarshaller to start.
 * OBB mode is off in this build, so it adds nothing to the library's service.
 */
public class ObbDownloaderService extends DownloaderService {
}
