/*
 * These are compile-time constants, so a value changed here without the resource side points
 * lookups at another resource.
 */
package io.vellenor.common;

/** Animation resource ids of the common dialogs; res/values/public.xml pins the same values. */
public final class Anims {
	public static final int wk_dialog_scale_in = 0x7f04000c;
	public static final int wk_dialog_scale_out = 0x7f04000d;
}
