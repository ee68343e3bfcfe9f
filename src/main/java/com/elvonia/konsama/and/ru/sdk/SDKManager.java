/*
 * Central bridge between the Unity game and the Android SDK wrappers. One shared instance creates
 * the Google, Facebook, VK, Helpshift, Xsolla, AdWords and OBB downloader wrappers in Init, routes
 * calls from Unity to them, and turns their results into JSON messages for the Unity object
 * "SDK_Object". Login records the login type, which later decides what Logout and OnLoginSuccess
 * do, and SetUserInfo supplies the user fields that OnLoginSuccess sends. onActivityResult
 * dispatches activity results to Google billing, Xsolla or VK by request code.
 */
package com.elvonia.konsama.and.ru.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.elvonia.konsama.and.ru.sdk.Downloader.ObbDownloaderSDK;
import com.elvonia.konsama.and.ru.sdk.vk.VKSDK;
import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.xsolla.android.sdk.XsollaObject;
import com.xsolla.android.sdk.api.model.XError;
import com.xsolla.android.sdk.api.model.u441heckout.XStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager extends CommonSDKManager {
	private GoogleSDK _googleSDK;
	private FacebookSDK _facebookSDK;
	private VKSDK _vkSDK;
	private HelpShiftSDK _helpShiftSDK;
	private XsollaMineSDK _xsollaMineSDK;
	private ObbDownloaderSDK _obbDownloaderSDK;

	private static final String TAG = "Unity";
	/**
	 * This is the only login type handled; it is compared case-sensitively with the string Unity
	 * passes to Login.
	 */
	private final String LOGINTYPE_VK = "vk";
	
	/**
	 * Empty until Login runs, so Logout and OnLoginSuccess skip their VK steps before then.
	 */
	private String loginType ="";
	/**
	 * User fields filled by SetUserInfo; they stay empty strings if it is never called.
	 */
	private String _idToken ="";
	private String _userName ="";
	private String _uid ="";
	
	
	private static SDKManager _instance;
	/**
	 * Channel identifiers sent with login data; OnLoginSuccess reads only VK_Sign.
	 */
	private enum PLATFORM_ALIAS {
	    Google_Sign("pf_googleplay"),
	    Goole_Pay("payload_googleplay"),
	    VK_Sign("pf_android_vk");

	    private String value;

	    private PLATFORM_ALIAS(String value) {
	        this.value = value;
	    }
	}

	public SDKManager(){
		_notifyUrl = "";
	}

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static SDKManager getInstance() {
    	if(_instance == null){
    		_instance = new SDKManager();
    	}
		return _instance;
	}
	
	@Override
	public void Init(){
		Log.d(TAG, "SDKManager Init");
		// Every wrapper gets the inherited _activity, and calls that forward to a wrapper need
		// Init to have run first, or they reach a null field. No reference is kept to the AdWords
		// wrapper. The OBB check starts at once, before any login.
		super.Init();
		_googleSDK = new GoogleSDK(_activity);
		_facebookSDK = new FacebookSDK(_activity);
		_vkSDK = new VKSDK(_activity);
		_helpShiftSDK = new HelpShiftSDK(_activity);
		_xsollaMineSDK = new XsollaMineSDK(_activity);
		new AdWordsSDK(_activity);
		_obbDownloaderSDK = new ObbDownloaderSDK(_activity);
		_obbDownloaderSDK.checkXAPKZipFiles_Export();
		

	}
	@Override
	public void Login(String params){
		// Stores the type before dispatch so that OnLoginSuccess, called later, knows which
		// platform logged in; any type other than "vk" is only logged.
		loginType = params;
		Log.d(TAG, "SDKManager::Login loginType:|" + loginType + "|  |vk|  " + loginType.equals(LOGINTYPE_VK));
		if(loginType.equals(LOGINTYPE_VK)){
			_vkSDK.Login();
			
		}else{
			Log.d(TAG, "SDKManager::Login not have platform width:" + params);
		}
	}
	
	public void InitMHelper(String base64EncodedPublicKey,String googleProductStr){
		_googleSDK.InitMHelper(base64EncodedPublicKey,googleProductStr);
	}

	
	@Override
	public void Pay(int total,int productId,int cnt,String payload,String url){
		// Only productId and payload reach BuyItem; total, cnt and url are not used.
		// The Google purchase flow is started on the UI thread.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_googleSDK.BuyItem(productId,payload);
			}
		});
	}
	
	public void XsollaPay(String token,boolean isTestPayment){
		_xsollaMineSDK.openShop(token,isTestPayment);
	}
	
	@Override
	public void Share(String title,String description,String url){
		
	}
	
	@Override
	public void Logout(){
		// The VK session is closed only for VK logins, while the Helpshift logout and the
		// inherited OnLogout run every time.
		if(loginType.equals(LOGINTYPE_VK)){
			_vkSDK.Logout();
		}
		_helpShiftSDK.Logout();
		OnLogout();
	}

	public void SetUserInfo(String idToken,String userName,String uid){
		_idToken = idToken;
		_userName = userName;
		_uid = uid;
	}
	@Override
	public void OnLoginSuccess() {
		Log.d(TAG, "SDKManager::OnLoginSuccess");
		if(loginType.equals(LOGINTYPE_VK)){
				// One alias fills channelid, channeluid and channellabel, while productcode and
				// customparams are sent empty; nothing reaches Unity for non-VK login types.
				String channelType = PLATFORM_ALIAS.VK_Sign.value;
				JSONObject jsonobj = new JSONObject();
				try{
					jsonobj.put("username",_userName);//用户名
					jsonobj.put("uid", _uid);//用户ID
					jsonobj.put("channelid",channelType);
					jsonobj.put("productcode","");
					jsonobj.put("token",_idToken);
					jsonobj.put("channeluid",channelType);
					jsonobj.put("customparams","");
					jsonobj.put("channellabel", channelType);
					Log.d(TAG, "SDKManager OnLoginSuccess jsonobj");
					UnityPlayer.UnitySendMessage("SDK_Object", "OnLoginSuccess", jsonobj.toString());
				}catch(JSONException e){
					Log.d(TAG, "OnLoginSuccess logintype:" + loginType + "  error:" + e.getMessage());
				}
		}
	}
	
	//google支付成功后的回调
	public void OnGoogleIabPurchaseFinished(String purchaseData,String dataSignature,String payload){
		// Packs the purchase data, its signature and the payload unchanged into one JSON message
		// for Unity's OnGoogleIabPurchaseFinishdSuccess handler.
		JSONObject jsonobj = new JSONObject();
		try{
			jsonobj.put("purchaseData",purchaseData);
			jsonobj.put("dataSignature", dataSignature);
			jsonobj.put("payload", payload);
			Log.d(TAG, "OnGoogleIabPurchaseFinished");
			UnityPlayer.UnitySendMessage("SDK_Object", "OnGoogleIabPurchaseFinishdSuccess", jsonobj.toString());
		}catch(JSONException e){
			Log.d(TAG, "OnGoogleIabPurchaseFinished error:" + e.getMessage());
		}		
	}
	
	public void ConsumeGoogleGoogls(){
		_googleSDK.ConsumeGoogleGoods();
	}

	
	public void OnFBLoginService(){
		_facebookSDK.OnLoginEvent();
	}
	
	public void OnRecordPuchaseEvent(String price){
		_facebookSDK.RecordPurchase(price);
	}
	
	public void OnConsumeFinished(String payload,String orderId,String productId,String price){
		// Sends the consumed order's details to Unity; the product key is lower-case productid
		// while orderId is camel case, so the Unity side must read these exact keys.
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("productid",productId);
			jsonObject.put("orderId", orderId);
			jsonObject.put("price", price);
			jsonObject.put("payload",payload);
			Log.d(TAG, "OnGoogleIabPurchaseFinished");
			UnityPlayer.UnitySendMessage("SDK_Object", "OnGoogleConsumeFinished", jsonObject.toString());
		}catch(JSONException e){
			Log.d(TAG, "OnConsumeFinished error:" + e.getMessage());
		}	
	}

	/**
	 * Both queries return a fixed false.
	 */
	public boolean IsAdjustSandbox(){
		return false;
	}
	public boolean IsXsollaPay(){
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
		// Results are routed by request code. The Google billing code goes to the IAB helper when
		// it exists, and 9875 is handled as an Xsolla payment result. Every other code is offered
		// to VKSdk, whose callback passes a token or an error to the VK wrapper.
		if(requestCode == GoogleSDK.RC_REQUEST){
			if(_googleSDK.mHelper != null){
				if(!_googleSDK.mHelper.handleActivityResult(requestCode, resultCode, data)){
					Log.d(TAG, "google pay is success" );
				}else{
					Log.d(TAG, "google pay is failed");
				}
			}
		}else if (requestCode == 9875) {
			if (data != null) {
				// The extra holds a long key under which the Xsolla library registered the result
				// object; the object is looked up as XStatus on RESULT_OK and as XError otherwise.
				long key = data.getExtras().getLong("payment_result");
				if (resultCode == Activity.RESULT_OK) {
					XStatus status = (XStatus) XsollaObject.getRegisteredObject(key);
					Log.d(TAG,"xsolla pay is success");
				} else {
					XError error = (XError) XsollaObject.getRegisteredObject(key);
					Log.d(TAG,"xsolla pay is success data failed:" + error.toString());
				}
			}
		}else if(!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
			@Override
			public void onResult(VKAccessToken res) {
				_vkSDK.OnloginSuccess(res);
			}
			
			@Override
			public void onError(VKError error) {
				_vkSDK.OnLoginFailed(error);
			}
		
		})){
			
		}
	}
	
	public void OnShareSuccess(){
		UnityPlayer.UnitySendMessage("SDK_Object", "OnShareSuccess", "Share success");
	}
	
	/**
	 * Releases the Google in-app billing helper when the activity is destroyed.
	 */
	public void OnDestroy(){
		_googleSDK.IabHelperDestroy();
	}

	@Override
	public void ReleaseResource(){
		
	}
	
	//helpshift
	public void HFLogin(String userId,String name,String email){
		_helpShiftSDK.Login(userId, name, email);
	}
	
	public void ShowFAQ(String userName,String serverId,String userLevel,String isBindFB,String userVipLevel){
		_helpShiftSDK.ShowFAQ(userName, serverId, userLevel, isBindFB,userVipLevel);
	}
	
	public void ShowContactUs(String userName,String serverId,String userLevel,String isBindFB,String userVipLevel){
		_helpShiftSDK.ShowContactUs(userName, serverId, userLevel, isBindFB,userVipLevel);
	}
	
	public void OnHelpShiftDidReceiveNotification(int newMessagesCount){
		Log.d(TAG,"SDKManager::OnHelpShiftDidReceiveNotification newMessagesCount->"+newMessagesCount);
		// The unread message count is passed to Unity as a decimal string.
		UnityPlayer.UnitySendMessage("SDK_Object", "OnHelpShiftDidReceiveNotification", String.valueOf(newMessagesCount));
	}
	
	public void onStart(){
		// Lifecycle and downloader calls from here on are passed unchanged to the OBB downloader
		// created in Init.
		_obbDownloaderSDK.onStart();
	}
	
	public void onStop(){
		_obbDownloaderSDK.onStop();
	}
	public void setFlagsDownloadOverCellular_Export(){
		_obbDownloaderSDK.setFlagsDownloadOverCellular_Export();
	}
	
	public void openWifiSetting_Export(){
		_obbDownloaderSDK.openWifiSetting_Export();
	}
	
	public void setDownloadState_Export(boolean pause){
		_obbDownloaderSDK.setDownloadState_Export(pause);
	}
	public String getObbFilePath_Export(){
		return _obbDownloaderSDK.getObbFilePath_Export();
	}
	
}
