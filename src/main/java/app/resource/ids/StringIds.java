/*
 * Maps string names to fixed int identifiers. Fields with an inline value are compile-time
 * constants copied into each user at compile time. The fourteen blank finals get their values in
 * the static block, so they are read from this class at run time, and that read first runs its
 * initializer. The values rise strictly in declaration order, are all distinct, and span
 * 2131623936 to 2131624063 with gaps.
 */
package app.resource.ids;

/**
 * None of these values equals any value in DrawableIds or BadgeStringIds. BadgeStringIds'
 * 2131558400 falls below this class's whole range.
 */
public final class StringIds {
    /**
     * Values step by one up to 2131623962 on abc_toolbar_collapse_description, then jump to
     * 2131623965.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_menu_alt_shortcut_label = 2131623944;
    public static final int abc_menu_ctrl_shortcut_label = 2131623945;
    public static final int abc_menu_delete_shortcut_label = 2131623946;
    public static final int abc_menu_enter_shortcut_label = 2131623947;
    public static final int abc_menu_function_shortcut_label = 2131623948;
    public static final int abc_menu_meta_shortcut_label = 2131623949;
    public static final int abc_menu_shift_shortcut_label = 2131623950;
    public static final int abc_menu_space_shortcut_label = 2131623951;
    public static final int abc_menu_sym_shortcut_label = 2131623952;
    public static final int abc_prepend_shortcut_label = 2131623953;
    public static final int abc_search_hint = 2131623954;
    public static final int abc_searchview_description_clear = 2131623955;
    public static final int abc_searchview_description_query = 2131623956;
    public static final int abc_searchview_description_search = 2131623957;
    public static final int abc_searchview_description_submit = 2131623958;
    public static final int abc_searchview_description_voice = 2131623959;
    public static final int abc_shareactionprovider_share_with = 2131623960;
    public static final int abc_shareactionprovider_share_with_application = 2131623961;
    public static final int abc_toolbar_collapse_description = 2131623962;
    public static final int appbar_scrolling_view_behavior = 2131623965;
    public static final int bottom_sheet_behavior = 2131623966;
    /**
     * The three character_counter fields get 2131623970 to 2131623972 from the static block. So
     * they are not constant expressions and cannot serve as switch case labels.
     */
    public static final int character_counter_content_description;
    public static final int character_counter_overflowed_content_description;
    public static final int character_counter_pattern;
    public static final int chip_text = 2131623973;
    /**
     * This field's 2131623974 follows chip_text's 2131623973. The next value then jumps to
     * 2131623997.
     */
    public static final int clear_text_end_icon_content_description;
    public static final int error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior = 2131623999;
    public static final int fab_transformation_sheet_behavior = 2131624000;
    public static final int hide_bottom_view_on_scroll_behavior = 2131624017;
    public static final int icon_content_description = 2131624018;
    /**
     * Values 2131624024 through 2131624060 form one unbroken run. It mixes inline constants with
     * blank finals such as this one and the day, year and password toggle fields.
     */
    public static final int mtrl_badge_numberless_content_description;
    public static final int mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix;
    public static final int mtrl_picker_a11y_next_month = 2131624027;
    public static final int mtrl_picker_a11y_prev_month = 2131624028;
    public static final int mtrl_picker_announce_current_selection = 2131624029;
    public static final int mtrl_picker_cancel = 2131624030;
    public static final int mtrl_picker_confirm = 2131624031;
    public static final int mtrl_picker_date_format = 2131624032;
    public static final int mtrl_picker_date_format_without_year = 2131624033;
    public static final int mtrl_picker_date_header_selected = 2131624034;
    public static final int mtrl_picker_date_header_title = 2131624035;
    public static final int mtrl_picker_date_header_unselected = 2131624036;
    public static final int mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_invalid_format = 2131624038;
    public static final int mtrl_picker_invalid_range = 2131624039;
    public static final int mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_out_of_range = 2131624041;
    public static final int mtrl_picker_range_header_only_end_selected = 2131624042;
    public static final int mtrl_picker_range_header_only_start_selected = 2131624043;
    public static final int mtrl_picker_range_header_selected = 2131624044;
    public static final int mtrl_picker_range_header_title = 2131624045;
    public static final int mtrl_picker_range_header_unselected = 2131624046;
    public static final int mtrl_picker_save = 2131624047;
    public static final int mtrl_picker_text_input_date_format = 2131624048;
    public static final int mtrl_picker_text_input_date_hint = 2131624049;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131624050;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131624051;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131624052;
    public static final int mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131624054;
    public static final int mtrl_picker_toggle_to_year_selection;
    public static final int password_toggle_content_description;
    public static final int path_password_eye = 2131624057;
    public static final int path_password_eye_mask_strike_through = 2131624058;
    public static final int path_password_eye_mask_visible = 2131624059;
    public static final int path_password_strike_through = 2131624060;
    /**
     * The value 2131624061 is skipped. These last two fields hold the highest values in the class.
     */
    public static final int search_menu_title = 2131624062;
    public static final int status_bar_notification_info_overflow = 2131624063;

    static {
        // Each of the fourteen blank finals above must be assigned exactly once here. The block
        // runs once, at class initialization, which reading an inline constant does not cause.
        character_counter_content_description = 2131623970;
        character_counter_overflowed_content_description = 2131623971;
        character_counter_pattern = 2131623972;
        clear_text_end_icon_content_description = 2131623974;
        error_icon_content_description = 2131623997;
        exposed_dropdown_menu_content_description = 2131623998;
        mtrl_badge_numberless_content_description = 2131624024;
        mtrl_chip_close_icon_content_description = 2131624025;
        mtrl_exceed_max_badge_number_suffix = 2131624026;
        mtrl_picker_day_of_week_column_header = 2131624037;
        mtrl_picker_navigate_to_year_description = 2131624040;
        mtrl_picker_toggle_to_day_selection = 2131624053;
        mtrl_picker_toggle_to_year_selection = 2131624055;
        password_toggle_content_description = 2131624056;
    }
}
