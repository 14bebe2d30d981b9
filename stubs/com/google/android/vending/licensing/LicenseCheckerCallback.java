// Stand-in for Google Play's licensing: the answer of the licence server, which DownloaderService takes.
package com.google.android.vending.licensing;

/**
 * The library's callback has allow(int), dontAllow(int) and applicationError(int) instead.
 */
public interface LicenseCheckerCallback {
    /** A licensed answer: where the expansion file is, its name and its size in bytes. */
    void allow(String url, String fileName, long fileSize);

    void dontAllow();
}
