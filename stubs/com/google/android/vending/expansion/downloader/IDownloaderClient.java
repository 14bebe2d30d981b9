// Replacement for Google's APK expansion downloader library: what the service reports to its client.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
    /**
     * Only these states exist here; the library also defines others, such as STATE_IDLE and
     * STATE_CONNECTING.
     */
    int STATE_FETCHING_URL = 2;
    int STATE_DOWNLOADING = 4;
    int STATE_COMPLETED = 5;
    int STATE_PAUSED_BY_REQUEST = 7;
    int STATE_PAUSED_NEED_CELLULAR_PERMISSION = 9;
    int STATE_FAILED_UNLICENSED = 15;
    int STATE_FAILED = 19;

    void onServiceConnected(Messenger m);

    void onDownloadStateChanged(int newState);

    void onDownloadProgress(DownloadProgressInfo progress);
}
