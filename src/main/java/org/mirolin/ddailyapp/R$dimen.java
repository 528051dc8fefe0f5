/*
 * Maps dimension names to int keys in one final class of 102 static constants with no behaviour of
 * its own. The values fill 2131296256 to 2131296357 without gaps or repeats. A low block of 28
 * values goes to a scattered subset of fields, and the other 74 fields take the rest in listing
 * order. As with the color keys, callers compiled against these fields embed the numbers. This
 * range lies above the drawable range and below the color range, so keys from the three classes
 * never coincide.
 */
package org.mirolin.ddailyapp;

/**
 * Named with a '$' like the other key classes, so references spell it R$dimen. Nothing here
 * records the unit or kind of value a key leads to; a field's name is the only hint, and the code
 * does not check it.
 */
public final class R$dimen {
    /**
     * 2131296270 is a low-block value. The low block's 28 numbers, 2131296256 to 2131296283, are
     * handed to fields in an order that does not follow the listing, as this field shows by coming
     * before 2131296257 and 2131296258 on the next two lines.
     */
    public final static int abc_action_bar_content_inset_material = 2131296270;
    public final static int abc_action_bar_default_height_material = 2131296257;
    public final static int abc_action_bar_default_padding_material = 2131296258;
    /**
     * 2131296284 opens the alphabetical block. Every field outside the low block holds one more
     * than the previous such field, so abc_action_bar_overflow_padding_start_material a few lines
     * below holds 2131296285.
     */
    public final static int abc_action_bar_icon_vertical_padding_material = 2131296284;
    public final static int abc_action_bar_navigation_padding_start_material = 2131296271;
    public final static int abc_action_bar_overflow_padding_end_material = 2131296272;
    public final static int abc_action_bar_overflow_padding_start_material = 2131296285;
    public final static int abc_action_bar_progress_bar_size = 2131296259;
    public final static int abc_action_bar_stacked_max_height = 2131296286;
    public final static int abc_action_bar_stacked_tab_max_width = 2131296287;
    public final static int abc_action_bar_subtitle_bottom_margin_material = 2131296288;
    public final static int abc_action_bar_subtitle_top_margin_material = 2131296289;
    public final static int abc_action_button_min_height_material = 2131296290;
    public final static int abc_action_button_min_width_material = 2131296291;
    public final static int abc_action_button_min_width_overflow_material = 2131296292;
    /**
     * This field holds 2131296256, the smallest value in the class, even though fifteen fields are
     * listed above it.
     */
    public final static int abc_alert_dialog_button_bar_height = 2131296256;
    public final static int abc_button_inset_horizontal_material = 2131296293;
    public final static int abc_button_inset_vertical_material = 2131296294;
    public final static int abc_button_padding_horizontal_material = 2131296295;
    public final static int abc_button_padding_vertical_material = 2131296296;
    public final static int abc_config_prefDialogWidth = 2131296262;
    public final static int abc_control_corner_material = 2131296297;
    public final static int abc_control_inset_material = 2131296298;
    public final static int abc_control_padding_material = 2131296299;
    public final static int abc_dialog_list_padding_vertical_material = 2131296300;
    public final static int abc_dialog_min_width_major = 2131296301;
    public final static int abc_dialog_min_width_minor = 2131296302;
    public final static int abc_dialog_padding_material = 2131296303;
    public final static int abc_dialog_padding_top_material = 2131296304;
    public final static int abc_disabled_alpha_material_dark = 2131296305;
    public final static int abc_disabled_alpha_material_light = 2131296306;
    public final static int abc_dropdownitem_icon_width = 2131296307;
    public final static int abc_dropdownitem_text_padding_left = 2131296308;
    public final static int abc_dropdownitem_text_padding_right = 2131296309;
    public final static int abc_edit_text_inset_bottom_material = 2131296310;
    public final static int abc_edit_text_inset_horizontal_material = 2131296311;
    public final static int abc_edit_text_inset_top_material = 2131296312;
    public final static int abc_floating_window_z = 2131296313;
    public final static int abc_list_item_padding_horizontal_material = 2131296314;
    public final static int abc_panel_menu_list_width = 2131296315;
    public final static int abc_search_view_preferred_width = 2131296316;
    public final static int abc_search_view_text_min_width = 2131296263;
    public final static int abc_switch_padding = 2131296281;
    public final static int abc_text_size_body_1_material = 2131296317;
    public final static int abc_text_size_body_2_material = 2131296318;
    public final static int abc_text_size_button_material = 2131296319;
    public final static int abc_text_size_caption_material = 2131296320;
    public final static int abc_text_size_display_1_material = 2131296321;
    public final static int abc_text_size_display_2_material = 2131296322;
    public final static int abc_text_size_display_3_material = 2131296323;
    public final static int abc_text_size_display_4_material = 2131296324;
    public final static int abc_text_size_headline_material = 2131296325;
    public final static int abc_text_size_large_material = 2131296326;
    public final static int abc_text_size_medium_material = 2131296327;
    public final static int abc_text_size_menu_material = 2131296328;
    public final static int abc_text_size_small_material = 2131296329;
    public final static int abc_text_size_subhead_material = 2131296330;
    public final static int abc_text_size_subtitle_material_toolbar = 2131296260;
    public final static int abc_text_size_title_material = 2131296331;
    public final static int abc_text_size_title_material_toolbar = 2131296261;
    /**
     * Neighbours with near-identical names can be far apart in value. activity_horizontal_margin
     * holds 2131296283, the top of the low block, while activity_vertical_margin holds 2131296332,
     * which is 49 higher.
     */
    public final static int activity_horizontal_margin = 2131296283;
    public final static int activity_vertical_margin = 2131296332;
    public final static int appbar_elevation = 2131296333;
    /**
     * The four dialog_fixed_ fields take the low-block values 2131296264 to 2131296267 in listing
     * order.
     */
    public final static int dialog_fixed_height_major = 2131296264;
    public final static int dialog_fixed_height_minor = 2131296265;
    public final static int dialog_fixed_width_major = 2131296266;
    public final static int dialog_fixed_width_minor = 2131296267;
    public final static int disabled_alpha_material_dark = 2131296334;
    public final static int disabled_alpha_material_light = 2131296335;
    public final static int fab_border_width = 2131296336;
    public final static int fab_content_size = 2131296337;
    public final static int fab_elevation = 2131296338;
    public final static int fab_size_mini = 2131296339;
    public final static int fab_size_normal = 2131296340;
    public final static int fab_translation_z_pressed = 2131296341;
    public final static int item_touch_helper_max_drag_scroll_per_frame = 2131296342;
    public final static int navigation_elevation = 2131296343;
    public final static int navigation_icon_padding = 2131296344;
    public final static int navigation_icon_size = 2131296345;
    public final static int navigation_max_width = 2131296346;
    public final static int navigation_padding_bottom = 2131296347;
    public final static int navigation_padding_top_default = 2131296282;
    public final static int navigation_separator_vertical_padding = 2131296348;
    public final static int notification_large_icon_height = 2131296349;
    public final static int notification_large_icon_width = 2131296350;
    public final static int notification_subtext_size = 2131296351;
    public final static int preference_fragment_padding_bottom = 2131296268;
    public final static int preference_fragment_padding_side = 2131296269;
    /**
     * Six snackbar fields hold the low-block values 2131296273 to 2131296278 in listing order. The
     * elevation, padding_horizontal, padding_vertical and text_size fields instead hold 2131296352
     * to 2131296355 from the alphabetical block.
     */
    public final static int snackbar_action_inline_max_width = 2131296273;
    public final static int snackbar_background_corner_radius = 2131296274;
    public final static int snackbar_elevation = 2131296352;
    public final static int snackbar_extra_spacing_horizontal = 2131296275;
    public final static int snackbar_max_width = 2131296276;
    public final static int snackbar_min_width = 2131296277;
    public final static int snackbar_padding_horizontal = 2131296353;
    public final static int snackbar_padding_vertical = 2131296354;
    public final static int snackbar_padding_vertical_2lines = 2131296278;
    public final static int snackbar_text_size = 2131296355;
    public final static int tab_max_width = 2131296356;
    public final static int tab_min_width = 2131296279;
    public final static int tool_bar_top_padding = 2131296357;
    /**
     * This field is listed last but holds the low-block value 2131296280. The largest value,
     * 2131296357, belongs to tool_bar_top_padding just above, which closes the 74-value
     * alphabetical block that starts at 2131296284.
     */
    public final static int widget_margin = 2131296280;
}
