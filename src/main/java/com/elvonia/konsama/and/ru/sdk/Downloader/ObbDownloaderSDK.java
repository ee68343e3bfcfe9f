/*
 * Checks whether the main expansion (OBB) file for the installed app version is present with the
 * expected size. If it is not, it starts the expansion downloader service and reports the
 * service's state and progress to a Unity UI object. SDKManager drives it: the constructor records
 * the expected file, checkXAPKZipFiles_Export runs the check, and onStart/onStop connect and
 * disconnect the client stub with the activity lifecycle. Once the service connects, its
 * IDownloaderClient callbacks are forwarded to Unity with UnitySendMessage, and the _Export
 * methods send commands back through mRemoteService.
 */
package com.elvonia.konsama.and.ru.sdk.Downloader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;

import com.elvonia.konsama.and.ru.R;
import com.elvonia.konsama.and.ru.sdk.SDKBase;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.expansion.downloader.impl.DownloadsDB;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class ObbDownloaderSDK extends SDKBase implements IDownloaderClient{
	/**
	 * Client side of the downloader messenger link; it stays null until checkXAPKZipFiles finds
	 * that a download is needed, so onStart and onStop do nothing before then.
	 */
	private IStub mDownloaderClientStub;
	/**
	 * Proxy for sending commands to the download service; it is set only in onServiceConnected, so
	 * the _Export methods that use it must not run before the service has connected.
	 */
	private IDownloaderService mRemoteService;
	/**
	 * Description of the one expected OBB file: a main file named after the app's version code,
	 * with a fixed expected byte size.
	 */
	private XAPKFile xAPKS; 
	private String mStateStr;
	private String mText;
	
	/**
	 * Path of the Unity GameObject that receives every message sent through SendMessageToUnity.
	 */
	private final String UNITY_OBJ_NAME = "UI Root ObbUpdating_Russian/UpdatePanel/CloseTween/HintConfirm";
	
    public ObbDownloaderSDK(Activity act){
    	super(act);
    	Log.d("Unity","ObbDownloaderSDK Init");
    	
    	// The version code ties the expected file name to the installed build, and it is 0 if the
    	// package lookup fails; the long is the exact size the file must have to count as
    	// delivered.
    	xAPKS = new XAPKFile(true, getVersionCode(),633975475L);
    }
    
    /**
     * True only when the file named by the expansion library's main/patch.<version>.<package>.obb
     * scheme exists with exactly mFileSize bytes; the final false keeps a file of the wrong size
     * instead of deleting it.
     */
    private boolean expansionFilesDelivered() {
		String fileName = Helpers.getExpansionAPKFileName(_activity,xAPKS.mIsMain, xAPKS.mFileVersion);
		return Helpers.doesFileExist(_activity, fileName, xAPKS.mFileSize, false);
    }
    
    private void checkXAPKZipFiles(){
    	if(!expansionFilesDelivered()){
    		try {
    			// The notification intent copies the launch intent's action and categories, so
    			// tapping the download notification reopens this activity the way the launcher
    			// did; NEW_TASK with CLEAR_TOP reuses the running task and clears activities above
    			// this one.
    			Intent launchIntent = _activity.getIntent();
    			Intent intentToLaunchThisActivityFromNotification =
    					new Intent(_activity, _activity.getClass());
    			intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
    					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

    			if (launchIntent.getCategories() != null) {
    				for (String category : launchIntent.getCategories()) {
    					intentToLaunchThisActivityFromNotification.addCategory(category);
    				}
    			}
    			
    			PendingIntent pendingIntent =
    					PendingIntent.getActivity(_activity, 0,
    							intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);

    			// The library returns NO_DOWNLOAD_REQUIRED when there is nothing to fetch; then no
    			// stub is made and Unity gets no callback from this path. Otherwise the stub is
    			// created and connected, and the service answers through onServiceConnected and
    			// the state and progress callbacks.
    			int startResult =
    					DownloaderClientMarshaller.startDownloadServiceIfRequired(_activity,pendingIntent,SampleDownloaderService.class);
    			if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
    				mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this,SampleDownloaderService.class);
    				if (null != mDownloaderClientStub) {
    					mDownloaderClientStub.connect(_activity);
    				}
    			}
    		} catch (PackageManager.NameNotFoundException e) {
    			Log.e(DownloadsDB.LOG_TAG, "Cannot find own package! MAYDAY!");
    			e.printStackTrace();
    		}		
    	}else{
    		// The file is already present, so Unity is told at once with an empty message and no
    		// service is started.
    		SendMessageToUnity("OnCheckXAPKZipFilesCallback");
    	}
    }

	/**
	 * Lifecycle hooks forwarded from SDKManager; they connect or release the stub's link to the
	 * service while the activity is running.
	 */
	public void onStart(){
		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.connect(_activity);
		}
	}
	
	public void onStop(){
		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.disconnect(_activity);
		}		
	}
	
    
	@Override
	public void onServiceConnected(Messenger m) {
		Log.d(DownloadsDB.LOG_TAG, "onServiceConnected");
		// Wraps the service messenger and registers this client's messenger with it, so the
		// service knows where to post state and progress updates.
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());	
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		Log.d(DownloadsDB.LOG_TAG, "onServiceConnected "+newState);
		// The new state code is sent to Unity as its decimal string.
		SendMessageToUnity("OnDownloadStateChangedCallback",""+newState);
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		Log.d(DownloadsDB.LOG_TAG, "onDownloadProgress");

		// Builds one JSON message per progress tick. precentStr is a whole percent with integer
		// truncation, e.g. 50,000,000 of 200,000,000 bytes gives 25%. The two byte counts are
		// shifted right by 8 (divided by 256) so that large values fit in an int: 5,000,000,000
		// bytes becomes 19,531,250, and the ratio between the two counts is kept.
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("speedStr", _activity.getString(R.string.kilobytes_per_second, Helpers.getSpeedString(progress.mCurrentSpeed)));
			jsonObject.put("timeRemainingStr", _activity.getString(R.string.time_remaining, Helpers.getTimeRemaining(progress.mTimeRemaining)));
			jsonObject.put("precentStr", (Long.toString(progress.mOverallProgress * 100 / progress.mOverallTotal) + "%"));
			jsonObject.put("overallTotal", (int)(progress.mOverallTotal >> 8));
			jsonObject.put("overallProgress", (int)(progress.mOverallProgress >> 8));
			jsonObject.put("fractionStr", Helpers.getDownloadProgressString (progress.mOverallProgress, progress.mOverallTotal));
			SendMessageToUnity("OnDownloadProgressChangedCallback",jsonObject.toString());
		}catch(JSONException e){
			Log.d(DownloadsDB.LOG_TAG, "onDownloadProgress error:" + e.getMessage());
		}		
	}
	
	//发送更新文字消息给Unity
	private void SendMsgOnDownloadStateChangedTips(int newState){
		String tips = _activity.getResources().getString(Helpers.getDownloaderStringResourceIDFromState(newState));
		SendMsgOnDownloadStateChangedTips(tips);
	}
	
	//发送更新文字消息给Unity
	private void SendMsgOnDownloadStateChangedTips(String str){
		if(mText != str){
			mText=str;
			SendMessageToUnity("onDownloadStateChangedTips",str);
		}
	}
	
	private void SendMsgOnDownloadStateChanged(boolean showDashboard,boolean showCellMessage,boolean paused,boolean indeterminate){
		JSONObject jsonobj = new JSONObject();
		try{
			jsonobj.put("showDashboard",showDashboard);
			jsonobj.put("showCellMessage", showCellMessage);
			jsonobj.put("paused",paused);
			jsonobj.put("indeterminate","indeterminate");
			String tempStr = jsonobj.toString();
			if(mStateStr != tempStr){
				mStateStr= tempStr;
				SendMessageToUnity("OnDownloadStateChanged",tempStr);
			}
		}catch(JSONException e){
			Log.d(DownloadsDB.LOG_TAG, "SendMsgOnDownloadStateChanged error:" + e.getMessage());
		}
	}
	
	/**
	 * Overload for callbacks that carry no data; it sends an empty string.
	 */
	private void SendMessageToUnity(String methodName){
		SendMessageToUnity(methodName, "");
	}
	
	private void SendMessageToUnity(String methodName,String message){
		UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, methodName, message);
	}
	
	/**
	 * Entry point called from SDKManager.Init; it runs the delivery check and, if needed, starts
	 * the download.
	 */
	public void checkXAPKZipFiles_Export(){
		checkXAPKZipFiles();
	}
	
	/**
	 * Allows downloading over mobile data and then asks the service to continue the download.
	 */
	public void setFlagsDownloadOverCellular_Export(){
		mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
		mRemoteService.requestContinueDownload();
	}

	/**
	 * Opens the system Wi-Fi settings screen so the user can connect before continuing.
	 */
	public void openWifiSetting_Export(){
		_activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
	
	public void setDownloadState_Export(boolean pause){
		if(pause){
			mRemoteService.requestContinueDownload();			
		}else{
			mRemoteService.requestPauseDownload();
		}
	}
	
	/**
	 * Full path where the downloader saves the expected OBB file, built from the name alone
	 * without checking that the file exists.
	 */
	public String getObbFilePath_Export(){
		String fileName = Helpers.getExpansionAPKFileName(_activity,xAPKS.mIsMain, xAPKS.mFileVersion);
		return Helpers.generateSaveFileName(_activity, fileName);
	}

	
	/**
	 * Reads versionCode of the installed package; the result is 0 if the lookup throws.
	 */
	private int getVersionCode(){
		PackageManager pckMan = _activity.getPackageManager();
		int versionCode = 0;
		try {
			PackageInfo packageInfo = pckMan.getPackageInfo(_activity.getPackageName(),0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	
	/**
	 * Immutable record of the single expansion file this class expects; the delivery check and the
	 * path lookup both read its fields.
	 */
	private class XAPKFile {
		public final boolean mIsMain;
		public final int mFileVersion;
		public final long mFileSize;

		XAPKFile(boolean isMain, int fileVersion, long fileSize) {
			mIsMain = isMain;
			mFileVersion = fileVersion;
			mFileSize = fileSize;
		}
	}
}
