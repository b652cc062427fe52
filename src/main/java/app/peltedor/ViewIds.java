/*
 * Holds the integer view ids that the binding classes in this program pass to findViewById and
 * getResourceName, as public static final int fields in one final class with no methods. Most
 * fields are initialized inline; the rest are blank finals filled by the static initializer at the
 * end of the class. Every id the bindings here look up (st_vod_next, holder, loading_layout,
 * icon_holder, peltedor_title and the others) belongs to that second group, so each such read goes
 * to the field at run time, after that initializer has run.
 */
package app.peltedor;

public final class ViewIds {
  /**
   * An initializer that is a constant expression makes the field a compile-time constant: any
   * class compiled against it copies 2131361807 into its own code, so changing a value here
   * reaches that class only once it is recompiled. These inline fields can also serve as switch
   * case labels, which the fields assigned in the static block cannot.
   */
  public static final int accessibility_action_clickable_span = 2131361807;

  /**
   * The accessibility_custom_action names sort as text, not by number, and the values rise in that
   * text order: _0 is 2131361808 and _1 is 2131361809, then _10 through _19 take 2131361810 to
   * 2131361819 before _2 gets 2131361820. An id for action n therefore cannot be computed as a
   * base plus n; use the named field.
   */
  public static final int accessibility_custom_action_0 = 2131361808;

  public static final int accessibility_custom_action_1 = 2131361809;

  public static final int accessibility_custom_action_10 = 2131361810;

  public static final int accessibility_custom_action_11 = 2131361811;

  public static final int accessibility_custom_action_12 = 2131361812;

  public static final int accessibility_custom_action_13 = 2131361813;

  public static final int accessibility_custom_action_14 = 2131361814;

  public static final int accessibility_custom_action_15 = 2131361815;

  public static final int accessibility_custom_action_16 = 2131361816;

  public static final int accessibility_custom_action_17 = 2131361817;

  public static final int accessibility_custom_action_18 = 2131361818;

  public static final int accessibility_custom_action_19 = 2131361819;

  public static final int accessibility_custom_action_2 = 2131361820;

  public static final int accessibility_custom_action_20 = 2131361821;

  public static final int accessibility_custom_action_21 = 2131361822;

  public static final int accessibility_custom_action_22 = 2131361823;

  public static final int accessibility_custom_action_23 = 2131361824;

  public static final int accessibility_custom_action_24 = 2131361825;

  public static final int accessibility_custom_action_25 = 2131361826;

  public static final int accessibility_custom_action_26 = 2131361827;

  public static final int accessibility_custom_action_27 = 2131361828;

  public static final int accessibility_custom_action_28 = 2131361829;

  public static final int accessibility_custom_action_29 = 2131361830;

  public static final int accessibility_custom_action_3 = 2131361831;

  public static final int accessibility_custom_action_30 = 2131361832;

  public static final int accessibility_custom_action_31 = 2131361833;

  public static final int accessibility_custom_action_4 = 2131361834;

  public static final int accessibility_custom_action_5 = 2131361835;

  public static final int accessibility_custom_action_6 = 2131361836;

  public static final int accessibility_custom_action_7 = 2131361837;

  public static final int accessibility_custom_action_8 = 2131361838;

  public static final int accessibility_custom_action_9 = 2131361839;

  /**
   * Values are not contiguous across the class: accessibility_custom_action_9 is 2131361839 and
   * action_bar is 2131361843, so adjacent fields need not hold adjacent ids.
   */
  public static final int action_bar = 2131361843;

  public static final int action_bar_activity_content = 2131361844;

  public static final int action_bar_container = 2131361845;

  public static final int action_bar_root = 2131361846;

  public static final int action_bar_spinner = 2131361847;

  public static final int action_bar_subtitle = 2131361848;

  public static final int action_bar_title = 2131361849;

  public static final int action_container = 2131361850;

  public static final int action_context_bar = 2131361851;

  public static final int action_divider = 2131361852;

  public static final int action_image = 2131361854;

  public static final int action_menu_divider = 2131361855;

  public static final int action_menu_presenter = 2131361856;

  public static final int action_mode_bar = 2131361857;

  public static final int action_mode_bar_stub = 2131361858;

  public static final int action_mode_close_button = 2131361859;

  public static final int action_text = 2131361860;

  public static final int actions = 2131361861;

  public static final int activity_chooser_view_content = 2131361862;

  public static final int add = 2131361864;

  public static final int alertTitle = 2131361867;

  public static final int all = 2131361869;

  public static final int async = 2131361877;

  public static final int blocking = 2131361889;

  public static final int bottom = 2131361897;

  public static final int buttonPanel = 2131362000;

  public static final int checkbox = 2131362064;

  public static final int checked = 2131362080;

  public static final int chronometer = 2131362086;

  /**
   * close_button has no initializer, which makes it a blank final; Java requires the static block
   * below to assign it exactly once, and a missing or second assignment fails to compile. The same
   * rule holds for every field here that lacks an initializer.
   */
  public static final int close_button;

  public static final int content = 2131362131;

  public static final int contentPanel = 2131362133;

  public static final int custom = 2131362150;

  public static final int customPanel = 2131362151;

  public static final int decor_content_parent = 2131362176;

  public static final int defaultStrategy = 2131362177;

  public static final int default_activity_button = 2131362178;

  /**
   * StoryGroupItemBinding.inflate checks default_loading_view before any other id, so a layout
   * lacking it reports this name even when later views are also absent.
   */
  public static final int default_loading_view;

  public static final int dialog_button = 2131362187;

  public static final int edit_query = 2131362220;

  public static final int end = 2131362225;

  public static final int expand_activities_button = 2131362231;

  public static final int expanded_menu = 2131362233;

  public static final int forever = 2131362294;

  public static final int glide_custom_view_target_tag = 2131362302;

  public static final int group_divider = 2131362306;

  public static final int group_view_item = 2131362307;

  /**
   * holder is the first of the two ids StoryDialogBinding.inflate requires, and it is cast to
   * FrameLayout there.
   */
  public static final int holder;

  public static final int home = 2131362319;

  public static final int icon = 2131362329;

  public static final int icon_foreground;

  public static final int icon_group = 2131362331;

  /**
   * icon_holder, ivod_icon_holder and pin_icon_holder are read in that order by each of the three
   * list item bindings, all cast to FrameLayout.
   */
  public static final int icon_holder;

  public static final int icon_image_view;

  public static final int image = 2131362338;

  public static final int info = 2131362375;

  public static final int inputExtractAccessories = 2131362390;

  public static final int inputExtractAction = 2131362391;

  public static final int italic = 2131362487;

  public static final int item_touch_helper_previous_elevation = 2131362489;

  public static final int ivod_create_time;

  public static final int ivod_icon_holder;

  public static final int large = 2131362599;

  public static final int left = 2131362613;

  public static final int line1 = 2131362616;

  public static final int line3 = 2131362617;

  public static final int listMode = 2131362626;

  public static final int list_item = 2131362628;

  /**
   * StoryGroupItemBinding requires loading_layout and loading_layout_wrapper, casting the first to
   * FrameLayout and the second to RelativeLayout; a view of another class under either id fails
   * that cast with a ClassCastException rather than the missing-view exception.
   */
  public static final int loading_layout;

  public static final int loading_layout_wrapper;

  public static final int message = 2131362786;

  public static final int multiply = 2131362821;

  public static final int nonExistent = 2131362835;

  public static final int none = 2131362836;

  public static final int normal = 2131362837;

  public static final int notification_background = 2131362840;

  public static final int notification_main_column = 2131362841;

  public static final int notification_main_column_container = 2131362842;

  public static final int off = 2131362845;

  public static final int on = 2131362846;

  public static final int pager_view;

  public static final int parentPanel = 2131362862;

  public static final int pin_icon_holder;

  public static final int progress_circular = 2131362896;

  public static final int progress_horizontal = 2131362897;

  public static final int radio = 2131362898;

  public static final int right = 2131362987;

  public static final int right_icon = 2131362989;

  public static final int right_side = 2131362990;

  public static final int screen = 2131363062;

  public static final int scrollIndicatorDown = 2131363064;

  public static final int scrollIndicatorUp = 2131363065;

  public static final int scrollView = 2131363066;

  public static final int search_badge = 2131363069;

  public static final int search_bar = 2131363070;

  public static final int search_button = 2131363071;

  public static final int search_close_btn = 2131363072;

  public static final int search_edit_frame = 2131363073;

  public static final int search_go_btn = 2131363074;

  public static final int search_mag_icon = 2131363075;

  public static final int search_plate = 2131363076;

  public static final int search_src_text = 2131363077;

  public static final int search_voice_btn = 2131363078;

  public static final int select_dialog_listview = 2131363080;

  public static final int share_button;

  public static final int shortcut = 2131363094;

  public static final int small = 2131363102;

  public static final int spacer = 2131363108;

  public static final int split_action_bar = 2131363110;

  public static final int sponsored_text;

  public static final int src_atop = 2131363115;

  public static final int src_in = 2131363116;

  public static final int src_over = 2131363117;

  /**
   * StoryGroupItemBinding looks up the three st_*_view_holder ids as FrameLayouts, center first,
   * then footer, then header; st_vod_next and st_vod_replay below are the two TextViews
   * StVodPostScreenBinding requires.
   */
  public static final int st_center_view_holder;

  public static final int st_footer_view_holder;

  public static final int st_header_view_holder;

  public static final int st_play_pause;

  public static final int st_seek_backward_text;

  public static final int st_seek_bar;

  public static final int st_seek_forward_text;

  public static final int st_vod_next;

  public static final int st_vod_replay;

  public static final int st_vod_time;

  public static final int start = 2131363129;

  /**
   * The peltedor_ ids are set in the static block; the dialog, group item and list item bindings
   * depend on them.
   */
  public static final int peltedor_dialog_layout;

  public static final int peltedor_group_recycler_view;

  public static final int peltedor_layer_view;

  public static final int peltedor_list_recycler_view;

  public static final int peltedor_title;

  public static final int submenuarrow = 2131363186;

  public static final int submit_area = 2131363187;

  public static final int tabMode = 2131363199;

  public static final int tag_accessibility_actions = 2131363202;

  public static final int tag_accessibility_clickable_spans = 2131363203;

  public static final int tag_accessibility_heading = 2131363204;

  public static final int tag_accessibility_pane_title = 2131363205;

  public static final int tag_screen_reader_focusable = 2131363206;

  public static final int tag_transition_group = 2131363207;

  public static final int tag_unhandled_key_event_manager = 2131363208;

  public static final int tag_unhandled_key_listeners = 2131363209;

  public static final int text = 2131363218;

  public static final int text2 = 2131363219;

  public static final int textSpacerNoButtons = 2131363221;

  public static final int textSpacerNoTitle = 2131363222;

  public static final int time = 2131363246;

  public static final int title = 2131363248;

  public static final int titleDividerNoCustom = 2131363249;

  public static final int title_template = 2131363256;

  public static final int title_view;

  public static final int top = 2131363259;

  public static final int topPanel = 2131363260;

  public static final int unchecked = 2131363897;

  public static final int uniform = 2131363898;

  public static final int up = 2131363901;

  public static final int wrap_content = 2131363967;

  public static final int xlarge = 2131363968;

  // Assigned here rather than inline, so these ids are not compile-time constants.
  static {
    // Runs once when ViewIds is initialized. Because it only assigns literals and touches no other
    // class, it cannot start an initialization cycle, so readers elsewhere always get the assigned
    // values.
    close_button = 2131362100;

    default_loading_view = 2131362179;

    holder = 2131362318;

    icon_foreground = 2131362330;

    icon_holder = 2131362332;

    icon_image_view = 2131362333;

    ivod_create_time = 2131362594;

    ivod_icon_holder = 2131362595;

    loading_layout = 2131362769;

    loading_layout_wrapper = 2131362770;

    pager_view = 2131362858;

    pin_icon_holder = 2131362876;

    share_button = 2131363093;

    sponsored_text = 2131363111;

    st_center_view_holder = 2131363118;

    st_footer_view_holder = 2131363119;

    st_header_view_holder = 2131363120;

    st_play_pause = 2131363121;

    st_seek_backward_text = 2131363122;

    st_seek_bar = 2131363123;

    st_seek_forward_text = 2131363124;

    st_vod_next = 2131363125;

    st_vod_replay = 2131363126;

    st_vod_time = 2131363127;

    // Lookup order in the bindings: peltedor_dialog_layout is checked after holder,
    // peltedor_layer_view is the last id StoryGroupItemBinding checks, and peltedor_title is the
    // TextView each list item binding checks last.
    peltedor_dialog_layout = 2131363136;

    peltedor_group_recycler_view = 2131363137;

    peltedor_layer_view = 2131363138;

    peltedor_list_recycler_view = 2131363139;

    peltedor_title = 2131363140;

    title_view = 2131363257;
  }
}
