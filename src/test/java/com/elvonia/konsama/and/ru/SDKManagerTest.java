/*
 * Tests SDKManager under Robolectric against stubs of the outside SDKs, which log what they
 * receive. Each test starts MainActivity with Example.start, which runs SDKManager.Init, and calls
 * SDKManager as Unity's scripts would. It runs any screen started for a result with Example.answer
 * and reads back what reached Unity or an SDK with Example.logs.
 */
package com.elvonia.konsama.and.ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.android.vending.billing.IabHelper;
import com.elvonia.konsama.and.ru.sdk.Downloader.ObbDownloaderSDK;
import com.elvonia.konsama.and.ru.sdk.SDKManager;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.helpshift.support.Support;
import com.xsolla.android.sdk.XsollaSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
	/**
	 * UnityPlayer's stub logs object|method|message; this prefix keeps messages to the object the
	 * expansion-file calls go to, and Example.logs strips it.
	 */
	private static final String OBB = "UI Root ObbUpdating_Russian/UpdatePanel/CloseTween/HintConfirm|";
	private static final String STATE = "OnDownloadStateChangedCallback|";
	private final SDKManager sdk = SDKManager.getInstance();

	@Test
	public void initWithTheExpansionFilePresentTellsUnity() throws Exception {
		// The path Helpers builds for main file version 1 of this package; the length must match
		// exactly, as Helpers.doesFileExist requires.
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.elvonia.konsama.and.ru/main.1.com.elvonia.konsama.and.ru.obb");
		obb.getParentFile().mkdirs();
		new RandomAccessFile(obb, "rw").setLength(633975475L);
		Example.start();
		assertEquals(List.of("OnCheckXAPKZipFilesCallback|"), Example.logs("UnityPlayer", OBB));
		// AdWordsSDK reports from its constructor, so one line means one was built during start.
		assertEquals(1, Example.logs("AdWords", "conversion").size());
	}

	@Test
	public void missingExpansionFileIsDownloadedAndPausedAndContinuedThroughTheService() {
		Example.start();
		sdk.setDownloadState_Export(false);
		sdk.setDownloadState_Export(true);
		// With IDownloaderClient's values: 1, idle, once the client registers; 15, failed
		// unlicensed, from the start command; 7, paused, from setDownloadState_Export(false); 15
		// again when true continues into the same refusal.
		assertEquals(List.of(STATE + 1, STATE + 15, STATE + 7, STATE + 15), Example.logs("UnityPlayer", OBB));
	}

	@Test
	public void downloadProgressReachesUnityAsJson() throws Exception {
		// 1048576 of 4194304 bytes is 25%; 2.048 bytes/ms times 1000 over 1024 is 2.00 KB/s; 90000
		// ms is 0:01:30; each count over 1048576 gives 1.00MB and 4.00MB.
		new ObbDownloaderSDK(Example.start()).onDownloadProgress(new DownloadProgressInfo(4194304, 1048576, 90000, 2.048f));
		JSONObject json = json(Example.logs("UnityPlayer", OBB + "OnDownloadProgressChangedCallback|"));
		assertEquals("25%", json.getString("precentStr"));
		assertEquals("2.00 KB/s", json.getString("speedStr"));
		assertEquals("Time remaining: 0:01:30", json.getString("timeRemainingStr"));
		assertEquals("1.00MB / 4.00MB", json.getString("fractionStr"));
	}

	@Test
	public void vkLoginTellsUnityThePlayerAndLogoutTellsUnity() throws Exception {
		Activity activity = Example.start();
		sdk.Login("vk");
		// Answers the VK login screen; its access_token and user_id extras reach Unity as token
		// and uid.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "tok-1").putExtra("user_id", "42"));
		JSONObject json = json(Example.logs("UnityPlayer", "SDK_Object|OnLoginSuccess|"));
		assertEquals("42", json.getString("uid"));
		assertEquals("tok-1", json.getString("token"));
		assertEquals("pf_android_vk", json.getString("channelid"));
		sdk.Logout();
		assertEquals(List.of(""), Example.logs("UnityPlayer", "SDK_Object|OnLogout|"));
	}

	@Test
	public void cancelledVkLoginAndOtherLoginTypesSendNothing() {
		Activity activity = Example.start();
		sdk.Login("vk");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		sdk.Login("google");
		// The google type starts no login screen and, like the cancelled login, sends Unity
		// nothing.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(List.of(), Example.logs("UnityPlayer", "SDK_Object|"));
	}

	@Test
	public void googlePurchaseIsPaidOnlyWhenSetPaidAndIsThenConsumed() throws Exception {
		Activity activity = Example.start();
		sdk.InitMHelper("key", "gems_100,gems_550");
		// productId 1 is gems_550, second in the list; with no price set, its screen ends without
		// RESULT_OK, so the purchase fails and Unity hears nothing.
		sdk.Pay(99, 1, 1, "unpaid", "");
		Example.answer(activity);
		assertEquals(List.of(), Example.logs("UnityPlayer", "SDK_Object|"));
		IabHelper.setPaidForTest("gems_550", "499.00");
		sdk.Pay(499, 1, 1, "paid", "");
		Example.answer(activity);
		assertEquals("paid", json(Example.logs("UnityPlayer", "SDK_Object|OnGoogleIabPurchaseFinishdSuccess|")).getString("payload"));
		// Only gems_550 is owned, so only it is consumed, at the 499.00 given to setPaidForTest,
		// not Pay's total.
		sdk.ConsumeGoogleGoogls();
		JSONObject consumed = json(Example.logs("UnityPlayer", "SDK_Object|OnGoogleConsumeFinished|"));
		assertEquals("gems_550", consumed.getString("productid"));
		assertEquals("499.00", consumed.getString("price"));
		assertEquals("paid", consumed.getString("payload"));
	}

	@Test
	public void xsollaResultIsAnErrorUnlessPaid() throws Exception {
		Activity activity = Example.start();
		sdk.XsollaPay("tok-2", true);
		Example.answer(activity);
		XsollaSDK.setPaidForTest(true);
		sdk.XsollaPay("tok-3", true);
		Example.answer(activity);
		XsollaSDK.setPaidForTest(false);
		// Unpaid tok-2 adds a failure text naming it after the prefix; paid tok-3 adds nothing.
		assertEquals(List.of(" data failed:payment with token tok-2 was not made", ""), Example.logs("Unity", "xsolla pay is success"));
	}

	@Test
	public void facebookGetsTheLoginAndThePurchaseAmount() {
		Example.start();
		sdk.OnFBLoginService();
		sdk.OnRecordPuchaseEvent("99.00");
		assertEquals(List.of("login", "purchase 99.00 RUB"), Example.logs("Facebook", ""));
	}

	@Test
	public void helpDeskGetsThePlayersValuesAndItsNoticeReachesUnity() {
		Example.start();
		sdk.HFLogin("42", "Ivan", "ivan@mail.ru");
		sdk.ShowFAQ("Ivan", "s3", "27", "true", "2");
		sdk.ShowContactUs("Ivan", "s3", "27", "true", "2");
		Support.receiveNotification(3);
		// HashMap order is not fixed, so each key=value pair, and the user id from login, is
		// looked for on its own.
		for (String shown : List.of("FAQ for ", "conversation for ")) {
			String metadata = Example.logs("Helpshift", shown).get(0);
			for (String value : "42 userName=Ivan serverId=s3 userLevel=27 isBindFB=true userVipLevel=2".split(" ")) {
				assertTrue(metadata, metadata.contains(value));
			}
		}
		assertEquals(List.of("3"), Example.logs("UnityPlayer", "SDK_Object|OnHelpShiftDidReceiveNotification|"));
	}

	private static JSONObject json(List<String> messages) throws Exception {
		assertEquals(1, messages.size());
		return new JSONObject(messages.get(0));
	}
}
