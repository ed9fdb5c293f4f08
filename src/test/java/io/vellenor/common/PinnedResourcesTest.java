/*
 * Reads each holder class's public fields by reflection and asserts each one holds the same int as
 * the field with the same name in its paired R class, so a hard-coded value that drifts from the
 * built resources fails.
 */
package io.vellenor.common;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/** The values the holders hard-code are the ones the resource build gives (res/values/public.xml). */
public class PinnedResourcesTest {

	@Test
	public void holdersMatchTheResourceBuild() throws Exception {
		Class<?>[][] pairs = { { Ids.class, R.id.class }, { Colors.class, R.color.class },
				{ Layouts.class, R.layout.class }, { Anims.class, R.anim.class }, { Styles.class, R.style.class } };
		for (Class<?>[] pair : pairs) {
			for (Field pinned : pair[0].getFields()) {
				// getField throws NoSuchFieldException if the R class lacks a name the holder
				// declares, which also fails the test.
				int built = pair[1].getField(pinned.getName()).getInt(null);
				assertEquals(pair[0].getSimpleName() + "." + pinned.getName(), pinned.getInt(null), built);
			}
		}
	}

}
