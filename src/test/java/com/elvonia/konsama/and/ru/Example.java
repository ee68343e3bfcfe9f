package com.elvonia.konsama.and.ru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvonia.konsama.and.ru.sdk.Downloader.SampleDownloaderService;
import com.elvonia.konsama.and.ru.sdk.SDKManager;
import com.helpshift.support.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The start, under Robolectric: does Unity's part, calling SDKManager as its scripts would, plays
 * Android's where Robolectric doesn't, and prints the log, with each message that reaches Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/** Starts MainActivity, binding and starting its download service as Android would. */
	static MainActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		SampleDownloaderService service = Robolectric.setupService(SampleDownloaderService.class);
		Intent bind = new Intent(app, SampleDownloaderService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent started = shadowOf(app).getNextStartedService();
		if (started != null) {
			service.onStartCommand(started, 0, 1);
		}
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the screen that the activity last started for a result, and hands its result back. */
	static void answer(Activity activity) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		Class<? extends Activity> screen = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
		ShadowActivity result = shadowOf(Robolectric.buildActivity(screen, started.intent).setup().get());
		shadowOf(activity).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
	}

	/** The messages logged under the tag that start with the prefix, less it, once all posted ones ran. */
	static List<String> logs(String tag, String prefix) {
		idle();
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(prefix))
				.map(item -> item.msg.substring(prefix.length())).collect(Collectors.toList());
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity activity = start();
		SDKManager sdk = SDKManager.getInstance();
		sdk.Login("vk");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "c3a9f1e07b").putExtra("user_id", "210987"));
		sdk.InitMHelper("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA", "gems_100,gems_550");
		sdk.Pay(99, 0, 1, "order-17", "");
		answer(activity);
		sdk.ConsumeGoogleGoogls();
		sdk.XsollaPay("xsolla-token-5f2e", false);
		answer(activity);
		sdk.OnFBLoginService();
		sdk.OnRecordPuchaseEvent("99.00");
		sdk.HFLogin("210987", "Ivan", "ivan@mail.ru");
		sdk.ShowFAQ("Ivan", "s3", "27", "true", "2");
		sdk.ShowContactUs("Ivan", "s3", "27", "true", "2");
		Support.receiveNotification(2);
		sdk.setDownloadState_Export(false);
		idle();
		sdk.setFlagsDownloadOverCellular_Export();
		sdk.openWifiSetting_Export();
		System.out.println("expansion file: " + sdk.getObbFilePath_Export());
		sdk.Logout();
		idle();
	}
}
