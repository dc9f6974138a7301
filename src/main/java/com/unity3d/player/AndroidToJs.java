/*
 * Exposes game and ad controls to page script in a WebView; each @JavascriptInterface method can
 * be called from JavaScript. Ad requests are forwarded to Ka.showKds with a kind string and a
 * number, while exit, dialog and system bar work go through the static
 * UnityPlayerActivity.activity, which must be set before these methods are called.
 */
package com.unity3d.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import edu.bralavio.Comm;
import edu.Ka;

public class AndroidToJs {

	private Context context;
	// 定义弹出文字
	private String msg = "本游戏主要功能如下：\n 1、开始游戏功能\n选择后即可快速开始游戏。\n2、商店功能\n点击后可进行武器、宠物、英雄的购买。\n3、退出功能\n点击后即可退出该游戏。\n4、音乐关闭功能\n点击后可关闭游戏背景音乐";

	public AndroidToJs(Context context) {
		super();
		this.context = context;
	}

	@JavascriptInterface
	public void showBanner() {//展示 Banner 广告
		android.util.Log.e("====>", "请求了banner广告showBanner: =====");
		Ka.showKds("banner",1);
	}
	@JavascriptInterface
	public void hideBanner() {//隐藏 Banner 广告
		System.out.println("==========隐藏BAnner");
		Ka.closeBanner();
	}
	@JavascriptInterface
	public void purchase() {
	}
	@JavascriptInterface
	public void moregame() {
	}
	@JavascriptInterface
	public void showNative(int type) {

		android.util.Log.e("====>", "请求了showNative广告showNative: =====");
		System.out.println("=======原生广告");
		Ka.showKds("interstitial",1);
	}
	@JavascriptInterface
	public void showAds(int type) {//展示广告

		System.out.println("播放广告");
		Ka.showKds("video",2);
	}
	@JavascriptInterface
	public void showInter() {//展示插屏广告
		Ka.showKds("interstitial",5);

	}
	@JavascriptInterface
	public void showMore() {
	}
	@JavascriptInterface
	public void checkOrder() {
	}
	@JavascriptInterface
	public void showPrivate() {//显示隐私声明弹窗
		Comm.alertPrivate();
	}
	
	@JavascriptInterface
	public void exitGame() {//退出游戏
		// The activity is finished first, then System.exit(0) ends the whole process.
		UnityPlayerActivity.activity.finish();
		System.exit(0);
	}

	@JavascriptInterface
	public void showage(){
		// JavaScript bridge calls are not made on the main thread, so the dialog is built and
		// shown on the UI thread.
		UnityPlayerActivity.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(UnityPlayerActivity.activity).setMessage(msg).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("opps","====>点击确定之后的逻辑");
						// Re-hides the system bars after the dialog is confirmed.
						AndroidToJs.hideBottomUIMenu();
					}
				}).show();
			}
		});
	}

	protected static void hideBottomUIMenu() {

		// API 12 to 18 hide the navigation bar and go fullscreen; API 19 and up add immersive
		// layout flags and a translucent navigation bar; API 11 and below are left unchanged.
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
			View v = UnityPlayerActivity.activity.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= 19) {
			//for new api versions.
			View decorView = UnityPlayerActivity.activity.getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
			decorView.setSystemUiVisibility(uiOptions);
			UnityPlayerActivity.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//导航栏半透明
		}

	}
}
