/*
 * Holds integer identifiers for drawable resources as compile-time constants, one public static
 * final int per name, with no methods or state. Callers pass these values wherever a drawable id
 * is expected; nothing here looks anything up. Because every field is a constant set from a
 * literal, javac copies each value into the classes that read it, so a changed value reaches those
 * classes only once they are recompiled. Names run in alphabetical order, and values rise strictly
 * in that same order, from 2131165302 to 2131165473.
 */
package app.resources;

/**
 * Declared final so no subclass can add ids under this name. Every member is static, so fields are
 * read by qualified name, such as DrawableRes.abc_btn_check_material, rather than through an
 * instance.
 */
public final class DrawableRes {
    /**
     * This is the smallest value in the class. Each following field in this first run is exactly
     * one greater than the one before it, so abc_action_bar_item_background_material is 2131165302
     * + 1 = 2131165303.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165302;

    public static final int abc_action_bar_item_background_material = 2131165303;

    public static final int abc_btn_borderless_material = 2131165304;

    public static final int abc_btn_check_material = 2131165305;

    /**
     * The _anim entry sorts directly after its plain counterpart, so it takes the next value:
     * 2131165305, then 2131165306.
     */
    public static final int abc_btn_check_material_anim = 2131165306;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131165307;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165308;

    public static final int abc_btn_colored_material = 2131165309;

    public static final int abc_btn_default_mtrl_shape = 2131165310;

    public static final int abc_btn_radio_material = 2131165311;

    public static final int abc_btn_radio_material_anim = 2131165312;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165313;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165314;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165315;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165316;

    public static final int abc_cab_background_internal_bg = 2131165317;

    public static final int abc_cab_background_top_material = 2131165318;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165319;

    public static final int abc_control_background_material = 2131165320;

    public static final int abc_dialog_material_background = 2131165321;

    public static final int abc_edit_text_material = 2131165322;

    public static final int abc_ic_ab_back_material = 2131165323;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165324;

    public static final int abc_ic_clear_material = 2131165325;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165326;

    public static final int abc_ic_go_search_api_material = 2131165327;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165328;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165329;

    public static final int abc_ic_menu_overflow_material = 2131165330;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165331;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165332;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165333;

    public static final int abc_ic_search_api_material = 2131165334;

    public static final int abc_ic_star_black_16dp = 2131165335;

    public static final int abc_ic_star_black_36dp = 2131165336;

    public static final int abc_ic_star_black_48dp = 2131165337;

    public static final int abc_ic_star_half_black_16dp = 2131165338;

    public static final int abc_ic_star_half_black_36dp = 2131165339;

    public static final int abc_ic_star_half_black_48dp = 2131165340;

    public static final int abc_ic_voice_search_api_material = 2131165341;

    public static final int abc_item_background_holo_dark = 2131165342;

    public static final int abc_item_background_holo_light = 2131165343;

    public static final int abc_list_divider_material = 2131165344;

    public static final int abc_list_divider_mtrl_alpha = 2131165345;

    public static final int abc_list_focused_holo = 2131165346;

    public static final int abc_list_longpressed_holo = 2131165347;

    /**
     * In each dark/light pair, _dark sorts first and so holds the lower of the two values, here
     * 2131165348 against 2131165349 for the light variant.
     */
    public static final int abc_list_pressed_holo_dark = 2131165348;

    public static final int abc_list_pressed_holo_light = 2131165349;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165350;

    public static final int abc_list_selector_background_transition_holo_light = 2131165351;

    public static final int abc_list_selector_disabled_holo_dark = 2131165352;

    public static final int abc_list_selector_disabled_holo_light = 2131165353;

    public static final int abc_list_selector_holo_dark = 2131165354;

    public static final int abc_list_selector_holo_light = 2131165355;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165356;

    public static final int abc_popup_background_mtrl_mult = 2131165357;

    public static final int abc_ratingbar_indicator_material = 2131165358;

    public static final int abc_ratingbar_material = 2131165359;

    public static final int abc_ratingbar_small_material = 2131165360;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165361;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165362;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165363;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165364;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165365;

    public static final int abc_seekbar_thumb_material = 2131165366;

    public static final int abc_seekbar_tick_mark_material = 2131165367;

    public static final int abc_seekbar_track_material = 2131165368;

    public static final int abc_spinner_mtrl_am_alpha = 2131165369;

    public static final int abc_spinner_textfield_background_material = 2131165370;

    public static final int abc_switch_thumb_material = 2131165371;

    public static final int abc_switch_track_mtrl_alpha = 2131165372;

    public static final int abc_tab_indicator_material = 2131165373;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165374;

    public static final int abc_text_cursor_material = 2131165375;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131165376;

    public static final int abc_text_select_handle_left_mtrl_light = 2131165377;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165378;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131165379;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131165380;

    public static final int abc_text_select_handle_right_mtrl_light = 2131165381;

    public static final int abc_textfield_activated_mtrl_alpha = 2131165382;

    public static final int abc_textfield_default_mtrl_alpha = 2131165383;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165384;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165385;

    public static final int abc_textfield_search_material = 2131165386;

    /**
     * This is the last entry of the first contiguous run: the 86 values from 2131165302 through
     * 2131165387 have no gaps.
     */
    public static final int abc_vector_test = 2131165387;

    /**
     * The value jumps from 2131165387 to 2131165390, skipping 2131165388 and 2131165389. An id in
     * this class therefore cannot be derived from a neighbour by adding an offset across a run
     * boundary; read each one by its name.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165390;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165391;

    public static final int btn_checkbox_unchecked_mtrl = 2131165392;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165393;

    public static final int btn_radio_off_mtrl = 2131165394;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131165395;

    public static final int btn_radio_on_mtrl = 2131165396;

    /**
     * This closes the eight-entry run from 2131165390 to 2131165397.
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165397;

    /**
     * The next jump is from 2131165397 to 2131165453, a difference of 56. The twelve notification
     * and notify entries that follow are contiguous up to 2131165464.
     */
    public static final int notification_action_background = 2131165453;

    public static final int notification_bg = 2131165454;

    public static final int notification_bg_low = 2131165455;

    public static final int notification_bg_low_normal = 2131165456;

    public static final int notification_bg_low_pressed = 2131165457;

    public static final int notification_bg_normal = 2131165458;

    public static final int notification_bg_normal_pressed = 2131165459;

    public static final int notification_icon_background = 2131165460;

    public static final int notification_template_icon_bg = 2131165461;

    public static final int notification_template_icon_low_bg = 2131165462;

    public static final int notification_tile_bg = 2131165463;

    public static final int notify_panel_notification_icon_bg = 2131165464;

    /**
     * The value jumps from 2131165464 to 2131165472. These two tooltip values are consecutive and
     * are the largest in the class, and since no two fields share a value, a switch or map keyed
     * by these ids sees each name once.
     */
    public static final int tooltip_frame_dark = 2131165472;

    public static final int tooltip_frame_light = 2131165473;
}
