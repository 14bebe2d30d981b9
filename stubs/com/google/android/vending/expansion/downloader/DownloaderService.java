// Replacement for Google's APK expansion downloader library: the service that asks the licence
// server for the expansion file, downloads it and reports to its client through Messengers.
package com.google.android.vending.expansion.downloader;

import static com.google.android.vending.expansion.downloader.IDownloaderClient.*;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class DownloaderService extends Service implements IDownloaderService, LicenseCheckerCallback {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "download";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Messenger mServiceMessenger = DownloaderServiceMarshaller.CreateStub(this);
    private Messenger mClient;
    private PendingIntent mPendingIntent;
    private int mState, mFlags;
    private DownloadProgressInfo mProgress;
    private Notification.Builder mNotification;
    private String mUrl;
    private File mFile;
    private long mFileSize;
    /** The thread whose download counts; any other one stops at its next read. Null when none runs. */
    private volatile Thread mWorker;

    /**
     * This is the only abstract method here; the library's DownloaderService also makes subclasses
     * supply getSALT and getAlarmReceiverClassName.
     */
    public abstract String getPublicKey();

    @Override
    public IBinder onBind(Intent intent) {
        return mServiceMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mPendingIntent = intent.getParcelableExtra(DownloaderClientMarshaller.EXTRA_PENDING_INTENT);
        setState(STATE_FETCHING_URL);
        new LicenseChecker(this, getPublicKey()).checkAccess(this);
        return START_NOT_STICKY;
    }

    @Override
    public void dontAllow() {
        setState(STATE_FAILED_UNLICENSED);
    }

    @Override
    public void allow(String url, String fileName, long fileSize) {
        mUrl = url;
        mFile = new File(Helpers.getSaveFilePath(this), fileName);
        mFileSize = fileSize;
        startDownload();
    }

    @Override
    public void requestPauseDownload() {
        if (mWorker != null) {
            mWorker = null;
            setState(STATE_PAUSED_BY_REQUEST);
        }
    }

    @Override
    public void requestContinueDownload() {
        if (mState == STATE_PAUSED_BY_REQUEST) {
            startDownload();
        }
    }

    @Override
    public void setDownloadFlags(int flags) {
        mFlags = flags;
        if (mState == STATE_PAUSED_NEED_CELLULAR_PERMISSION) {
            startDownload();
        }
    }

    @Override
    public void onClientUpdated(Messenger clientMessenger) {
        mClient = clientMessenger;
        sendToClient(DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, mState, null);
        if (mProgress != null) {
            sendToClient(DownloaderClientMarshaller.MSG_ONDOWNLOADPROGRESS, 0, mProgress);
        }
    }

    private void startDownload() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only the active network's type is checked here, and with no network the download starts
        // anyway; the library pauses with STATE_PAUSED_NETWORK_UNAVAILABLE.
        if (network != null && network.getType() == ConnectivityManager.TYPE_MOBILE
                && (mFlags & FLAGS_DOWNLOAD_OVER_CELLULAR) == 0) {
            setState(STATE_PAUSED_NEED_CELLULAR_PERMISSION);
            return;
        }
        Thread worker = new Thread(this::download);
        mWorker = worker;
        setState(STATE_DOWNLOADING);
        worker.start();
    }

    /** Runs on the worker thread; hands every report to the main thread. */
    private void download() {
        Thread self = Thread.currentThread();
        boolean completed = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + mUrl);
            }
            mFile.getParentFile().mkdirs();
            // FileOutputStream truncates the file, so a download continued after a pause starts
            // again from byte zero; the library resumes a partial file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mFile)) {
                byte[] buffer = new byte[8192];
                long start = System.currentTimeMillis(), done = 0;
                for (int n; mWorker == self && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    float bytesPerMs = done / (float) Math.max(1, System.currentTimeMillis() - start);
                    DownloadProgressInfo progress = new DownloadProgressInfo(mFileSize, done,
                            (long) ((mFileSize - done) / bytesPerMs), bytesPerMs);
                    mHandler.post(() -> {
                        if (mWorker == self) {
                            setProgress(progress);
                        }
                    });
                }
            }
            completed = true;
        } catch (IOException e) {
            Log.w("DownloaderService", e);
        }
        boolean succeeded = completed;
        mHandler.post(() -> {
            if (mWorker == self) {
                mWorker = null;
                setState(succeeded ? STATE_COMPLETED : STATE_FAILED);
            }
        });
    }

    private void setState(int state) {
        mState = state;
        sendToClient(DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, null);
        NotificationManager notifications = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (state != STATE_DOWNLOADING) {
            notifications.cancel(NOTIFICATION_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifications.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Download", NotificationManager.IMPORTANCE_LOW));
            mNotification = new Notification.Builder(this, CHANNEL_ID);
        } else {
            mNotification = new Notification.Builder(this);
        }
        mNotification.setSmallIcon(android.R.drawable.stat_sys_download).setContentIntent(mPendingIntent);
        setProgress(new DownloadProgressInfo(mFileSize, 0, -1, 0));
    }

    private void setProgress(DownloadProgressInfo progress) {
        mProgress = progress;
        // The progress object rides in msg.obj, which a Messenger can carry only within one
        // process; the library puts it into the message's Bundle.
        sendToClient(DownloaderClientMarshaller.MSG_ONDOWNLOADPROGRESS, 0, progress);
        mNotification.setProgress((int) (progress.mOverallTotal >> 10), (int) (progress.mOverallProgress >> 10), false);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, mNotification.build());
    }

    private void sendToClient(int what, int arg, Object obj) {
        if (mClient == null) {
            return;
        }
        try {
            mClient.send(Message.obtain(null, what, arg, 0, obj));
        } catch (RemoteException e) {
            mClient = null;
        }
    }
}
