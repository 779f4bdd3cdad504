/*
 * Integer constants, one per named layout, so that other code can refer to a layout by name
 * instead of by value. Each field is a static final int with a constant initializer, so the Java
 * compiler copies its value into every class that reads it. Changing a value here therefore does
 * not reach those classes until they are recompiled as well.
 */
package me.braletia.vkmv;

public final class Layouts {
    /**
     * Values run without gaps from here to the last field, each one higher than the field above
     * it, so all forty-five are distinct. A new entry must not reuse a value already taken in this
     * sequence.
     */
    public static final int a_login = 2130903040;
    public static final int a_search = 2130903041;
    public static final int a_video_player = 2130903042;
    public static final int abs__action_bar_home = 2130903043;
    public static final int abs__action_bar_tab = 2130903044;
    public static final int abs__action_bar_tab_bar_view = 2130903045;
    public static final int abs__action_bar_title_item = 2130903046;
    public static final int abs__action_menu_item_layout = 2130903047;
    public static final int abs__action_menu_layout = 2130903048;
    public static final int abs__action_mode_bar = 2130903049;
    public static final int abs__action_mode_close_item = 2130903050;
    public static final int abs__activity_chooser_view = 2130903051;
    public static final int abs__activity_chooser_view_list_item = 2130903052;
    public static final int abs__dialog_title_holo = 2130903053;
    public static final int abs__list_menu_item_checkbox = 2130903054;
    public static final int abs__list_menu_item_icon = 2130903055;
    public static final int abs__list_menu_item_layout = 2130903056;
    public static final int abs__list_menu_item_radio = 2130903057;
    public static final int abs__popup_menu_item_layout = 2130903058;
    public static final int abs__screen_action_bar = 2130903059;
    public static final int abs__screen_action_bar_overlay = 2130903060;
    public static final int abs__screen_simple = 2130903061;
    public static final int abs__screen_simple_overlay_action_mode = 2130903062;
    public static final int abs__search_dropdown_item_icons_2line = 2130903063;
    public static final int abs__search_view = 2130903064;
    public static final int abs__simple_dropdown_hint = 2130903065;
    public static final int action_search = 2130903066;
    public static final int airpush_notify = 2130903067;
    public static final int chooser_list = 2130903068;
    public static final int d_captcha = 2130903069;
    public static final int d_quality_warning = 2130903070;
    public static final int d_secutity_check = 2130903071;
    public static final int d_video_details = 2130903072;
    public static final int dropdown_item = 2130903073;
    public static final int f_content = 2130903074;
    public static final int f_music_list = 2130903075;
    public static final int f_my_music = 2130903076;
    public static final int f_side_list = 2130903077;
    public static final int list_footer = 2130903078;
    public static final int list_row_music = 2130903079;
    public static final int list_row_video = 2130903080;
    public static final int sherlock_spinner_dropdown_item = 2130903081;
    public static final int sherlock_spinner_item = 2130903082;
    public static final int side_list_progress = 2130903083;
    public static final int simple_list_item_activated_1 = 2130903084;
}
