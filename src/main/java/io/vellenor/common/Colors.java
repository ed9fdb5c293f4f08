/*
 * Holds int color resource ids as public static final constants, one field per named color, with
 * no methods or state. Each field is a compile-time constant, so javac copies its value into every
 * class that reads it. Changing a number here therefore only takes effect in those callers once
 * they are recompiled too. No two fields share a value. Most names come in pairs that differ only
 * by a _dark or _light ending.
 */
package io.vellenor.common;

/** Color resource ids. */
public final class Colors {
	/**
	 * Fields run in name order, not value order. This one is 0x7f0c007f, while
	 * abc_input_method_navigation_guard three lines down is 0x7f0c0000, the smallest value in the
	 * class, so a search by value cannot rely on position.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f0c007f;
	public static final int abc_background_cache_hint_selector_material_light = 0x7f0c0080;
	public static final int abc_color_highlight_material = 0x7f0c0081;
	public static final int abc_input_method_navigation_guard = 0x7f0c0000;
	public static final int abc_primary_text_disable_only_material_dark = 0x7f0c0082;
	public static final int abc_primary_text_disable_only_material_light = 0x7f0c0083;
	public static final int abc_primary_text_material_dark = 0x7f0c0084;
	public static final int abc_primary_text_material_light = 0x7f0c0085;
	/**
	 * abc_search_url_text (0x7f0c0086) sits apart from its _normal, _pressed and _selected
	 * companions, which hold the low values 0x7f0c0001 to 0x7f0c0003.
	 */
	public static final int abc_search_url_text = 0x7f0c0086;
	public static final int abc_search_url_text_normal = 0x7f0c0001;
	public static final int abc_search_url_text_pressed = 0x7f0c0002;
	public static final int abc_search_url_text_selected = 0x7f0c0003;
	public static final int abc_secondary_text_material_dark = 0x7f0c0087;
	public static final int abc_secondary_text_material_light = 0x7f0c0088;
	/**
	 * The _dark and _light halves of every pair take consecutive values with dark first, e.g.
	 * 0x7f0c0005 then 0x7f0c0006 here. A new pair should keep both halves side by side in the same
	 * way.
	 */
	public static final int accent_material_dark = 0x7f0c0005;
	public static final int accent_material_light = 0x7f0c0006;
	public static final int background_floating_material_dark = 0x7f0c0008;
	public static final int background_floating_material_light = 0x7f0c0009;
	public static final int background_material_dark = 0x7f0c000a;
	public static final int background_material_light = 0x7f0c000b;
	public static final int bright_foreground_disabled_material_dark = 0x7f0c0013;
	public static final int bright_foreground_disabled_material_light = 0x7f0c0014;
	public static final int bright_foreground_inverse_material_dark = 0x7f0c0015;
	public static final int bright_foreground_inverse_material_light = 0x7f0c0016;
	public static final int bright_foreground_material_dark = 0x7f0c0017;
	public static final int bright_foreground_material_light = 0x7f0c0018;
	public static final int button_material_dark = 0x7f0c0019;
	public static final int button_material_light = 0x7f0c001a;
	/**
	 * core_ entries have no dark/light variant and occupy the four consecutive values 0x7f0c001e
	 * to 0x7f0c0021.
	 */
	public static final int core_dialog_gray = 0x7f0c001e;
	public static final int core_main_blue = 0x7f0c001f;
	public static final int core_province_line_border = 0x7f0c0020;
	public static final int core_transparent = 0x7f0c0021;
	/**
	 * design_fab_ entries run from 0x7f0c0024 to 0x7f0c002a in name order.
	 * design_textinput_error_color is the only design_ name split into _dark and _light halves.
	 */
	public static final int design_fab_shadow_end_color = 0x7f0c0024;
	public static final int design_fab_shadow_mid_color = 0x7f0c0025;
	public static final int design_fab_shadow_start_color = 0x7f0c0026;
	public static final int design_fab_stroke_end_inner_color = 0x7f0c0027;
	public static final int design_fab_stroke_end_outer_color = 0x7f0c0028;
	public static final int design_fab_stroke_top_inner_color = 0x7f0c0029;
	public static final int design_fab_stroke_top_outer_color = 0x7f0c002a;
	public static final int design_snackbar_background_color = 0x7f0c002b;
	public static final int design_textinput_error_color_dark = 0x7f0c002c;
	public static final int design_textinput_error_color_light = 0x7f0c002d;
	public static final int dim_foreground_disabled_material_dark = 0x7f0c002e;
	public static final int dim_foreground_disabled_material_light = 0x7f0c002f;
	public static final int dim_foreground_material_dark = 0x7f0c0030;
	public static final int dim_foreground_material_light = 0x7f0c0031;
	public static final int foreground_material_dark = 0x7f0c0032;
	public static final int foreground_material_light = 0x7f0c0033;
	public static final int highlighted_text_material_dark = 0x7f0c003a;
	public static final int highlighted_text_material_light = 0x7f0c003b;
	public static final int hint_foreground_material_dark = 0x7f0c003c;
	public static final int hint_foreground_material_light = 0x7f0c003d;
	/**
	 * material_ entries end in a number, but names sort as text, so material_grey_50 (0x7f0c0049)
	 * follows material_grey_300 and precedes material_grey_600.
	 */
	public static final int material_blue_grey_800 = 0x7f0c0042;
	public static final int material_blue_grey_900 = 0x7f0c0043;
	public static final int material_blue_grey_950 = 0x7f0c0044;
	public static final int material_deep_teal_200 = 0x7f0c0045;
	public static final int material_deep_teal_500 = 0x7f0c0046;
	public static final int material_grey_100 = 0x7f0c0047;
	public static final int material_grey_300 = 0x7f0c0048;
	public static final int material_grey_50 = 0x7f0c0049;
	public static final int material_grey_600 = 0x7f0c004a;
	public static final int material_grey_800 = 0x7f0c004b;
	public static final int material_grey_850 = 0x7f0c004c;
	public static final int material_grey_900 = 0x7f0c004d;
	public static final int primary_dark_material_dark = 0x7f0c0058;
	public static final int primary_dark_material_light = 0x7f0c0059;
	public static final int primary_material_dark = 0x7f0c005a;
	public static final int primary_material_light = 0x7f0c005b;
	public static final int primary_text_default_material_dark = 0x7f0c005c;
	public static final int primary_text_default_material_light = 0x7f0c005d;
	public static final int primary_text_disabled_material_dark = 0x7f0c005e;
	public static final int primary_text_disabled_material_light = 0x7f0c005f;
	public static final int ripple_material_dark = 0x7f0c0061;
	public static final int ripple_material_light = 0x7f0c0062;
	public static final int secondary_text_default_material_dark = 0x7f0c006b;
	public static final int secondary_text_default_material_light = 0x7f0c006c;
	public static final int secondary_text_disabled_material_dark = 0x7f0c006d;
	public static final int secondary_text_disabled_material_light = 0x7f0c006e;
	public static final int switch_thumb_disabled_material_dark = 0x7f0c0070;
	public static final int switch_thumb_disabled_material_light = 0x7f0c0071;
	/**
	 * switch_thumb_material_dark and _light hold 0x7f0c0089 and 0x7f0c008a, the largest values in
	 * the class, though they are declared between neighbours in the 0x7f0c0070 range.
	 */
	public static final int switch_thumb_material_dark = 0x7f0c0089;
	public static final int switch_thumb_material_light = 0x7f0c008a;
	public static final int switch_thumb_normal_material_dark = 0x7f0c0072;
	public static final int switch_thumb_normal_material_light = 0x7f0c0073;
}
