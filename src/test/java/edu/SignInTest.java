/*
 * Starts the game screen before each test, which signs in through UnionFcmSDK.initSDK. One test
 * checks the signed-in state, and the other checks that dispatching result 2005 ends in an exit
 * alert.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.m3839.union.fcm.UnionFcmSDK;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sdk.main.antiaddiction.callback.CallbackDispatcher;
import sdk.main.antiaddiction.config.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void startGameScreen() throws Exception {
		Host.start();
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signInStartsAds() {
		assertNotNull(UnionFcmSDK.getUser());
		// initSDK copies the parameter's game id into SdkConfig.appId, so 12345 is the game id
		// that the game screen passed.
		assertEquals("12345", SdkConfig.appId);
		assertNotNull(Ka.getKb("video2"));
	}

	@Test
	public void failedCheckShowsExitAlert() {
		CallbackDispatcher.Holder.INSTANCE.dispatch(2005, "x");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("防沉迷验证失败,无法继续游戏.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
