/*
 * Drives the popup fragment. showPopup starts the game screen and hands ZenvaRioManager a primary
 * config of type 1 and an exit config of type 2. The tests check the rendered texts and the
 * countdown that ticks each second, the way parseConfigs picks its configs, the close path through
 * the exit alert, and the verification button, which needs a new enough client app and ends by
 * activity result.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zenvario.dialog.ZenvaRioDialogFragment;
import app.zenvario.dialog.ZenvaRioManager;
import sdk.main.antiaddiction.dialog.model.DialogConfig;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

	/**
	 * Set by showPopup; the verification test uses it for its package manager and for the activity
	 * starts it records.
	 */
	private Activity activity;

	/**
	 * The tip wraps the countdown through %before_start%, and countdownText splits the seconds
	 * into %min% and %sec%, so 125 gives 2分5秒.
	 */
	private static DialogConfig config(int type, String content, int countdownSeconds) {
		DialogConfig config = new DialogConfig();
		config.type = type;
		config.content = content;
		config.tip = "距离限制游戏还有%before_start%";
		config.countdownText = "%min%分%sec%秒";
		config.countdownSeconds = countdownSeconds;
		return config;
	}

	private static DialogConfig.ButtonInfo button(String text, String action) {
		DialogConfig.ButtonInfo button = new DialogConfig.ButtonInfo();
		button.text = text;
		button.action = action;
		return button;
	}

	// 登录后的游戏页上弹出: 主弹窗(倒计时、两个按钮)与退出弹窗
	private ZenvaRioDialogFragment showPopup() throws Exception {
		Host.start();
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		DialogConfig primary = config(1, "<b>未成年人游戏时间限制</b>", 125);
		primary.warmTips = Arrays.asList("温馨提示:", "请合理安排游戏时间");
		primary.detail = new DialogConfig.Detail();
		primary.detail.text = "查看详情";
		primary.detail.url = "https://www.example.com/fcm";
		primary.buttons = Arrays.asList(button("关闭", "exit_popup"), button("实名认证", "wssfxx"));
		DialogConfig exit = config(2, "确定要退出吗?", 0);
		// The manager takes a list of configs; dialogRef then holds the fragment it showed, which
		// is read back after idling.
		ZenvaRioManager.Holder.INSTANCE.show(activity, new ArrayList<DialogConfig>(Arrays.asList(primary, exit)));
		shadowOf(Looper.getMainLooper()).idle();
		return (ZenvaRioDialogFragment) ZenvaRioManager.Holder.INSTANCE.dialogRef.get();
	}

	@Test
	public void popupCountsDownAndClosesWithExitTip() throws Exception {
		ZenvaRioDialogFragment popup = showPopup();
		// The b tags do not appear in the text, so the content is rendered as markup rather than
		// shown raw.
		assertEquals("未成年人游戏时间限制", popup.publicPolicyText.getText().toString());
		assertEquals("距离限制游戏还有2分5秒", popup.publicPolicyTipText.getText().toString());
		assertEquals("温馨提示:请合理安排游戏时间", popup.warmTipText.getText().toString());
		assertEquals("查看详情", popup.detailText.getText().toString());
		assertEquals(View.VISIBLE, popup.positiveButton.getVisibility());
		assertEquals(View.VISIBLE, popup.dividerView.getVisibility());
		// One second of looper time moves the count from 125 to 124, which is 2分4秒, so the
		// countdown ticks on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("距离限制游戏还有2分4秒", popup.publicPolicyTipText.getText().toString());

		popup.negativeButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		boolean exitTip = false;
		// Every shown dialog is scanned for an AlertDialog whose message is the exit config's
		// content, so the check holds wherever that alert sits in the list.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			exitTip |= dialog instanceof android.app.AlertDialog
					&& "确定要退出吗?".equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()));
		}
		assertTrue(exitTip);
		assertFalse(popup.isAdded());
		assertNull(ZenvaRioManager.Holder.INSTANCE.dialogRef);
	}

	@Test
	public void countdownAndConfigRules() {
		ZenvaRioDialogFragment popup = new ZenvaRioDialogFragment();
		// The list holds a null, a type 3, two type 1 configs and one type 2. The later type 1, b,
		// becomes the primary and gives the countdown: 45 shows as 0分45秒.
		popup.configs = Arrays.asList(config(1, "a", 125), null, config(3, "c", 0), config(1, "b", 45), config(2, "d", 0));
		popup.parseConfigs();
		assertEquals("b", popup.primaryConfig.content);
		assertEquals("d", popup.exitConfig.content);
		assertEquals("距离限制游戏还有0分45秒", popup.buildCountdownText());
		popup.countdownSeconds = 125;
		assertEquals("距离限制游戏还有2分5秒", popup.buildCountdownText());
		assertEquals("", popup.joinStrings(null));
	}

	@Test
	public void verificationStartsOnlyOnNewClientAndResultBranches() throws Exception {
		ZenvaRioDialogFragment popup = showPopup();
		PackageInfo client = new PackageInfo();
		client.packageName = "com.xmcy.hykb";
		client.versionCode = 236;
		// With version 236 of the client package installed, the positive button shows an alert
		// that mentions an update instead of starting anything.
		shadowOf(activity.getPackageManager()).installPackage(client);
		popup.positiveButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("更新"));

		client.versionCode = 237;
		shadowOf(activity.getPackageManager()).installPackage(client);
		// Installing 237 replaces the entry. The clock moves one second past the first click
		// before two clicks in a row, and only one activity start follows them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		popup.positiveButton.performClick();
		popup.positiveButton.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.xmcy.hykb.app.ui.idcard.IdCardActivity", intent.getComponent().getClassName());
		// The app_id extra equals the 12345 that SignInTest expects in SdkConfig.appId after
		// sign-in.
		assertEquals("12345", intent.getStringExtra("app_id"));
		assertEquals("loginsdk", intent.getStringExtra("key"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Request code 1002 with null data is expected to pass without effect; status false toasts
		// the msg extra and keeps the popup, and status true removes it once the looper idles.
		popup.onActivityResult(1002, Activity.RESULT_OK, null);
		popup.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("status", false).putExtra("msg", "认证失败"));
		assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isAdded());
		popup.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("status", true));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isAdded());
	}
}
