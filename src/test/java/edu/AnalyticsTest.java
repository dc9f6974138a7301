/*
 * Checks that Ka's analytics calls reach Umeng by reading the event names the SDK records in its
 * own ua.db database. After initialising Umeng and taking the game screen through pause, the test
 * fires each kind of event and flushes with Analytics.exit. It then polls up to 100 times at 50 ms
 * until every expected name is stored, including the foreground and background markers.
 */
package edu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	// 友盟自己记下的事件名
	private static List<String> umengEvents() {
		List<String> events = new ArrayList<String>();
		// Returns an empty list until the SDK has created its database, so polling can begin
		// before the first write.
		if (!Ka.getApp().getDatabasePath("ua.db").exists()) {
			return events;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Ka.getApp().getDatabasePath("ua.db").getPath(), null, 0);
		Cursor cursor = db.rawQuery("select __e from __et", null);
		while (cursor.moveToNext()) {
			events.add(cursor.getString(0));
		}
		db.close();
		return events;
	}

	@Test
	public void callsReachUmeng() throws Exception {
		Host.start();
		// 开屏结束时 LogoActivity.next() 所做的初始化
		UMConfigure.init(Ka.getApp(), "5f0000000000000000000001", "example", UMConfigure.DEVICE_TYPE_PHONE, null);
		// setup resumes and pause then pauses, which produces the enter-foreground and
		// enter-background events in the expected list.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause();
		shadowOf(Looper.getMainLooper()).idle();
		Ka.startLevel("1");
		Ka.finishLevel("1");
		Ka.failLevel("2");
		Ka.buy("sword", 2, 30);
		Ka.use("sword", 1, 30);
		Ka.onEvent("e", "v", 3);
		Ka.pay("gold", 2, "buyGold");
		// onKillProcess makes Umeng save pending data, so queued events get written to the
		// database.
		Analytics.exit();
		List<String> expected = Arrays.asList("startLevel", "finishLevel", "failLevel", "buy", "use", "e", "pay",
				"$$_onUMengEnterForeground", "$$_onUMengEnterBackground");
		for (int i = 0; i < 100 && !umengEvents().containsAll(expected); i++) {
			Thread.sleep(50);
		}
		assertTrue(umengEvents().toString(), umengEvents().containsAll(expected));
	}
}
