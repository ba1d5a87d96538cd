/**
 * Stand-in for the PayUmoney Plug-n-Play SDK's bank-logo downloader (com.payumoney.graphics).
 * The SDK's asset server is not part of this build, so no logo is delivered: the callback is
 * never called and the bank rows keep their text.
 */
package com.payumoney.graphics;

import imaging.BitmapCallback;

public class AssetDownloadManager {
    private static final AssetDownloadManager INSTANCE = new AssetDownloadManager();

    public static AssetDownloadManager getInstance() {
        return INSTANCE;
    }

    public void getBankBitmap(String bankCode, BitmapCallback callback) {
    }
}
