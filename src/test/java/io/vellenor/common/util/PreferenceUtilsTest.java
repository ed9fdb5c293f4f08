/*
 * Checks that PreferenceUtils.putObject and getObject round-trip a list through a
 * SharedPreferences file, and that reading a key that was never written gives null.
 */
package io.vellenor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.vellenor.common.TestApplication;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PreferenceUtilsTest {

	@Test
	public void objectRoundTripAndMissingKey() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE);
		// The non-ASCII name makes the round trip cover text outside ASCII.
		ArrayList<String> value = new ArrayList<String>(Arrays.asList("张三", "13800000001"));

		PreferenceUtils.putObject(prefs, "user", value);

		// assertEquals compares the lists element by element, so the restored list need not be the
		// same instance.
		assertEquals(value, PreferenceUtils.getObject(prefs, "user"));
		// A key that was never written returns null rather than throwing.
		assertNull(PreferenceUtils.getObject(prefs, "nobody"));
	}

}
