package io.vellenor.common.util;

import java.util.Arrays;

/**
 * indexOf compares with equals and matches null elements. A null array throws.
 */
public class ArrayUtils {

	/**
	 * 查询指定的对象在数组中的索引位置,不存在的话返回-1
	 * 
	 * @param array 要查询的数组
	 * @param one 要被查询的对象
	 * @return 索引位置,没有找到返回-1
	 */
	public static int indexOf(Object[] array, Object one) {
		// 要查询的数组转换成list对象再进行索引查询
		return Arrays.asList(array).indexOf(one);
	}

}
