// Replacement for Google's APK expansion downloader library: carries a client's requests to the
// download service as Messenger messages.
package com.google.android.vending.expansion.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
    static final int MSG_REQUEST_PAUSE_DOWNLOAD = 1;
    static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 2;
    static final int MSG_SET_DOWNLOAD_FLAGS = 3;
    static final int MSG_REQUEST_CLIENT_UPDATE = 4;

    public static IDownloaderService CreateProxy(final Messenger service) {
        return new IDownloaderService() {
            private void send(int what, int arg, Messenger replyTo) {
                // Flags travel in arg1 and the client's Messenger in replyTo, whereas the library
                // sends them in the message's Bundle, so only a stub made by this class reads
                // them.
                Message msg = Message.obtain(null, what, arg, 0);
                msg.replyTo = replyTo;
                try {
                    service.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestPauseDownload() {
                send(MSG_REQUEST_PAUSE_DOWNLOAD, 0, null);
            }

            @Override
            public void requestContinueDownload() {
                send(MSG_REQUEST_CONTINUE_DOWNLOAD, 0, null);
            }

            @Override
            public void setDownloadFlags(int flags) {
                send(MSG_SET_DOWNLOAD_FLAGS, flags, null);
            }

            @Override
            public void onClientUpdated(Messenger clientMessenger) {
                send(MSG_REQUEST_CLIENT_UPDATE, 0, clientMessenger);
            }
        };
    }

    /** The service's end: hands each message that a proxy sends to the service. */
    static Messenger CreateStub(final IDownloaderService service) {
        // This stub returns a bare Messenger, where the library's CreateStub returns an IStub.
        return new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            switch (msg.what) {
                case MSG_REQUEST_PAUSE_DOWNLOAD:
                    service.requestPauseDownload();
                    break;
                case MSG_REQUEST_CONTINUE_DOWNLOAD:
                    service.requestContinueDownload();
                    break;
                case MSG_SET_DOWNLOAD_FLAGS:
                    service.setDownloadFlags(msg.arg1);
                    break;
                case MSG_REQUEST_CLIENT_UPDATE:
                    service.onClientUpdated(msg.replyTo);
                    break;
            }
            return true;
        }));
    }
}
