package io.vellenor.common.util;

/**
 * Like Callback, but receives both the raw data and its formatted form.
 */
public abstract class BiCallback<T1, T2> {

	final Holder holder;

	/**
	 * 初始化一个回调，同时将相关联的参数holder穿进去
	 * 
	 * @param holder
	 *            用于关联相关联的变量.
	 */
	public BiCallback(Holder holder) {
		this.holder = holder;
	}

	/**
	 * 回调执行方法
	 * 
	 * @param data
	 *            方法执行完成后所获得的值
	 * @param formatData
	 *            格式化后的方法执行后获得的值
	 */
	public abstract void invoke(T1 data, T2 formatData);

}
