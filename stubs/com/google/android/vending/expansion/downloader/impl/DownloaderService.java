/*
 * Stand-in for the expansion downloader's service. The download needs Google Play's licence server,
 * not to be had here: its stand-in always refuses, so a start or continue ends in STATE_FAILED_UNLICENSED.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

public abstract class DownloaderService extends Service {
	private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleMessage));
	private Messenger mClient;
	private int mState = IDownloaderClient.STATE_IDLE;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		download();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	private void download() {
		setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
	}

	private boolean handleMessage(Message msg) {
		// MSG_SET_FLAGS matches no case, so flags such as download over cellular are dropped here;
		// the library's service stores them.
		switch (msg.what) {
			case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE:
				setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
				break;
			case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE:
				download();
				break;
			case DownloaderServiceMarshaller.MSG_CLIENT_UPDATED:
				mClient = msg.replyTo;
				setState(mState);
				break;
		}
		return true;
	}

	private void setState(int state) {
		mState = state;
		if (mClient != null) {
			try {
				mClient.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, 0));
			} catch (RemoteException e) {
				mClient = null;
			}
		}
	}
}
