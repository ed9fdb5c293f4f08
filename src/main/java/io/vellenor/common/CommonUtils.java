/*
 * Declares an empty final class with no fields or methods.
 */
package io.vellenor.common;

public final class CommonUtils {
}
