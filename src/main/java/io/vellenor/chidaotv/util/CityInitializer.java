/*
 * Starts the city lookup on a background thread. The result goes into the package-visible static
 * city field, which CityInitThread writes.
 */
package io.vellenor.chidaotv.util;

import io.vellenor.chidaotv.app.MyApplication;

public class CityInitializer{

	static String city=null;

	/**
	 * Returns at once; city stays null until the worker thread has set it.
	 */
	public static void init(MyApplication application){

		//子线程中初始化
		CityInitThread thread = new CityInitThread(application);
		thread.start();
	}
}
