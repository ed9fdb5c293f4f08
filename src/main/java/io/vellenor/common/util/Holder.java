package io.vellenor.common.util;

/**
 * 占位符
 * 
 *
 */
public class Holder {

}
