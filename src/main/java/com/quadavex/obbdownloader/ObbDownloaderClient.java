/*
 * Attaches a headless fragment to a Unity activity that starts the expansion-file download service
 * when files are missing, connects to it, and passes its callbacks on to a Unity game object.
 * initialize must run first: it stores the activity and callback target, sets the service's public
 * key, and adds the fragment so lifecycle calls reach it. downloadExpansionFiles creates the
 * client stub, which onResume and onStop then reconnect and disconnect. onServiceConnected yields
 * the proxy used by the pause, continue and cellular calls. State and progress are cached in
 * fields, and Unity is only told which kind changed, so it reads the values through the getters.
 */
package com.quadavex.obbdownloader;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.unity3d.player.UnityPlayer;

public class ObbDownloaderClient extends Fragment implements IDownloaderClient {

    Activity mainActivity;
    /**
     * Each initialize call replaces this and adds another fragment under the same tag.
     */
    static ObbDownloaderClient instance;
    IStub downloaderClientStub;
    IDownloaderService remoteService;

    String pluginManagerGameObject, pluginManagerCallbackMethod;

    /**
     * Written only by the service callbacks and read by Unity through the getters; all stay zero
     * until the first callback arrives.
     */
    int downloadState = 0;
    float currentSpeed = 0;
    long overallProgress = 0, overallTotal = 0, timeRemaining = 0;

    public int getDownloadState()
    {
        return downloadState;
    }

    public float getCurrentSpeed()
    {
        return currentSpeed;
    }

    public long getOverallProgress()
    {
        return overallProgress;
    }

    public long getOverallTotal()
    {
        return overallTotal;
    }

    public long getTimeRemaining()
    {
        return timeRemaining;
    }

    public int getVersionCode()
    {
        try {
            return mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // -1 marks a failed package lookup, so callers must not treat it as a real version
            // code.
            return -1;
        }
    }

    public String getExpansionFileDirectory()
    {
        return Helpers.getSaveFilePath(mainActivity);
    }

    public static ObbDownloaderClient initialize(Activity mainActivity, String pluginManagerGameObject,
            String pluginManagerCallbackMethod, String base64PublicKey)
    {
        instance = new ObbDownloaderClient();
        instance.mainActivity = mainActivity;
        instance.pluginManagerGameObject = pluginManagerGameObject;
        instance.pluginManagerCallbackMethod = pluginManagerCallbackMethod;
        // The key goes into a static field of the service class before any download can be started
        // from this client.
        ObbDownloaderService.BASE64_PUBLIC_KEY = base64PublicKey;

        mainActivity.getFragmentManager().beginTransaction().add(instance, "ObbDownloader").commit();

        return instance;
    }

    /**
     * Returns true only when a download is needed and the stub was created and connected; false
     * when no download is required or the package lookup throws.
     */
    public boolean downloadExpansionFiles() {
        int initState;
        Intent notifIntent = new Intent(mainActivity, mainActivity.getClass());
        // The pending intent relaunches this same activity class from the download notification;
        // CLEAR_TOP reuses an existing instance instead of stacking a new one.
        notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(mainActivity, 0, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            initState = DownloaderClientMarshaller.startDownloadServiceIfRequired(mainActivity, pendingIntent, ObbDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        if (initState != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
            downloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ObbDownloaderService.class);
            downloaderClientStub.connect(mainActivity);
            Log.d("OBBDL", "Connect 1");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        // The stub is null until downloadExpansionFiles found a download was needed, so resuming
        // before that, or when nothing was needed, connects nothing.
        if (downloaderClientStub != null) {
            downloaderClientStub.connect(mainActivity);
            Log.d("OBBDL", "Connect 2");
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        if (downloaderClientStub != null) {
            downloaderClientStub.disconnect(mainActivity);
            Log.d("OBBDL", "Disconnect");
        }

        super.onStop();
    }

    @Override
    public void onServiceConnected(Messenger m) {
        remoteService = DownloaderServiceMarshaller.CreateProxy(m);
        // Registering the stub's messenger is what routes the service's state and progress
        // callbacks back to this client.
        remoteService.onClientUpdated(downloaderClientStub.getMessenger());
        Log.d("OBBDL", "OnServiceConnected");
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        this.downloadState = newState;
        // Only a label is sent; Unity must call getDownloadState to learn the new value.
        UnityPlayer.UnitySendMessage(pluginManagerGameObject, pluginManagerCallbackMethod, "State Changed");
        Log.d("OBBDL", "OnDownloadStateChanged");
    }

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        this.currentSpeed = progress.mCurrentSpeed;
        this.overallProgress = progress.mOverallProgress;
        this.overallTotal = progress.mOverallTotal;
        this.timeRemaining = progress.mTimeRemaining;

        UnityPlayer.UnitySendMessage(pluginManagerGameObject, pluginManagerCallbackMethod, "Progress");
        Log.d("OBBDL", "OnDownloadProgress");
    }

    public void pauseDownload()
    {
        // Pause, continue and cellular requests are silently dropped until onServiceConnected has
        // set the proxy.
        if (remoteService == null) {
            return;
        }

        remoteService.requestPauseDownload();
    }

    public void continueDownload()
    {
        if (remoteService == null) {
            return;
        }

        remoteService.requestContinueDownload();
    }

    public void setAllowDownloadOverCellular(boolean allowDownloadOverCellular)
    {
        if (remoteService == null) {
            return;
        }

        // Passing false sends 0, clearing every download flag rather than only the cellular one.
        remoteService.setDownloadFlags(allowDownloadOverCellular ? IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR : 0);
    }
}
