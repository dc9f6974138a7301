/*
 * With consent already saved and Ka.AD_OPEN false, the splash screen adds no splash ad and leaves
 * its ad container empty, yet still opens the game screen within 3 s of looper time.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import edu.bralavio.LogoActivity;

@RunWith(RobolectricTestRunner.class)
public class LogoAdsOffTest {

	@Test
	public void adsOffSkipsSplashAd() throws Exception {
		// commit writes synchronously, so the consent flag is stored before Host.start and the
		// activity run; a saved "true" keeps the consent dialog from showing.
		RuntimeEnvironment.getApplication().getSharedPreferences("td_ssj", Context.MODE_PRIVATE).edit()
				.putString("private_check", "true").commit();
		Host.start();
		// 配置 isAdOpen 不为 yes 时的结果
		Ka.AD_OPEN = false;
		LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The third child of the splash layout is the ad container, so a count of zero means no ad
		// view was added.
		assertEquals(0, ((ViewGroup) screen.getChildAt(2)).getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
