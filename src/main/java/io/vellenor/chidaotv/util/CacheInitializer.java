package io.vellenor.chidaotv.util;

import io.vellenor.chidaotv.app.MyApplication;

public class CacheInitializer{

	static String cachePath=null;

	/**
	 * Returns at once; cachePath stays null until the worker thread has set it.
	 */
	public static void init(MyApplication application){

		//子线程中初始化
		CacheInitThread sum = new CacheInitThread(application);
		sum.start();
	}
}
