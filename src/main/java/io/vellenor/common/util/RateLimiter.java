package io.vellenor.common.util;

//用于限制用户的频繁操作。
public class RateLimiter {

	/**
	 * lastTime is shared by both overloads, so a call with one interval limits calls with the
	 * other. It starts at 0, so the first call passes.
	 */
	private static long lastTime;
	private static final int interval = 500; // 500ms

	/**
	 * 使用默认的间隔时间
	 * 
	 * @return 是否需要进行频繁操作的保护
	 */
	public synchronized static boolean isRateLimited() {
		// 计算当前系统时间
		long now = System.currentTimeMillis();
		// 开始进行限制操作判断
		if (now - lastTime < interval) {
			// 在可控的时间内进行了请求,进行频繁操作的保护措施
			return true;
		}
		// 在可控的时间之外进行了请求,可以再次进行请求
		lastTime = now;
		// Blocked calls do not move lastTime, so the window counts from the last allowed call.
		// Example: allowed at 1000, blocked at 1400, allowed at 1500.
		return false;
	}

	/**
	 * 自定制间隔时间
	 * 
	 * @param customInterval
	 *            自定制的间隔时间
	 * @return 是否需要进行频繁操作的保护
	 */
	public synchronized static boolean isRateLimited(int customInterval) {
		// 计算当前系统时间
		long now = System.currentTimeMillis();
		// 开始进行限制操作判断
		if (now - lastTime < customInterval) {
			// 在可控的时间内进行了请求,进行频繁操作的保护措施
			return true;
		}
		// 在可控的时间之外进行了请求,可以再次进行请求
		lastTime = now;
		return false;
	}
}
