/*
 * Starts the game screen and checks what it builds: a WebView as the first content child loading
 * the bundled index page, a bottom banner as the second child that the page's AndroidToJs bridge
 * can hide and show, and an alert that the bridge opens and the test then closes.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.unity3d.player.AndroidToJs;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Test
	public void screenJoinsBridgeAndBanner() throws Exception {
		Host.start();
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// Idling runs the work posted to the main looper, including the banner load, which
		// TTAdNative answers only there; before this the banner child would be missing.
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(activity, Ka.getMainActivity());
		ViewGroup content = activity.findViewById(android.R.id.content);
		WebView webView = (WebView) content.getChildAt(0);
		assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
		AndroidToJs bridge = (AndroidToJs) shadowOf(webView).getJavascriptInterface("AndroidToJs");
		// 登录后 initStart 的 banner 已在底部
		assertEquals("广告", ((TextView) content.getChildAt(1)).getText().toString());
		bridge.hideBanner();
		// The children are counted only after idling, so any work the bridge queued on the main
		// looper has run; 1 means the WebView alone, 2 means the WebView plus the banner.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, content.getChildCount());
		bridge.showBanner();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, content.getChildCount());

		bridge.showage();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(true, shadowOf(dialog).getMessage().toString().startsWith("本游戏主要功能如下"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
