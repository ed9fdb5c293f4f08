/*
 * A single style id constant, to be changed only together with its pinned resource.
 */
package io.vellenor.common;

/** Style resource ids of the common dialogs; res/values/public.xml pins the same values. */
public final class Styles {
	public static final int VersionDialogStyle = 0x7f050160;
}
