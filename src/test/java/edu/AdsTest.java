/*
 * Robolectric tests that drive the game screen through Ka after Host.start. They check what
 * reaches the game by reading messages logged under the Unity tag. Setup builds
 * UnityPlayerActivity, drains the main looper, then polls up to 100 times at 20 ms until
 * Kt.buildType is set from another thread. The cases cover reward and pay callbacks, strategy
 * checks against the version, rotating position ids, parameter overrides and fallback when a type
 * is not ready.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Kt;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	public void signedInGameScreen() throws Exception {
		Host.start();
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// 等待版本线程
		for (int i = 0; i < 100 && Kt.buildType == null; i++) {
			Thread.sleep(20);
		}
	}

	private static List<String> unityMessages() {
		// Drains the main looper first so posted callbacks have logged; the log accumulates within
		// a test, so later reads include earlier messages.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void rewardVideoReachesGame() {
		Ka.showKds("video", 2);
		// With no parameter, the default reward parameter is delivered to GameManager.OnReward.
		assertEquals("[GameManager.OnReward(reward)]", unityMessages().toString());
	}

	@Test
	public void payWithSucReachesGame() {
		Ka.payWithSuc("gold", 2, "buyGold", "Shop", "OnPaid");
		assertEquals("[Shop.OnPaid(gold)]", unityMessages().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void strategyByVersion() {
		assertEquals(1, Kt.version);
		assertEquals("release", Kt.buildType);
		assertTrue(Ka.checkStrategy(2, "kdStrategy", false));
		assertFalse(Ka.checkStrategy(9, "kdStrategy", true));
		assertTrue(Ka.checkStrategy(7, "kdStrategy", true));
		assertFalse(Ka.checkStrategy(7, "kdStrategy", false));
		assertFalse(Ka.checkStrategy(2, "noStrategy", true));
		((HashMap<String, Object>) Ka.config.get("kdStrategy")).remove("1");
		assertFalse(Ka.checkStrategy(2, "kdStrategy", true));
	}

	@Test
	public void posIdsRotate() {
		Ka.addPosId("x", "a,b");
		assertEquals("a", Ka.nextPosId("x"));
		assertEquals("b", Ka.nextPosId("x"));
		assertEquals("a", Ka.nextPosId("x"));
		// Indexed lookup gives b for 1 and a for -1 with two ids.
		assertEquals("b", Ka.getPosId("x", 1));
		assertEquals("a", Ka.getPosId("x", -1));
	}

	@Test
	public void parameterOverridesAndIsCutBack() {
		// A per-call parameter reaches the game, while the task's stored para stays reward
		// afterwards.
		Ka.showKds("video", 2, "reward_ad3");
		assertEquals("[GameManager.OnReward(reward_ad3)]", unityMessages().toString());
		assertEquals("reward", Ka.getKb("video").getPara());
		HashMap<String, String> conf = new HashMap<String, String>();
		conf.put("onDone", "msgOnce");
		conf.put("msgTarget", "Shop");
		conf.put("msgFn", "OnDone");
		// A msgOnce callback with its own target and function sends OnDone to Shop, with null
		// because this task has no para.
		Ka.getCallback(conf, new KdTask(0L, 0L, null)).callback();
		assertEquals("[GameManager.OnReward(reward_ad3), Shop.OnDone(null)]", unityMessages().toString());
	}

	@Test
	public void unreadyTypeFallsBackAndUnknownShowsNothing() {
		// native and the unknown id 9 deliver nothing. Once interstitial is marked not ready, the
		// video backup delivers the reward, and an unknown backup adds no new message.
		Ka.showKds("native", 1);
		Ka.showKds("video", 9);
		assertEquals("[]", unityMessages().toString());
		Ka.setReady("interstitial", false);
		Ka.showKds("interstitial", 5, null, "video");
		assertEquals("[GameManager.OnReward(reward)]", unityMessages().toString());
		Ka.showKds("interstitial", 5, null, "nosuch");
		assertEquals("[GameManager.OnReward(reward)]", unityMessages().toString());
	}
}
