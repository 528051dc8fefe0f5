/*
 * Maps drawable names to int keys as 157 static constants in one final class, with no methods or
 * state. Unlike the color and dimen keys, these values rise by exactly one from each field to the
 * next in listing order, from 2130837504 to 2130837660. A field's value is therefore the first
 * value plus its position. Names run alphabetically except for the last field, which still takes
 * the next number. The whole range sits below the dimen and color ranges.
 */
package org.mirolin.ddailyapp;

/**
 * The '$' in the name is an ordinary identifier character. Every field is a constant int, so the
 * compiler inlines the values into readers and allows them as switch case labels. Because no value
 * repeats, no two fields here compare equal.
 */
public final class R$drawable {
    /**
     * This is position zero, 2130837504. As a worked example of the one-per-field rule,
     * about_button is 59 fields further on and holds 2130837504 + 59 = 2130837563; top_banner, 155
     * fields on, holds 2130837659.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public final static int abc_btn_borderless_material = 2130837505;
    public final static int abc_btn_check_material = 2130837506;
    /**
     * Numbered variants such as _000 and _015 are two unrelated keys as far as this class goes,
     * holding the consecutive values 2130837507 and 2130837508. Nothing here orders or counts them
     * as frames.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public final static int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public final static int abc_btn_default_mtrl_shape = 2130837509;
    public final static int abc_btn_radio_material = 2130837510;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public final static int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public final static int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public final static int abc_cab_background_internal_bg = 2130837517;
    public final static int abc_cab_background_top_material = 2130837518;
    public final static int abc_cab_background_top_mtrl_alpha = 2130837519;
    public final static int abc_dialog_material_background_dark = 2130837520;
    public final static int abc_dialog_material_background_light = 2130837521;
    public final static int abc_edit_text_material = 2130837522;
    public final static int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public final static int abc_ic_clear_mtrl_alpha = 2130837524;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public final static int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public final static int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public final static int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public final static int abc_ic_search_api_mtrl_alpha = 2130837533;
    public final static int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public final static int abc_item_background_holo_dark = 2130837535;
    public final static int abc_item_background_holo_light = 2130837536;
    public final static int abc_list_divider_mtrl_alpha = 2130837537;
    public final static int abc_list_focused_holo = 2130837538;
    public final static int abc_list_longpressed_holo = 2130837539;
    public final static int abc_list_pressed_holo_dark = 2130837540;
    public final static int abc_list_pressed_holo_light = 2130837541;
    public final static int abc_list_selector_background_transition_holo_dark = 2130837542;
    public final static int abc_list_selector_background_transition_holo_light = 2130837543;
    public final static int abc_list_selector_disabled_holo_dark = 2130837544;
    public final static int abc_list_selector_disabled_holo_light = 2130837545;
    public final static int abc_list_selector_holo_dark = 2130837546;
    public final static int abc_list_selector_holo_light = 2130837547;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public final static int abc_popup_background_mtrl_mult = 2130837549;
    public final static int abc_ratingbar_full_material = 2130837550;
    public final static int abc_spinner_mtrl_am_alpha = 2130837551;
    public final static int abc_spinner_textfield_background_material = 2130837552;
    public final static int abc_switch_thumb_material = 2130837553;
    public final static int abc_switch_track_mtrl_alpha = 2130837554;
    public final static int abc_tab_indicator_material = 2130837555;
    public final static int abc_tab_indicator_mtrl_alpha = 2130837556;
    public final static int abc_text_cursor_mtrl_alpha = 2130837557;
    public final static int abc_textfield_activated_mtrl_alpha = 2130837558;
    public final static int abc_textfield_default_mtrl_alpha = 2130837559;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public final static int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public final static int abc_textfield_search_material = 2130837562;
    /**
     * about_button is the first name without the abc_ prefix. The 59 prefixed fields above it fill
     * 2130837504 to 2130837562.
     */
    public final static int about_button = 2130837563;
    public final static int all_button = 2130837564;
    public final static int art_button = 2130837565;
    public final static int comics_button = 2130837566;
    /**
     * The 26 common_ fields hold 2130837567 to 2130837592 in the order their names sort, with the
     * signin icon variants ahead of the signin text variants.
     */
    public final static int common_full_open_on_phone = 2130837567;
    public final static int common_ic_googleplayservices = 2130837568;
    public final static int common_signin_btn_icon_dark = 2130837569;
    public final static int common_signin_btn_icon_disabled_dark = 2130837570;
    public final static int common_signin_btn_icon_disabled_focus_dark = 2130837571;
    public final static int common_signin_btn_icon_disabled_focus_light = 2130837572;
    public final static int common_signin_btn_icon_disabled_light = 2130837573;
    public final static int common_signin_btn_icon_focus_dark = 2130837574;
    public final static int common_signin_btn_icon_focus_light = 2130837575;
    public final static int common_signin_btn_icon_light = 2130837576;
    public final static int common_signin_btn_icon_normal_dark = 2130837577;
    public final static int common_signin_btn_icon_normal_light = 2130837578;
    public final static int common_signin_btn_icon_pressed_dark = 2130837579;
    public final static int common_signin_btn_icon_pressed_light = 2130837580;
    public final static int common_signin_btn_text_dark = 2130837581;
    public final static int common_signin_btn_text_disabled_dark = 2130837582;
    public final static int common_signin_btn_text_disabled_focus_dark = 2130837583;
    public final static int common_signin_btn_text_disabled_focus_light = 2130837584;
    public final static int common_signin_btn_text_disabled_light = 2130837585;
    public final static int common_signin_btn_text_focus_dark = 2130837586;
    public final static int common_signin_btn_text_focus_light = 2130837587;
    public final static int common_signin_btn_text_light = 2130837588;
    public final static int common_signin_btn_text_normal_dark = 2130837589;
    public final static int common_signin_btn_text_normal_light = 2130837590;
    public final static int common_signin_btn_text_pressed_dark = 2130837591;
    public final static int common_signin_btn_text_pressed_light = 2130837592;
    public final static int community_button = 2130837593;
    public final static int dd_widget_preview = 2130837594;
    public final static int eqd_widget_background = 2130837595;
    public final static int fab_background = 2130837596;
    public final static int fav_button = 2130837597;
    public final static int fics_button = 2130837598;
    public final static int header = 2130837599;
    /**
     * The ic_ fields span 2130837600 to 2130837635. Grey and non-grey variants, such as
     * ic_action_favorite at 2130837603 and ic_action_favorite_grey at 2130837604, are separate
     * keys, so choosing one over the other means using a different number.
     */
    public final static int ic_action_back = 2130837600;
    public final static int ic_action_cancel = 2130837601;
    public final static int ic_action_done = 2130837602;
    public final static int ic_action_favorite = 2130837603;
    public final static int ic_action_favorite_grey = 2130837604;
    public final static int ic_action_forward = 2130837605;
    public final static int ic_action_menu = 2130837606;
    public final static int ic_action_navigation_menu = 2130837607;
    /**
     * ic_action_not_favorite sorts after ic_action_navigation_menu, so it holds 2130837608 rather
     * than sitting beside ic_action_favorite. Related names are not guaranteed adjacent values.
     */
    public final static int ic_action_not_favorite = 2130837608;
    public final static int ic_action_not_favorite_grey = 2130837609;
    public final static int ic_action_refresh = 2130837610;
    public final static int ic_action_save = 2130837611;
    public final static int ic_action_save_grey = 2130837612;
    public final static int ic_action_share = 2130837613;
    public final static int ic_action_share_grey = 2130837614;
    public final static int ic_add = 2130837615;
    public final static int ic_add_white_48dp = 2130837616;
    public final static int ic_check_mark_green = 2130837617;
    public final static int ic_deselect_all = 2130837618;
    public final static int ic_edit_black_48dp = 2130837619;
    public final static int ic_edit_grey = 2130837620;
    /**
     * By the position rule, ic_id_login is field 117 and holds 2130837504 + 117 = 2130837621.
     */
    public final static int ic_id_login = 2130837621;
    public final static int ic_more_vert_white_48dp = 2130837622;
    public final static int ic_notify = 2130837623;
    public final static int ic_open_in_browser = 2130837624;
    /**
     * The four ic_plusone_ fields hold 2130837625 to 2130837628 in name order: medium, small,
     * standard, tall.
     */
    public final static int ic_plusone_medium_off_client = 2130837625;
    public final static int ic_plusone_small_off_client = 2130837626;
    public final static int ic_plusone_standard_off_client = 2130837627;
    public final static int ic_plusone_tall_off_client = 2130837628;
    public final static int ic_refresh_black_48dp = 2130837629;
    public final static int ic_refresh_grey = 2130837630;
    public final static int ic_select_all = 2130837631;
    public final static int ic_spoiler = 2130837632;
    public final static int ic_stub = 2130837633;
    public final static int ic_tab_article = 2130837634;
    public final static int ic_tab_comments = 2130837635;
    public final static int imageview_border = 2130837636;
    public final static int info_button = 2130837637;
    public final static int label_button = 2130837638;
    public final static int logo = 2130837639;
    public final static int media_button = 2130837640;
    public final static int news_button = 2130837641;
    public final static int no_fanfic_button = 2130837642;
    public final static int options_button = 2130837643;
    public final static int poll_button = 2130837644;
    /**
     * The three postbuttonshape fields hold 2130837645 to 2130837647, base name first, since a
     * name sorts before any longer name it begins.
     */
    public final static int postbuttonshape = 2130837645;
    public final static int postbuttonshape_normal = 2130837646;
    public final static int postbuttonshape_pressed = 2130837647;
    public final static int powered_by_google_dark = 2130837648;
    public final static int powered_by_google_light = 2130837649;
    public final static int previewpane_header_drawable = 2130837650;
    public final static int privacy_button = 2130837651;
    public final static int search_button = 2130837652;
    public final static int searchview_border = 2130837653;
    public final static int snackbar_background = 2130837654;
    /**
     * splash and splash_wide are adjacent keys, 2130837655 and 2130837656, by the same name-order
     * rule.
     */
    public final static int splash = 2130837655;
    public final static int splash_wide = 2130837656;
    public final static int staff_button = 2130837657;
    public final static int submit_button = 2130837658;
    public final static int top_banner = 2130837659;
    /**
     * This is the only field out of alphabetical order; by name it would follow no_fanfic_button.
     * It still holds 2130837660, one above top_banner, because values follow listing position
     * rather than name. It is also the largest value in the class.
     */
    public final static int notification_template_icon_bg = 2130837660;
}
