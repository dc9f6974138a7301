/*
 * On a later run with consent already saved, the splash screen shows no dialog, and its first
 * message to the game reports the privacy result.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import edu.bralavio.LogoActivity;

@RunWith(RobolectricTestRunner.class)
public class LogoLaterRunTest {

	@Test
	public void savedConsentTellsGameAndSkipsDialog() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("td_ssj", Context.MODE_PRIVATE).edit()
				.putString("private_check", "true").commit();
		Host.start();
		Robolectric.buildActivity(LogoActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(ShadowDialog.getLatestDialog());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// UnityPlayer.UnitySendMessage logs each call as obj.method(param) under the tag Unity, so
		// the first entry is GameManager.OnPrivacy with the param true.
		assertEquals("GameManager.OnPrivacy(true)", logs.get(0).msg);
	}
}
