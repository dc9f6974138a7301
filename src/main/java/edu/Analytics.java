/*
 * Thin static wrappers that turn game events into Umeng MobclickAgent calls. appInit
 * pre-initialises the SDK from the umeng_appkey and umeng_channel config entries. Level start,
 * finish and fail send the level name as the event label. buy and use send an item and price map
 * with the count as the event value. Most events report against Ka.getApp(), while onResume,
 * onPause and onEvent use the given activity.
 */
package edu;

import android.app.Activity;
import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * 统计(友盟)
 */
public class Analytics {

	public static void appInit(Application application) {
		// Both config keys must be present, because toString is called on each entry.
		UMConfigure.preInit(application, Ka.config.get("umeng_appkey").toString(),
				Ka.config.get("umeng_channel").toString());
	}

	public static void unityInit(Activity activity) {
	}

	public static void onResume(Activity activity) {
		MobclickAgent.onResume(activity);
	}

	public static void onPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}

	public static void onDestroy(Activity activity) {
	}

	public static void exit() {
		MobclickAgent.onKillProcess(Ka.getApp());
	}

	public static void startLevel(String levelName) {
		MobclickAgent.onEvent(Ka.getApp(), "startLevel", levelName);
	}

	public static void finishLevel(String levelName) {
		MobclickAgent.onEvent(Ka.getApp(), "finishLevel", levelName);
	}

	public static void failLevel(String levelName) {
		MobclickAgent.onEvent(Ka.getApp(), "failLevel", levelName);
	}

	public static void buy(String item, int number, int price) {
		MobclickAgent.onEventValue(Ka.getApp(), "buy", itemMap(item, price), number);
	}

	public static void use(String item, int number, int price) {
		MobclickAgent.onEventValue(Ka.getApp(), "use", itemMap(item, price), number);
	}

	/**
	 * Only the pay point is reported; type and fun are accepted and not used here.
	 */
	public static void pay(String payPoint, int type, String fun) {
		MobclickAgent.onEvent(Ka.getApp(), "pay", payPoint);
	}

	public static void onEvent(Activity activity, String event, String eventValue, int eventNumber) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("value", eventValue);
		MobclickAgent.onEventValue(activity, event, map, eventNumber);
	}

	private static HashMap<String, String> itemMap(String item, int price) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("item", item);
		// The price becomes a string because the event map holds strings; for example, 30 is sent
		// as "30" and the count goes separately as the value.
		map.put("price", String.valueOf(price));
		return map;
	}
}
