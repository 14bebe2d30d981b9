// Replacement for Google's APK expansion downloader library: one progress report of a download.
package com.google.android.vending.expansion.downloader;

/**
 * This class is not Parcelable here, unlike the library's class.
 */
public class DownloadProgressInfo {
    public long mOverallTotal;
    public long mOverallProgress;
    /** Milliseconds. */
    public long mTimeRemaining;
    /** Kilobytes a second. */
    public float mCurrentSpeed;

    public DownloadProgressInfo(long overallTotal, long overallProgress, long timeRemaining, float currentSpeed) {
        mOverallTotal = overallTotal;
        mOverallProgress = overallProgress;
        mTimeRemaining = timeRemaining;
        mCurrentSpeed = currentSpeed;
    }
}
