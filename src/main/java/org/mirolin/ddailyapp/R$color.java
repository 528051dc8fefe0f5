/*
 * Maps color names to int keys: each public static final field is one key, and the class has no
 * methods and no mutable state. The 120 values are all distinct and together fill the range
 * 2131623936 to 2131624055 with no gaps, split into a lower run and an upper run that interleave
 * by name. Each field is a constant expression, so the Java compiler copies its number into any
 * class that reads it, and a changed value only reaches callers that are recompiled.
 */
package org.mirolin.ddailyapp;

/**
 * A '$' is a legal character in a Java identifier, so this is an ordinary top-level class named
 * R$color, and other code must spell it with the dollar sign. It is final, declares no constructor
 * and carries only static data. Because each constant is a compile-time int, the constants are
 * also valid as case labels in a switch.
 */
public final class R$color {
    /**
     * The upper run begins here: this field and the next hold 2131624041 and 2131624042, just
     * above white, which ends the lower run at 2131624040. Fifteen fields draw on the upper run,
     * in listing order, up to wallet_secondary_text_holo_dark at 2131624055. As a result, value
     * order and name order do not agree across the class.
     */
    public final static int abc_background_cache_hint_selector_material_dark = 2131624041;
    public final static int abc_background_cache_hint_selector_material_light = 2131624042;
    /**
     * 2131623936 is the lowest value in the class. From here the lower run climbs by one for each
     * field outside the upper run: the three abc_search_url_text_ variants follow at 2131623937 to
     * 2131623939, and accent_material_dark takes 2131623940.
     */
    public final static int abc_input_method_navigation_guard = 2131623936;
    public final static int abc_primary_text_disable_only_material_dark = 2131624043;
    public final static int abc_primary_text_disable_only_material_light = 2131624044;
    public final static int abc_primary_text_material_dark = 2131624045;
    public final static int abc_primary_text_material_light = 2131624046;
    /**
     * abc_search_url_text sits in the upper run at 2131624047, while its three suffixed neighbours
     * below take lower-run values. Names that look related can therefore hold values far apart.
     */
    public final static int abc_search_url_text = 2131624047;
    public final static int abc_search_url_text_normal = 2131623937;
    public final static int abc_search_url_text_pressed = 2131623938;
    public final static int abc_search_url_text_selected = 2131623939;
    public final static int abc_secondary_text_material_dark = 2131624048;
    public final static int abc_secondary_text_material_light = 2131624049;
    /**
     * Dark and light pairs such as this one take two consecutive values in their listing order,
     * dark first, here 2131623940 and 2131623941.
     */
    public final static int accent_material_dark = 2131623940;
    public final static int accent_material_light = 2131623941;
    public final static int all_color = 2131623942;
    public final static int art_color = 2131623943;
    public final static int background_floating_material_dark = 2131623944;
    public final static int background_floating_material_light = 2131623945;
    public final static int background_material_dark = 2131623946;
    public final static int background_material_light = 2131623947;
    public final static int black = 2131623948;
    public final static int bright_foreground_disabled_material_dark = 2131623949;
    public final static int bright_foreground_disabled_material_light = 2131623950;
    public final static int bright_foreground_inverse_material_dark = 2131623951;
    public final static int bright_foreground_inverse_material_light = 2131623952;
    public final static int bright_foreground_material_dark = 2131623953;
    public final static int bright_foreground_material_light = 2131623954;
    public final static int button_material_dark = 2131623955;
    public final static int button_material_light = 2131623956;
    public final static int card_color = 2131623957;
    public final static int comics_color = 2131623958;
    public final static int common_action_bar_splitter = 2131623959;
    /**
     * The common_signin_btn_ dark and light text states, with default_background between them,
     * take the nine consecutive values 2131623960 to 2131623968. The two shorter names
     * common_signin_btn_text_dark and _light are upper-run fields at 2131624050 and 2131624051.
     */
    public final static int common_signin_btn_dark_text_default = 2131623960;
    public final static int common_signin_btn_dark_text_disabled = 2131623961;
    public final static int common_signin_btn_dark_text_focused = 2131623962;
    public final static int common_signin_btn_dark_text_pressed = 2131623963;
    public final static int common_signin_btn_default_background = 2131623964;
    public final static int common_signin_btn_light_text_default = 2131623965;
    public final static int common_signin_btn_light_text_disabled = 2131623966;
    public final static int common_signin_btn_light_text_focused = 2131623967;
    public final static int common_signin_btn_light_text_pressed = 2131623968;
    public final static int common_signin_btn_text_dark = 2131624050;
    public final static int common_signin_btn_text_light = 2131624051;
    public final static int community_color = 2131623969;
    public final static int default_bg_color = 2131623970;
    /**
     * Each _old field holds its own key, one above its unsuffixed counterpart: 2131623971 here
     * against 2131623970. Code that swaps one name for the other therefore reads a different
     * value.
     */
    public final static int default_bg_color_old = 2131623971;
    public final static int default_color = 2131623972;
    public final static int default_text_color = 2131623973;
    public final static int default_text_color_old = 2131623974;
    public final static int default_title_color = 2131623975;
    public final static int dim_foreground_disabled_material_dark = 2131623976;
    public final static int dim_foreground_disabled_material_light = 2131623977;
    public final static int dim_foreground_material_dark = 2131623978;
    public final static int dim_foreground_material_light = 2131623979;
    public final static int error_color = 2131623980;
    public final static int fab_stroke_end_inner_color = 2131623981;
    public final static int fab_stroke_end_outer_color = 2131623982;
    public final static int fab_stroke_top_inner_color = 2131623983;
    public final static int fab_stroke_top_outer_color = 2131623984;
    public final static int fics_color = 2131623985;
    public final static int highlighted_text_material_dark = 2131623986;
    public final static int highlighted_text_material_light = 2131623987;
    public final static int hint_foreground_material_dark = 2131623988;
    public final static int hint_foreground_material_light = 2131623989;
    public final static int link_text_material_dark = 2131623990;
    public final static int link_text_material_light = 2131623991;
    public final static int material_blue_grey_800 = 2131623992;
    public final static int material_blue_grey_900 = 2131623993;
    public final static int material_blue_grey_950 = 2131623994;
    public final static int material_deep_teal_200 = 2131623995;
    public final static int material_deep_teal_500 = 2131623996;
    public final static int media_color = 2131623997;
    public final static int news_color = 2131623998;
    public final static int primary_color = 2131623999;
    public final static int primary_color_dark = 2131624000;
    public final static int primary_dark_material_dark = 2131624001;
    public final static int primary_dark_material_light = 2131624002;
    public final static int primary_material_dark = 2131624003;
    public final static int primary_material_light = 2131624004;
    public final static int primary_text_default_material_dark = 2131624005;
    public final static int primary_text_default_material_light = 2131624006;
    public final static int primary_text_disabled_material_dark = 2131624007;
    public final static int primary_text_disabled_material_light = 2131624008;
    public final static int ripple_material_dark = 2131624009;
    public final static int ripple_material_light = 2131624010;
    public final static int secondary_text_default_material_dark = 2131624011;
    public final static int secondary_text_default_material_light = 2131624012;
    public final static int secondary_text_disabled_material_dark = 2131624013;
    public final static int secondary_text_disabled_material_light = 2131624014;
    public final static int shadow_end_color = 2131624015;
    public final static int shadow_mid_color = 2131624016;
    public final static int shadow_start_color = 2131624017;
    public final static int sidemenu_bg_color = 2131624018;
    public final static int snackbar_background_color = 2131624019;
    public final static int spoiler_color = 2131624020;
    public final static int switch_thumb_disabled_material_dark = 2131624021;
    public final static int switch_thumb_disabled_material_light = 2131624022;
    /**
     * switch_thumb_material_dark and _light come from the upper run (2131624052, 2131624053). The
     * disabled and normal variants on either side take the lower-run values 2131624021 to
     * 2131624024.
     */
    public final static int switch_thumb_material_dark = 2131624052;
    public final static int switch_thumb_material_light = 2131624053;
    public final static int switch_thumb_normal_material_dark = 2131624023;
    public final static int switch_thumb_normal_material_light = 2131624024;
    public final static int tabsScrollColor = 2131624025;
    public final static int transparent_over = 2131624026;
    public final static int wallet_bright_foreground_disabled_holo_light = 2131624027;
    public final static int wallet_bright_foreground_holo_dark = 2131624028;
    public final static int wallet_bright_foreground_holo_light = 2131624029;
    public final static int wallet_dim_foreground_disabled_holo_dark = 2131624030;
    public final static int wallet_dim_foreground_holo_dark = 2131624031;
    public final static int wallet_dim_foreground_inverse_disabled_holo_dark = 2131624032;
    public final static int wallet_dim_foreground_inverse_holo_dark = 2131624033;
    public final static int wallet_highlighted_text_holo_dark = 2131624034;
    public final static int wallet_highlighted_text_holo_light = 2131624035;
    public final static int wallet_hint_foreground_holo_dark = 2131624036;
    public final static int wallet_hint_foreground_holo_light = 2131624037;
    public final static int wallet_holo_blue_light = 2131624038;
    public final static int wallet_link_text_light = 2131624039;
    public final static int wallet_primary_text_holo_light = 2131624054;
    public final static int wallet_secondary_text_holo_dark = 2131624055;
    /**
     * white holds 2131624040, the top of the lower run and exactly one below the upper run's first
     * value, 2131624041. That is why the two runs join into one unbroken range: 105 lower values
     * plus 15 upper values make the 120 fields.
     */
    public final static int white = 2131624040;
}
