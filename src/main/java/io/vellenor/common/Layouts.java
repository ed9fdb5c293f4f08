/*
 * Layout ids as compile-time constants, inlined into callers, so a change here and in the pinned
 * resources must be made together.
 */
package io.vellenor.common;

/** Layout resource ids of the common dialogs; res/values/public.xml pins the same values. */
public final class Layouts {
	public static final int core_dialog_address_seletor = 0x7f03001c;
	public static final int core_dialog_date_seletor = 0x7f03001d;
	public static final int core_dialog_expandable_seletor = 0x7f03001e;
}
