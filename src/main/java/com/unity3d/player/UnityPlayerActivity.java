/*
 * Hosts the game as a bundled HTML page in a WebView with JavaScript enabled and publishes the
 * activity in a static field. Lifecycle callbacks are forwarded to Ka: onDestroy forwards before
 * calling the superclass, and the others forward after it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import edu.Ka;

/**
 * 游戏页: WebView 加载游戏页面, 通过 AndroidToJs 与游戏交互
 */
public class UnityPlayerActivity extends Activity {

	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Script in the page reaches this bridge as a global object named AndroidToJs.
		webView.addJavascriptInterface(new AndroidToJs(this), "AndroidToJs");
		webView.loadUrl("file:///android_asset/index.html");
		setContentView(webView);
		// Called after setContentView, so the WebView is already in the window when the bottom UI
		// is hidden.
		AndroidToJs.hideBottomUIMenu();
		Ka.unityInit(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Ka.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ka.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Ka.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Ka.onStop();
	}

	@Override
	protected void onDestroy() {
		Ka.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Ka.onActivityResult(requestCode, resultCode, data);
	}
}
