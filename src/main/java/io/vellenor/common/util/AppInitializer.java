/*
 * Sets the static BaseApplication.instance field, so code that runs later in startup can reach the
 * application through it.
 */
package io.vellenor.common.util;

import io.vellenor.common.app.BaseApplication;

/**
 * First step of BaseApplication.onCreate: publishes the application before anything else runs.
 */
public class AppInitializer {

	public static void initialize(BaseApplication application) {
		BaseApplication.instance = application;
	}

}
