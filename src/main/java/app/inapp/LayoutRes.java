/*
 * Declares int constants only, with no behavior. Each is static final with a literal value, so
 * Java treats it as a compile-time constant and copies the number into every class that reads it;
 * a changed value reaches those classes only once they are recompiled.
 */
package app.inapp;

public final class LayoutRes {
    /**
     * The values are all distinct and rise in declaration order, so any of them can serve as case
     * labels in one switch without a duplicate-label error.
     */
    public static final int activity_endisable_service = 2131558480;
    /**
     * These two are adjacent values, 2131558581 and 2131558582.
     */
    public static final int browser_actions_context_menu_page = 2131558581;
    public static final int browser_actions_context_menu_row = 2131558582;
    public static final int hms_download_progress = 2131558640;
    /**
     * From here through ins_star_rating_layout the twenty-one values run without gaps, 2131558644
     * up to 2131558664.
     */
    public static final int ins_but_xcv_adjacent = 2131558644;
    public static final int ins_but_xcv_single = 2131558645;
    public static final int ins_but_xcv_stacked = 2131558646;
    public static final int ins_lay_ter_con = 2131558647;
    public static final int ins_lay_xcv_bot_top = 2131558648;
    public static final int ins_lay_xcv_carousel = 2131558649;
    public static final int ins_lay_xcv_cou_bot_top = 2131558650;
    public static final int ins_lay_xcv_cou_dir = 2131558651;
    public static final int ins_lay_xcv_dis_but = 2131558652;
    public static final int ins_lay_xcv_discovery = 2131558653;
    public static final int ins_lay_xcv_expanded = 2131558654;
    public static final int ins_lay_xcv_lead = 2131558655;
    public static final int ins_lay_xcv_slider = 2131558656;
    public static final int ins_lay_xcv_sty_0 = 2131558657;
    public static final int ins_lay_xcv_sty_1 = 2131558658;
    public static final int ins_lay_xcv_sty_2 = 2131558659;
    public static final int ins_lay_xcv_sty_3 = 2131558660;
    public static final int ins_lay_xcv_sty_4 = 2131558661;
    public static final int ins_lay_xcv_sty_5 = 2131558662;
    public static final int ins_lay_xcv_terms_view = 2131558663;
    public static final int ins_star_rating_layout = 2131558664;
    /**
     * The next fifteen constants run consecutively from 2131558784 to 2131558798.
     */
    public static final int notification_action = 2131558784;
    public static final int notification_action_tombstone = 2131558785;
    public static final int notification_media_action = 2131558786;
    public static final int notification_media_cancel_action = 2131558787;
    public static final int notification_template_big_media = 2131558788;
    public static final int notification_template_big_media_custom = 2131558789;
    public static final int notification_template_big_media_narrow = 2131558790;
    public static final int notification_template_big_media_narrow_custom = 2131558791;
    public static final int notification_template_custom_big = 2131558792;
    public static final int notification_template_icon_group = 2131558793;
    public static final int notification_template_lines_media = 2131558794;
    public static final int notification_template_media = 2131558795;
    public static final int notification_template_media_custom = 2131558796;
    public static final int notification_template_part_chronometer = 2131558797;
    public static final int notification_template_part_time = 2131558798;
    /**
     * The last two are again adjacent, 2131558833 and 2131558834.
     */
    public static final int upsdk_app_dl_progress_dialog = 2131558833;
    public static final int upsdk_ota_update_view = 2131558834;
}
