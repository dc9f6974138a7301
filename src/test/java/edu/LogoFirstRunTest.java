/*
 * Follows a first run: the consent dialog stays up through leaving and returning, agreeing stores
 * the consent, the splash ad shows, and the game screen opens only after the ad's time runs out.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivafen.nativebridge.android.R;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import edu.bralavio.LogoActivity;

@RunWith(RobolectricTestRunner.class)
public class LogoFirstRunTest {

	@Test
	public void agreeShowsSplashAdThenGameScreen() throws Exception {
		Host.start();
		ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
		LogoActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		// 隐私弹窗未同意时离开再返回, 仍停在弹窗
		controller.pause().stop().restart().start().resume();
		// Four seconds of looper time pass without consent, and no activity may start in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		ShadowDialog.getLatestDialog().findViewById(R.id.pri_alert_dialog_yes).performClick();
		// The flag is checked before idling, so the click stores it at once rather than through
		// posted work.
		assertEquals("true", activity.getSharedPreferences("td_ssj", Context.MODE_PRIVATE).getString("private_check", ""));
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup splash = (ViewGroup) screen.getChildAt(2);
		assertEquals("广告", ((TextView) splash.getChildAt(0)).getText().toString());

		// The splash ad reports time over 5000 ms after its listener is set. Nothing has started
		// after these 5 s, and the game screen has started within 3 s after that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
