package io.vellenor.common.util;

/**
 * Callback that carries a Holder of related values, stored as given.
 */
public abstract class Callback<T> {

	final Holder holder;

	/**
	 * 初始化一个回调，同时将相关联的参数holder穿进去
	 * 
	 * @param holder
	 *            用于关联相关联的变量.
	 */
	public Callback(Holder holder) {
		this.holder = holder;
	}

	/**
	 * 回调执行方法
	 * 
	 * @param result
	 *            方法执行完成后所获得的值
	 */
	public abstract void invoke(T result);

}
