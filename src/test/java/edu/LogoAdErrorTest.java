/*
 * Checks that the splash screen still reaches the game screen when both ad setups fail: after
 * consent it shows an alert about the failed init and opens UnityPlayerActivity within 3 s of
 * looper time.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.mivafen.nativebridge.android.R;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import edu.bralavio.Comm;
import edu.bralavio.LogoActivity;

@RunWith(RobolectricTestRunner.class)
public class LogoAdErrorTest {

	@Test
	public void failedAdAndSdkStillReachGameScreen() throws Exception {
		Host.start();
		// 开屏广告位为空, 广告 SDK 未初始化
		Ka.config.put("ssj_splash_id", "");
		// An empty app id leaves TTAdSdk.isInitSuccess false, and an empty code id makes
		// TTAdNative answer onError with code -1.
		Ka.config.put("ssj_app_id", "");
		// Comm.appInit runs again after the config change, because Host.start has already run the
		// first init with the earlier values.
		Comm.appInit(RuntimeEnvironment.getApplication());
		LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowDialog.getLatestDialog().findViewById(R.id.pri_alert_dialog_yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("isGoMain初始化失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
