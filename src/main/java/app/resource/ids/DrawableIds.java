/*
 * Maps drawable names to fixed int identifiers that other code reads as static fields. Most fields
 * have their value in the declaration, so they are compile-time constants that the compiler copies
 * into each class using them. Five are blank finals filled by the static block below, so they are
 * read from this class at run time, and the first such read runs this class's initializer. Values
 * rise strictly in declaration order and are all distinct. They skip ranges, so no identifier can
 * be worked out from another by adding an offset.
 */
package app.resource.ids;

/**
 * The class holds only constants and has no lookup method, so callers pass or compare the ints
 * directly. No two names in this class share a value.
 */
public final class DrawableIds {
    /**
     * From here to btn_radio_on_to_off_mtrl_animation the values step by exactly one: 2131165302
     * plus 95 steps gives 2131165397 on the last of that run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165302;
    public static final int abc_action_bar_item_background_material = 2131165303;
    public static final int abc_btn_borderless_material = 2131165304;
    public static final int abc_btn_check_material = 2131165305;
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
    public static final int abc_vector_test = 2131165387;
    public static final int avd_hide_password = 2131165388;
    public static final int avd_show_password = 2131165389;
    public static final int btn_checkbox_checked_mtrl = 2131165390;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165391;
    public static final int btn_checkbox_unchecked_mtrl = 2131165392;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165393;
    public static final int btn_radio_off_mtrl = 2131165394;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165395;
    public static final int btn_radio_on_mtrl = 2131165396;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165397;
    /**
     * The sequence jumps here from 2131165397 to 2131165419, so no name in this class has any of
     * the values in between.
     */
    public static final int design_bottom_navigation_item_background = 2131165419;
    public static final int design_fab_background = 2131165420;
    public static final int design_ic_visibility = 2131165421;
    public static final int design_ic_visibility_off = 2131165422;
    /**
     * This is a blank final: the declaration has no value, and the static block assigns
     * 2131165423, which keeps the run from 2131165419 to 2131165424 unbroken. Because it is not a
     * constant expression, it cannot be a switch case label and is not copied into callers at
     * compile time.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131165424;
    /**
     * Another jump, from 2131165424 to 2131165429. The next one comes after 2131165433, where the
     * values resume at 2131165436.
     */
    public static final int ic_calendar_black_24dp = 2131165429;
    public static final int ic_clear_black_24dp = 2131165430;
    public static final int ic_edit_black_24dp = 2131165431;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131165432;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131165433;
    public static final int ic_menu_arrow_down_black_24dp = 2131165436;
    public static final int ic_menu_arrow_up_black_24dp = 2131165437;
    public static final int ic_mtrl_checked_circle = 2131165438;
    public static final int ic_mtrl_chip_checked_black = 2131165439;
    public static final int ic_mtrl_chip_checked_circle = 2131165440;
    public static final int ic_mtrl_chip_close_circle = 2131165441;
    /**
     * From 2131165443 to 2131165464 each value is used once. The blank finals below and
     * navigation_empty_icon take their slots from the static block.
     */
    public static final int mtrl_dialog_background = 2131165443;
    /**
     * This field and the next are only readable after class initialization. Code in a constant
     * context, such as a case label or an annotation argument, has to use one of the inline fields
     * instead.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131165446;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131165448;
    public static final int mtrl_popupmenu_background = 2131165449;
    public static final int mtrl_popupmenu_background_dark = 2131165450;
    public static final int mtrl_tabs_default_indicator = 2131165451;
    /**
     * Its value, 2131165452, lies between mtrl_tabs_default_indicator and
     * notification_action_background. The ascending order holds even though the assignment happens
     * in the static block.
     */
    public static final int navigation_empty_icon;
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
     * After 2131165464 the values resume at 2131165471 and end at 2131165473, the largest
     * identifier in this class.
     */
    public static final int test_custom_background = 2131165471;
    public static final int tooltip_frame_dark = 2131165472;
    public static final int tooltip_frame_light = 2131165473;

    static {
        // Each of the five blank finals must be assigned exactly once here, or the class does not
        // compile. The block runs once, when the class is first initialized, for example on the
        // first read of one of these five fields. Reading an inline constant does not trigger it.
        design_password_eye = 2131165423;
        mtrl_dropdown_arrow = 2131165444;
        mtrl_ic_arrow_drop_down = 2131165445;
        mtrl_ic_cancel = 2131165447;
        navigation_empty_icon = 2131165452;
    }
}
