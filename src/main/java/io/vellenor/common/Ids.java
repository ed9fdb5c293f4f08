/*
 * Holds int view id constants as public static final fields, with no methods or state. Each value
 * is a compile-time constant, so it is copied into callers and any edit here needs them rebuilt.
 * Names mix prefixed ones such as tv_title, search_src_text and wv_year with short words such as
 * left, always or scroll. All of them are plain ints, and nothing in the class marks which kind a
 * caller expects.
 */
package io.vellenor.common;

/** View resource ids. */
public final class Ids {
	/**
	 * The tv_ ids come first, outside the order the rest follow. tv_button_cancel and tv_button_ok
	 * take the adjacent values 0x7f0d0146 and 0x7f0d0147, while tv_title sits far lower at
	 * 0x7f0d007d.
	 */
	public static final int tv_button_cancel = 0x7f0d0146;
	public static final int tv_button_ok = 0x7f0d0147;
	public static final int tv_title = 0x7f0d007d;
	/**
	 * From here fields are sorted by character code, so digits and uppercase letters sort before
	 * an underscore and lowercase letters after it. For example, action0 precedes action_bar,
	 * listMode precedes list_item, and scrollView precedes scrollable. A new field keeps that
	 * order only if placed by the same rule.
	 */
	public static final int action0 = 0x7f0d022e;
	public static final int action_bar = 0x7f0d006a;
	/**
	 * This is the smallest id in the class, 0x7f0d0000, even though it is declared third in the
	 * sorted run.
	 */
	public static final int action_bar_activity_content = 0x7f0d0000;
	public static final int action_bar_container = 0x7f0d0069;
	public static final int action_bar_root = 0x7f0d0065;
	public static final int action_bar_spinner = 0x7f0d0001;
	public static final int action_bar_subtitle = 0x7f0d004b;
	public static final int action_bar_title = 0x7f0d004a;
	public static final int action_context_bar = 0x7f0d006b;
	public static final int action_divider = 0x7f0d0232;
	public static final int action_menu_divider = 0x7f0d0002;
	public static final int action_menu_presenter = 0x7f0d0003;
	public static final int action_mode_bar = 0x7f0d0067;
	public static final int action_mode_bar_stub = 0x7f0d0066;
	public static final int action_mode_close_button = 0x7f0d004c;
	public static final int activity_chooser_view_content = 0x7f0d004d;
	public static final int alertTitle = 0x7f0d0059;
	public static final int always = 0x7f0d003a;
	public static final int beginning = 0x7f0d0038;
	public static final int bottom = 0x7f0d001d;
	public static final int buttonPanel = 0x7f0d0054;
	public static final int cancel_action = 0x7f0d022f;
	public static final int center = 0x7f0d001e;
	public static final int center_horizontal = 0x7f0d001f;
	public static final int center_vertical = 0x7f0d0020;
	public static final int checkbox = 0x7f0d0062;
	public static final int chronometer = 0x7f0d0234;
	public static final int clip_horizontal = 0x7f0d002c;
	public static final int clip_vertical = 0x7f0d002d;
	public static final int collapseActionView = 0x7f0d003b;
	public static final int contentPanel = 0x7f0d005a;
	public static final int custom = 0x7f0d0060;
	public static final int customPanel = 0x7f0d005f;
	public static final int decor_content_parent = 0x7f0d0068;
	public static final int default_activity_button = 0x7f0d0050;
	public static final int design_bottom_sheet = 0x7f0d014e;
	public static final int design_menu_item_action_area = 0x7f0d0155;
	public static final int design_menu_item_action_area_stub = 0x7f0d0154;
	public static final int design_menu_item_text = 0x7f0d0153;
	public static final int design_navigation_view = 0x7f0d0152;
	public static final int disableHome = 0x7f0d000e;
	public static final int edit_query = 0x7f0d006c;
	public static final int end = 0x7f0d0021;
	public static final int end_padder = 0x7f0d0237;
	public static final int enterAlways = 0x7f0d0015;
	public static final int enterAlwaysCollapsed = 0x7f0d0016;
	public static final int exitUntilCollapsed = 0x7f0d0017;
	public static final int expand_activities_button = 0x7f0d004e;
	public static final int expanded_menu = 0x7f0d0061;
	public static final int fill = 0x7f0d002e;
	public static final int fill_horizontal = 0x7f0d002f;
	public static final int fill_vertical = 0x7f0d0022;
	public static final int fixed = 0x7f0d0048;
	public static final int home = 0x7f0d0004;
	public static final int homeAsUp = 0x7f0d000f;
	public static final int icon = 0x7f0d0052;
	public static final int ifRoom = 0x7f0d003c;
	public static final int image = 0x7f0d004f;
	public static final int info = 0x7f0d0236;
	public static final int item_touch_helper_previous_elevation = 0x7f0d0005;
	public static final int left = 0x7f0d0023;
	public static final int line1 = 0x7f0d0233;
	public static final int line3 = 0x7f0d0235;
	public static final int listMode = 0x7f0d000b;
	public static final int list_item = 0x7f0d0051;
	public static final int media_actions = 0x7f0d0231;
	public static final int middle = 0x7f0d0039;
	public static final int mini = 0x7f0d0030;
	public static final int multiply = 0x7f0d0027;
	public static final int navigation_header_container = 0x7f0d0151;
	public static final int never = 0x7f0d003d;
	public static final int none = 0x7f0d0010;
	public static final int normal = 0x7f0d000c;
	public static final int parallax = 0x7f0d001b;
	public static final int parentPanel = 0x7f0d0056;
	public static final int pin = 0x7f0d001c;
	public static final int progress_circular = 0x7f0d0006;
	public static final int progress_horizontal = 0x7f0d0007;
	public static final int radio = 0x7f0d0064;
	public static final int right = 0x7f0d0024;
	public static final int screen = 0x7f0d0028;
	public static final int scroll = 0x7f0d0018;
	public static final int scrollIndicatorDown = 0x7f0d005e;
	public static final int scrollIndicatorUp = 0x7f0d005b;
	public static final int scrollView = 0x7f0d005c;
	public static final int scrollable = 0x7f0d0049;
	public static final int search_badge = 0x7f0d006e;
	public static final int search_bar = 0x7f0d006d;
	public static final int search_button = 0x7f0d006f;
	public static final int search_close_btn = 0x7f0d0074;
	public static final int search_edit_frame = 0x7f0d0070;
	public static final int search_go_btn = 0x7f0d0076;
	public static final int search_mag_icon = 0x7f0d0071;
	public static final int search_plate = 0x7f0d0072;
	public static final int search_src_text = 0x7f0d0073;
	public static final int search_voice_btn = 0x7f0d0077;
	public static final int select_dialog_listview = 0x7f0d0078;
	public static final int shortcut = 0x7f0d0063;
	public static final int showCustom = 0x7f0d0011;
	public static final int showHome = 0x7f0d0012;
	public static final int showTitle = 0x7f0d0013;
	public static final int snackbar_action = 0x7f0d0150;
	public static final int snackbar_text = 0x7f0d014f;
	public static final int snap = 0x7f0d0019;
	public static final int spacer = 0x7f0d0055;
	public static final int split_action_bar = 0x7f0d0008;
	public static final int src_atop = 0x7f0d0029;
	public static final int src_in = 0x7f0d002a;
	public static final int src_over = 0x7f0d002b;
	public static final int start = 0x7f0d0025;
	public static final int status_bar_latest_event_content = 0x7f0d0230;
	public static final int submit_area = 0x7f0d0075;
	public static final int tabMode = 0x7f0d000d;
	/**
	 * Similar names do not imply nearby values: text is 0x7f0d017f while text2 is 0x7f0d0101.
	 */
	public static final int text = 0x7f0d017f;
	public static final int text2 = 0x7f0d0101;
	public static final int textSpacerNoButtons = 0x7f0d005d;
	public static final int time = 0x7f0d0215;
	public static final int title = 0x7f0d0053;
	public static final int title_template = 0x7f0d0058;
	public static final int top = 0x7f0d0026;
	public static final int topPanel = 0x7f0d0057;
	public static final int touch_outside = 0x7f0d014d;
	public static final int up = 0x7f0d0009;
	public static final int useLogo = 0x7f0d0014;
	public static final int view_offset_helper = 0x7f0d000a;
	public static final int withText = 0x7f0d003e;
	public static final int wrap_content = 0x7f0d001a;
	/**
	 * The wv_ ids cluster around the tv_button_ ids. wv_province (0x7f0d0144) and wv_city
	 * (0x7f0d0145) come just below tv_button_cancel and tv_button_ok. wv_year, wv_month and wv_day
	 * take 0x7f0d0148, 0x7f0d0149 and 0x7f0d014a, and wv_father and wv_child follow at 0x7f0d014b
	 * and 0x7f0d014c.
	 */
	public static final int wv_child = 0x7f0d014c;
	public static final int wv_city = 0x7f0d0145;
	public static final int wv_day = 0x7f0d014a;
	public static final int wv_father = 0x7f0d014b;
	public static final int wv_month = 0x7f0d0149;
	public static final int wv_province = 0x7f0d0144;
	public static final int wv_year = 0x7f0d0148;
}
