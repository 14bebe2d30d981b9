/*
 * Drives ObbDownloaderClient against the stub download service under Robolectric, with stdout
 * captured so the UnityPlayer stub's printed messages can be checked. Robolectric creates no
 * started service and the LicenseChecker stub refuses every licence. So setUp registers the
 * service's binder, startDownload runs the start command by hand, and allow serves the body over
 * local HTTP and gives the service a licensed answer; tests call these in that order. The worker
 * thread posts its reports to the main looper, so state is read only after idling it or through
 * awaitState.
 */
package com.quadavex.obbdownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ObbDownloaderClientTest {
    private static final String MAIN_FILE = "main.201246.com.quadavex.horses.obb";

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * This is more than the service's 8192-byte buffer, so a download takes at least 13 reads and
     * sends several progress reports.
     */
    private final byte[] body = new byte[100_000];
    private ActivityController<Activity> activity;
    private ObbDownloaderClient client;
    private ServiceController<ObbDownloaderService> service;
    private HttpServer server;

    @Before
    public void setUp() {
        // Autoflush lets the tests read each printed line at once; tearDown restores the real
        // stdout.
        System.setOut(new PrintStream(printed, true));
        new Random(7).nextBytes(body);
        activity = Robolectric.buildActivity(Activity.class).setup();
        client = ObbDownloaderClient.initialize(activity.get(), "ObbDownloader", "OnObbEvent", "KEY");
        service = Robolectric.buildService(ObbDownloaderService.class);
        // Without this mapping Robolectric's bindService reaches no service; with it the client
        // binds to this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ObbDownloaderService.class), service.get().onBind(null));
        idle();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        if (server != null) {
            server.stop(0);
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startDownload() {
        assertTrue(client.downloadExpansionFiles());
        // Under Robolectric startService only records the intent. This hands that intent to the
        // service and runs onCreate and onStartCommand, whose licence check the LicenseChecker
        // stub always refuses.
        service.withIntent(shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle();
    }

    /** The licence server's answer: the file served on 127.0.0.1. */
    private void allow(int status, CountDownLatch gate) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Headers go out first, so the worker's response-code check returns while the body
            // waits on the gate; a gate with a count of zero never waits.
            exchange.sendResponseHeaders(status, body.length);
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Plays the licensed answer, replacing the refusal that startDownload left behind.
        service.get().allow("http://127.0.0.1:" + server.getAddress().getPort() + "/obb", MAIN_FILE, body.length);
        idle();
    }

    private void awaitState(int state) throws InterruptedException {
        // Tries at most 1000 rounds of 10 ms, about 10 seconds, and idles each round so the
        // worker's posted reports reach the client.
        for (int i = 0; i < 1000 && client.getDownloadState() != state; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(state, client.getDownloadState());
    }

    private File mainFile() {
        return new File(client.getExpansionFileDirectory(), MAIN_FILE);
    }

    @Test
    public void initializeAttachesTheFragmentAndSetsTheKey() {
        assertSame(client, activity.get().getFragmentManager().findFragmentByTag("ObbDownloader"));
        assertEquals("KEY", ObbDownloaderService.BASE64_PUBLIC_KEY);
    }

    @Test
    public void expansionFilesLiveInTheObbFolderOfThePackage() {
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Android/obb/com.quadavex.horses").getPath(),
                client.getExpansionFileDirectory());
    }

    @Test
    public void versionCodeComesFromTheManifest() {
        assertEquals(201246, client.getVersionCode());
    }

    @Test
    public void missingMainFileStartsTheService() {
        assertTrue(client.downloadExpansionFiles());
        assertEquals(new ComponentName(app, ObbDownloaderService.class),
                shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void presentMainFileNeedsNoDownload() throws IOException {
        mainFile().getParentFile().mkdirs();
        assertTrue(mainFile().createNewFile());
        assertFalse(client.downloadExpansionFiles());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startedDownloadIsRefusedByTheLicenceServer() {
        startDownload();
        // 15 is STATE_FAILED_UNLICENSED.
        assertEquals(15, client.getDownloadState());
        assertTrue(printed.toString().contains("UnitySendMessage ObbDownloader OnObbEvent State Changed"));
    }

    @Test
    public void licensedDownloadWritesTheFileAndReportsProgress() throws Exception {
        startDownload();
        // Without the flag the service would stop at 9, because the emulated active network is
        // mobile, as mobileNetworkWaitsForTheCellularFlag shows.
        client.setAllowDownloadOverCellular(true);
        allow(200, new CountDownLatch(0));
        // 5 is STATE_COMPLETED.
        awaitState(5);
        assertArrayEquals(body, Files.readAllBytes(mainFile().toPath()));
        assertEquals(body.length, client.getOverallProgress());
        assertEquals(body.length, client.getOverallTotal());
        // The last report has done equal to the file size, so its remaining time, (size - done) /
        // speed, is 0.
        assertEquals(0, client.getTimeRemaining());
        assertTrue(client.getCurrentSpeed() > 0);
        assertTrue(printed.toString().contains("UnitySendMessage ObbDownloader OnObbEvent Progress"));
        assertFalse(client.downloadExpansionFiles());
    }

    @Test
    public void pauseStopsTheDownloadAndContinueFinishesIt() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        startDownload();
        client.setAllowDownloadOverCellular(true);
        allow(200, gate);
        // 4 is STATE_DOWNLOADING; the closed gate holds the body back, so the worker cannot
        // finish.
        assertEquals(4, client.getDownloadState());
        client.pauseDownload();
        idle();
        // 7 is STATE_PAUSED_BY_REQUEST. The pause cleared the service's current worker, so the
        // held thread's reports are ignored.
        assertEquals(7, client.getDownloadState());
        client.continueDownload();
        // Whatever the held worker reads once the gate opens is dropped, because it is no longer
        // the service's worker, so the 5 awaited below comes from the worker that continue starts.
        gate.countDown();
        awaitState(5);
    }

    @Test
    public void mobileNetworkWaitsForTheCellularFlag() throws Exception {
        startDownload();
        allow(200, new CountDownLatch(0));
        // 9 is STATE_PAUSED_NEED_CELLULAR_PERMISSION; setting the flag below restarts the
        // download.
        assertEquals(9, client.getDownloadState());
        client.setAllowDownloadOverCellular(true);
        awaitState(5);
    }

    @Test
    public void requestsBeforeTheServiceConnectsAreDropped() throws Exception {
        // These calls come before startDownload; the 9 asserted at the end shows that the cellular
        // flag never reached the service.
        client.setAllowDownloadOverCellular(true);
        client.pauseDownload();
        client.continueDownload();
        startDownload();
        allow(200, new CountDownLatch(0));
        assertEquals(9, client.getDownloadState());
    }

    @Test
    public void httpErrorFailsTheDownload() throws Exception {
        startDownload();
        client.setAllowDownloadOverCellular(true);
        // A status other than 200 makes the worker fail, so the service reports 19, STATE_FAILED.
        allow(404, new CountDownLatch(0));
        awaitState(19);
    }

    @Test
    public void fragmentDisconnectsOnStopAndReconnectsOnResume() {
        startDownload();
        activity.pause().stop();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        activity.restart().resume();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
