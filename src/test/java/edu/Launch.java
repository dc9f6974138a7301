/*
 * Runs the host step and opens the splash screen with no saved consent, then prints the splash
 * text and the latest dialog's message and two button labels for a person to read; it asserts
 * nothing.
 */
package edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivafen.nativebridge.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import edu.bralavio.LogoActivity;

/**
 * The start (mvn -B test -Dtest=Launch): the host step, then the splash screen, and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Host.start();
		LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// The splash layout is the first child of the content frame, and its own first child holds
		// the text printed here.
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println(((TextView) screen.getChildAt(0)).getText());
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println(((TextView) dialog.findViewById(R.id.pri_alert_dialog_message)).getText());
		System.out.println("[" + ((TextView) dialog.findViewById(R.id.pri_alert_dialog_yes)).getText() + "]  ["
				+ ((TextView) dialog.findViewById(R.id.pri_alert_dialog_pri)).getText() + "]");
	}
}
