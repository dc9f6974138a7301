/*
 * Tests that Host.start fills Ka.config, including nested maps such as kdParas, and leaves the ad
 * SDK initialised. Other cases check how Ka.parseJson turns JSON text into maps.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Test
	public void startLoadsGameDataThroughNativeLibrary() throws Exception {
		Host.start();
		assertEquals("Back end", Ka.config.get("gameName"));
		assertEquals("947000003", ((HashMap<?, ?>) ((HashMap<?, ?>) Ka.config.get("kdParas")).get("3")).get("posId"));
		assertTrue(Ka.isGoMain());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void parseJsonRules() {
		// Arrays become maps keyed by index, and scalars become trimmed strings; a bare string or
		// broken JSON yields null.
		HashMap<String, Object> arr = Ka.parseJson(" [\"a\", 2, {\"k\": \" v \"}, [true]] ");
		assertEquals("a", arr.get("0"));
		assertEquals("2", arr.get("1"));
		assertEquals("v", ((HashMap<String, Object>) arr.get("2")).get("k"));
		assertEquals("true", ((HashMap<String, Object>) arr.get("3")).get("0"));
		assertNull(Ka.parseJson("\"text\""));
		assertNull(Ka.parseJson("{broken"));
	}
}
