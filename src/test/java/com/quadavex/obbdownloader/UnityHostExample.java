/*
 * Runs the plug-in once, as the game would, and prints what the game would read: the version code,
 * the expansion directory, whether a download started and the download state afterwards. The key
 * comes from the obb.key system property. The LicenseChecker stub refuses whatever the key is, so
 * a started service sets state 15.
 */
package com.quadavex.obbdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: does the game's part (its C# calls through JNI) and the part of Android that Robolectric
 * leaves out (creating and binding the started service). Run alone: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ObbDownloaderClient client = ObbDownloaderClient.initialize(activity, "ObbDownloader", "OnObbEvent",
                System.getProperty("obb.key", ""));
        System.out.println("version code: " + client.getVersionCode());
        System.out.println("expansion file directory: " + client.getExpansionFileDirectory());
        // Android's part: the service that Android would create for the client's start and bind.
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ObbDownloaderService> service = Robolectric.buildService(ObbDownloaderService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ObbDownloaderService.class), service.get().onBind(null));
        boolean started = client.downloadExpansionFiles();
        System.out.println("download started: " + started);
        // Only a missing main file starts the service, so only then is there an intent to hand
        // over; otherwise nothing is created or started.
        if (started) {
            service.withIntent(shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        }
        // Delivers the queued connection callbacks and messages, so the printed state is the one
        // the service reported.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("download state: " + client.getDownloadState());
    }
}
