/*
 * Maps names to fixed int IDs declared as compile-time constants, which referencing code inlines
 * when it is compiled. The 96 values are distinct and fill 0x7f060000 through 0x7f06005f with no
 * gaps. The lines are not in value order, so read numeric order from the literals, not from the
 * line order.
 */
package me.braletia.vkmv;

/** Resource IDs. */

public final class ViewIds {
    /**
     * abs__action_bar is 0x7f060028, one above abs__action_bar_container at 0x7f060027, even
     * though it is listed first.
     */
    public static final int abs__action_bar=0x7f060028;
    public static final int abs__action_bar_container=0x7f060027;
    /**
     * The abs__ title at 0x7f060016 and subtitle at 0x7f060017 are distinct from abs__title at
     * 0x7f060021 and from the unprefixed title at 0x7f060050.
     */
    public static final int abs__action_bar_subtitle=0x7f060017;
    public static final int abs__action_bar_title=0x7f060016;
    public static final int abs__action_context_bar=0x7f060029;
    public static final int abs__action_menu_divider=0x7f06000c;
    public static final int abs__action_menu_presenter=0x7f06000d;
    public static final int abs__action_mode_bar=0x7f06002c;
    public static final int abs__action_mode_bar_stub=0x7f06002b;
    public static final int abs__action_mode_close_button=0x7f06001a;
    public static final int abs__activity_chooser_view_content=0x7f06001b;
    /**
     * abs__checkbox (0x7f060024) and abs__content (0x7f060023) differ from checkbox (0x7f060012)
     * and content (0x7f060014) further down. The prefix is part of the name, so these pairs are
     * not interchangeable.
     */
    public static final int abs__checkbox=0x7f060024;
    public static final int abs__content=0x7f060023;
    public static final int abs__default_activity_button=0x7f06001e;
    public static final int abs__expand_activities_button=0x7f06001c;
    public static final int abs__home=0x7f06000a;
    public static final int abs__icon=0x7f060020;
    public static final int abs__image=0x7f06001d;
    public static final int abs__imageButton=0x7f060018;
    public static final int abs__list_item=0x7f06001f;
    public static final int abs__progress_circular=0x7f06000e;
    public static final int abs__progress_horizontal=0x7f06000f;
    public static final int abs__radio=0x7f060026;
    public static final int abs__search_badge=0x7f06002f;
    /**
     * abs__search_bar through abs__search_voice_btn, together with abs__submit_area, fill
     * 0x7f06002e to 0x7f060038. abs__search_button at 0x7f060030 is not search_button at
     * 0x7f06003b.
     */
    public static final int abs__search_bar=0x7f06002e;
    public static final int abs__search_button=0x7f060030;
    public static final int abs__search_close_btn=0x7f060035;
    public static final int abs__search_edit_frame=0x7f060031;
    public static final int abs__search_go_btn=0x7f060037;
    public static final int abs__search_mag_icon=0x7f060032;
    public static final int abs__search_plate=0x7f060033;
    public static final int abs__search_src_text=0x7f060034;
    public static final int abs__search_voice_btn=0x7f060038;
    public static final int abs__shortcut=0x7f060025;
    public static final int abs__split_action_bar=0x7f06002a;
    public static final int abs__submit_area=0x7f060036;
    public static final int abs__textButton=0x7f060019;
    public static final int abs__title=0x7f060021;
    public static final int abs__titleDivider=0x7f060022;
    public static final int abs__up=0x7f06000b;
    public static final int layout_root=0x7f060041;
    /**
     * listMode, normal, tabMode, useLogo and wrap_content take the five lowest values, 0x7f060000
     * to 0x7f060004.
     */
    public static final int listMode=0x7f060002;
    public static final int normal=0x7f060001;
    public static final int tabMode=0x7f060003;
    public static final int useLogo=0x7f060004;
    public static final int wrap_content=0x7f060000;
    /**
     * The action_ constants fill the top of the range, 0x7f060057 to 0x7f06005f, in an order
     * unlike their listing: action_sign_up is lowest and action_quality highest.
     */
    public static final int action_friends=0x7f06005d;
    public static final int action_groups=0x7f06005c;
    public static final int action_login=0x7f060058;
    public static final int action_quality=0x7f06005f;
    public static final int action_search=0x7f06005a;
    public static final int action_settings=0x7f060059;
    public static final int action_sign_up=0x7f060057;
    public static final int action_sort=0x7f06005e;
    public static final int action_user=0x7f06005b;
    public static final int bitrate=0x7f060052;
    /**
     * This download is 0x7f060054 and has nothing to do with the drawable constant of the same
     * name at 0x7f020070.
     */
    public static final int download=0x7f060054;
    public static final int duration=0x7f060051;
    public static final int list_footer=0x7f06004d;
    public static final int list_footer_root=0x7f06004c;
    /**
     * music_list at 0x7f06004a sits between side_list at 0x7f060049 and side_listview at
     * 0x7f06004b.
     */
    public static final int music_list=0x7f06004a;
    public static final int playpause=0x7f06004f;
    public static final int preview=0x7f060055;
    public static final int progress=0x7f060048;
    public static final int progress_bar=0x7f06004e;
    public static final int quality=0x7f060056;
    public static final int search_button=0x7f06003b;
    public static final int search_view=0x7f060039;
    public static final int seekbar=0x7f060053;
    public static final int side_list=0x7f060049;
    public static final int side_listview=0x7f06004b;
    public static final int title=0x7f060050;
    public static final int video=0x7f060015;
    /**
     * editText1, editText2, checkbox, button_login and content take 0x7f060010 to 0x7f060014, just
     * after abs__progress_horizontal.
     */
    public static final int button_login=0x7f060013;
    public static final int checkbox=0x7f060012;
    public static final int content=0x7f060014;
    public static final int editText1=0x7f060010;
    public static final int editText2=0x7f060011;
    public static final int edit_query=0x7f06002d;
    public static final int edit_text=0x7f060040;
    public static final int image=0x7f06003f;
    public static final int spinner=0x7f060045;
    public static final int text1=0x7f060046;
    public static final int content_subtype=0x7f060047;
    public static final int autocomplete_view=0x7f06003a;
    public static final int btnChoose=0x7f06003e;
    public static final int imageView=0x7f06003c;
    public static final int textView=0x7f06003d;
    public static final int message=0x7f060043;
    public static final int scrollView=0x7f060042;
    public static final int text=0x7f060044;
    /**
     * The five home and show constants take 0x7f060005 to 0x7f060009, between useLogo and
     * abs__home.
     */
    public static final int homeAsUp=0x7f060006;
    public static final int showHome=0x7f060005;
    public static final int disableHome=0x7f060009;
    public static final int showCustom=0x7f060008;
    public static final int showTitle=0x7f060007;
}
