/*
 * Supplies the download service's licence key from a static field, which the service reads each
 * time a start command runs its licence check.
 */
package com.quadavex.obbdownloader;

import com.google.android.vending.expansion.downloader.DownloaderService;

/** Downloads the game's expansion file; the game sets the licence key through ObbDownloaderClient.initialize. */
public class ObbDownloaderService extends DownloaderService {
    public static String BASE64_PUBLIC_KEY;

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }
}
