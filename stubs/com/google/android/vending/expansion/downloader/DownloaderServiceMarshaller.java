/* Stand-in for the expansion downloader's proxy, which sends the client's requests to the service. */
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
	public static final int MSG_REQUEST_PAUSE = 1;
	public static final int MSG_REQUEST_CONTINUE = 2;
	public static final int MSG_SET_FLAGS = 3;
	public static final int MSG_CLIENT_UPDATED = 4;

	public static IDownloaderService CreateProxy(Messenger service) {
		return new IDownloaderService() {
			private void send(int what, int arg, Messenger replyTo) {
				Message msg = Message.obtain(null, what, arg, 0);
				msg.replyTo = replyTo;
				try {
					service.send(msg);
				} catch (RemoteException e) {
					// A failed send throws here; the library's proxy only prints the stack trace.
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void requestPauseDownload() {
				send(MSG_REQUEST_PAUSE, 0, null);
			}

			@Override
			public void requestContinueDownload() {
				send(MSG_REQUEST_CONTINUE, 0, null);
			}

			@Override
			public void setDownloadFlags(int flags) {
				send(MSG_SET_FLAGS, flags, null);
			}

			@Override
			public void onClientUpdated(Messenger clientMessenger) {
				send(MSG_CLIENT_UPDATED, 0, clientMessenger);
			}
		};
	}
}
