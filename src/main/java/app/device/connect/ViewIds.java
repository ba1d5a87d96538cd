/*
 * Holds named int constants for single views and options, each in the 0x7f0b high half, with no
 * methods or state; callers use them as lookup keys. Unlike LayoutIds and StringIds, the written
 * order is not wholly value order. iv_go, iv_status and iv_type (0x7f0b05d2 to 0x7f0b05d4) sit
 * between icon (0x7f0b04a1) and icon_group (0x7f0b04a2). Code that needs the entries sorted must
 * sort them by value, not by their place in the list.
 */
package app.device.connect;

/**
 * Every field is a compile-time constant that is copied into each reader, so changing one here
 * needs the readers rebuilt. All values in this class are distinct, so a switch over any mix of
 * them compiles without duplicate case labels.
 */
public final class ViewIds {
  /**
   * accessibility_action_clickable_span takes 0x7f0b0028, directly before the custom-action run.
   */
  public static final int accessibility_action_clickable_span = 0x7f0b0028;

  /**
   * The 32 custom-action names take 0x7f0b0029 to 0x7f0b0048 in text order of their suffix (0, 1,
   * 10 … 19, 2, 20 …), not numeric order. So the value for suffix N is not 0x7f0b0029 + N. Adding
   * 2 gives 0x7f0b002b, which is accessibility_custom_action_10, while
   * accessibility_custom_action_2 is 0x7f0b0035.
   */
  public static final int accessibility_custom_action_0 = 0x7f0b0029;

  public static final int accessibility_custom_action_1 = 0x7f0b002a;

  public static final int accessibility_custom_action_10 = 0x7f0b002b;

  public static final int accessibility_custom_action_11 = 0x7f0b002c;

  public static final int accessibility_custom_action_12 = 0x7f0b002d;

  public static final int accessibility_custom_action_13 = 0x7f0b002e;

  public static final int accessibility_custom_action_14 = 0x7f0b002f;

  public static final int accessibility_custom_action_15 = 0x7f0b0030;

  public static final int accessibility_custom_action_16 = 0x7f0b0031;

  public static final int accessibility_custom_action_17 = 0x7f0b0032;

  public static final int accessibility_custom_action_18 = 0x7f0b0033;

  public static final int accessibility_custom_action_19 = 0x7f0b0034;

  /**
   * 0x7f0b0035 follows accessibility_custom_action_19 at 0x7f0b0034, because "2" sorts after "19"
   * as text.
   */
  public static final int accessibility_custom_action_2 = 0x7f0b0035;

  public static final int accessibility_custom_action_20 = 0x7f0b0036;

  public static final int accessibility_custom_action_21 = 0x7f0b0037;

  public static final int accessibility_custom_action_22 = 0x7f0b0038;

  public static final int accessibility_custom_action_23 = 0x7f0b0039;

  public static final int accessibility_custom_action_24 = 0x7f0b003a;

  public static final int accessibility_custom_action_25 = 0x7f0b003b;

  public static final int accessibility_custom_action_26 = 0x7f0b003c;

  public static final int accessibility_custom_action_27 = 0x7f0b003d;

  public static final int accessibility_custom_action_28 = 0x7f0b003e;

  public static final int accessibility_custom_action_29 = 0x7f0b003f;

  /**
   * Suffix 3 likewise lands at 0x7f0b0040, after the whole 2x block, and suffixes 4 to 9 then take
   * 0x7f0b0043 to 0x7f0b0048.
   */
  public static final int accessibility_custom_action_3 = 0x7f0b0040;

  public static final int accessibility_custom_action_30 = 0x7f0b0041;

  public static final int accessibility_custom_action_31 = 0x7f0b0042;

  public static final int accessibility_custom_action_4 = 0x7f0b0043;

  public static final int accessibility_custom_action_5 = 0x7f0b0044;

  public static final int accessibility_custom_action_6 = 0x7f0b0045;

  public static final int accessibility_custom_action_7 = 0x7f0b0046;

  public static final int accessibility_custom_action_8 = 0x7f0b0047;

  public static final int accessibility_custom_action_9 = 0x7f0b0048;

  /**
   * action_bar through action_bar_title hold the seven consecutive values 0x7f0b004e to
   * 0x7f0b0054.
   */
  public static final int action_bar = 0x7f0b004e;

  public static final int action_bar_activity_content = 0x7f0b004f;

  public static final int action_bar_container = 0x7f0b0050;

  public static final int action_bar_root = 0x7f0b0051;

  public static final int action_bar_spinner = 0x7f0b0052;

  public static final int action_bar_subtitle = 0x7f0b0053;

  public static final int action_bar_title = 0x7f0b0054;

  /**
   * From action_container on the values skip: 0x7f0b0056 and 0x7f0b0057, then 0x7f0b005a and
   * 0x7f0b005c.
   */
  public static final int action_container = 0x7f0b0056;

  public static final int action_context_bar = 0x7f0b0057;

  public static final int action_divider = 0x7f0b005a;

  public static final int action_image = 0x7f0b005c;

  public static final int action_menu_divider = 0x7f0b005e;

  public static final int action_menu_presenter = 0x7f0b005f;

  public static final int action_mode_bar = 0x7f0b0060;

  public static final int action_mode_bar_stub = 0x7f0b0061;

  public static final int action_mode_close_button = 0x7f0b0062;

  public static final int action_text = 0x7f0b0064;

  public static final int actions = 0x7f0b0067;

  public static final int activity_chooser_view_content = 0x7f0b0068;

  public static final int add = 0x7f0b006a;

  public static final int alertTitle = 0x7f0b0079;

  public static final int async = 0x7f0b0093;

  public static final int blocking = 0x7f0b00a8;

  /**
   * btn_ok_details and btn_ok_fingpay take 0x7f0b0195 and 0x7f0b0196, well above async and
   * blocking, which are 0x7f0b0093 and 0x7f0b00a8.
   */
  public static final int btn_ok_details = 0x7f0b0195;

  public static final int btn_ok_fingpay = 0x7f0b0196;

  public static final int buttonPanel = 0x7f0b0270;

  public static final int checkbox = 0x7f0b02cf;

  public static final int checked = 0x7f0b02d1;

  public static final int chronometer = 0x7f0b02db;

  public static final int content = 0x7f0b02ee;

  public static final int contentPanel = 0x7f0b02ef;

  public static final int custom = 0x7f0b02f8;

  public static final int customPanel = 0x7f0b02f9;

  public static final int decor_content_parent = 0x7f0b0306;

  public static final int default_activity_button = 0x7f0b0307;

  public static final int dialog_button = 0x7f0b0317;

  public static final int edit_query = 0x7f0b0342;

  public static final int expand_activities_button = 0x7f0b0448;

  public static final int expanded_menu = 0x7f0b044f;

  public static final int forever = 0x7f0b0469;

  public static final int group_divider = 0x7f0b0484;

  public static final int home = 0x7f0b049a;

  public static final int icon = 0x7f0b04a1;

  /**
   * These three values, 0x7f0b05d2 to 0x7f0b05d4, are larger than the icon_group, image and info
   * entries written after them.
   */
  public static final int iv_go = 0x7f0b05d2;

  public static final int iv_status = 0x7f0b05d3;

  public static final int iv_type = 0x7f0b05d4;

  /**
   * Value order resumes ascending here. iv_type above, at 0x7f0b05d4, exceeds icon_group at
   * 0x7f0b04a2 by 0x132 (306), and info at 0x7f0b05c5 below is still smaller than all three iv_
   * values.
   */
  public static final int icon_group = 0x7f0b04a2;

  public static final int image = 0x7f0b04a7;

  public static final int info = 0x7f0b05c5;

  public static final int italic = 0x7f0b05cc;

  public static final int layout_history = 0x7f0b07c0;

  public static final int layout_history_popup = 0x7f0b07c1;

  public static final int layout_select_date = 0x7f0b07c4;

  public static final int layout_top_bar = 0x7f0b07c6;

  public static final int layout_trans_type = 0x7f0b07c7;

  /**
   * line1 and line3 hold the consecutive values 0x7f0b07d3 and 0x7f0b07d4. Their suffixes do not
   * match any offset: line3 is only one step above line1.
   */
  public static final int line1 = 0x7f0b07d3;

  public static final int line3 = 0x7f0b07d4;

  public static final int listMode = 0x7f0b07fc;

  public static final int list_item = 0x7f0b07ff;

  public static final int lv_history = 0x7f0b0812;

  public static final int message = 0x7f0b082f;

  public static final int multiply = 0x7f0b0852;

  public static final int none = 0x7f0b0865;

  public static final int normal = 0x7f0b0866;

  public static final int notification_background = 0x7f0b0868;

  public static final int notification_main_column = 0x7f0b0869;

  public static final int notification_main_column_container = 0x7f0b086a;

  public static final int off = 0x7f0b086d;

  public static final int on = 0x7f0b086e;

  public static final int parentPanel = 0x7f0b0897;

  public static final int progress_bar = 0x7f0b091f;

  public static final int progress_circular = 0x7f0b0921;

  public static final int progress_horizontal = 0x7f0b0922;

  public static final int radio = 0x7f0b0928;

  /**
   * The rb_ names and rg_date_options are separate constants, 0x7f0b098c, 0x7f0b0992, 0x7f0b0999
   * and 0x7f0b0a09. Nothing in the numbers ties the options to the group, so any link between them
   * lies with the code that reads them.
   */
  public static final int rb_select_date = 0x7f0b098c;

  public static final int rb_today = 0x7f0b0992;

  public static final int rb_yesterday = 0x7f0b0999;

  public static final int rg_date_options = 0x7f0b0a09;

  public static final int right_icon = 0x7f0b0a0c;

  public static final int right_side = 0x7f0b0a0d;

  public static final int screen = 0x7f0b0a2b;

  public static final int scrollIndicatorDown = 0x7f0b0a2d;

  public static final int scrollIndicatorUp = 0x7f0b0a2e;

  public static final int scrollView = 0x7f0b0a2f;

  /**
   * search_badge through search_go_btn take 0x7f0b0a3a to 0x7f0b0a3f. Then 0x7f0b0a40 and
   * 0x7f0b0a44 are skipped before search_mag_icon and search_voice_btn.
   */
  public static final int search_badge = 0x7f0b0a3a;

  public static final int search_bar = 0x7f0b0a3b;

  public static final int search_button = 0x7f0b0a3c;

  public static final int search_close_btn = 0x7f0b0a3d;

  public static final int search_edit_frame = 0x7f0b0a3e;

  public static final int search_go_btn = 0x7f0b0a3f;

  public static final int search_mag_icon = 0x7f0b0a41;

  public static final int search_plate = 0x7f0b0a42;

  public static final int search_src_text = 0x7f0b0a43;

  public static final int search_voice_btn = 0x7f0b0a45;

  public static final int select_dialog_listview = 0x7f0b0a50;

  public static final int shortcut = 0x7f0b0a5c;

  public static final int spacer = 0x7f0b0ab5;

  public static final int split_action_bar = 0x7f0b0ab9;

  public static final int src_atop = 0x7f0b0abe;

  public static final int src_in = 0x7f0b0abf;

  public static final int src_over = 0x7f0b0ac0;

  public static final int submenuarrow = 0x7f0b0ad7;

  public static final int submit_area = 0x7f0b0ad8;

  public static final int tabMode = 0x7f0b0b13;

  /**
   * The tag_ names run 0x7f0b0b15 to 0x7f0b0b18, then 0x7f0b0b1c and 0x7f0b0b1e to 0x7f0b0b20. No
   * name here holds 0x7f0b0b19 to 0x7f0b0b1b or 0x7f0b0b1d.
   */
  public static final int tag_accessibility_actions = 0x7f0b0b15;

  public static final int tag_accessibility_clickable_spans = 0x7f0b0b16;

  public static final int tag_accessibility_heading = 0x7f0b0b17;

  public static final int tag_accessibility_pane_title = 0x7f0b0b18;

  public static final int tag_screen_reader_focusable = 0x7f0b0b1c;

  public static final int tag_transition_group = 0x7f0b0b1e;

  public static final int tag_unhandled_key_event_manager = 0x7f0b0b1f;

  public static final int tag_unhandled_key_listeners = 0x7f0b0b20;

  public static final int text = 0x7f0b0b28;

  public static final int text2 = 0x7f0b0b29;

  public static final int textSpacerNoButtons = 0x7f0b0b34;

  public static final int textSpacerNoTitle = 0x7f0b0b35;

  public static final int textView = 0x7f0b0b38;

  public static final int time = 0x7f0b0c1a;

  public static final int title = 0x7f0b0c1c;

  public static final int titleDividerNoCustom = 0x7f0b0c1d;

  public static final int title_template = 0x7f0b0c1e;

  public static final int topPanel = 0x7f0b0c26;

  /**
   * The tv_ names run from 0x7f0b0c3c to 0x7f0b0c5f. Along the way they skip 0x7f0b0c3f,
   * 0x7f0b0c42, 0x7f0b0c46 to 0x7f0b0c50 and 0x7f0b0c57, so no tv_ value can be found by counting
   * lines.
   */
  public static final int tv_alert = 0x7f0b0c3c;

  public static final int tv_am = 0x7f0b0c3d;

  public static final int tv_amount_details = 0x7f0b0c3e;

  public static final int tv_bank_name_details = 0x7f0b0c40;

  public static final int tv_bank_rrn = 0x7f0b0c41;

  public static final int tv_card_num_details = 0x7f0b0c43;

  public static final int tv_card_type_details = 0x7f0b0c44;

  public static final int tv_date = 0x7f0b0c45;

  public static final int tv_from = 0x7f0b0c51;

  public static final int tv_merchanttxn_id_details = 0x7f0b0c52;

  public static final int tv_message_fingpay = 0x7f0b0c53;

  public static final int tv_remarks_details = 0x7f0b0c54;

  public static final int tv_response_code = 0x7f0b0c55;

  public static final int tv_screen_name = 0x7f0b0c56;

  public static final int tv_status = 0x7f0b0c58;

  public static final int tv_status_details = 0x7f0b0c59;

  public static final int tv_terminal_id_details = 0x7f0b0c5a;

  public static final int tv_to = 0x7f0b0c5b;

  public static final int tv_total = 0x7f0b0c5c;

  public static final int tv_tr_id_details = 0x7f0b0c5d;

  public static final int tv_trans_time_details = 0x7f0b0c5e;

  public static final int tv_trans_type = 0x7f0b0c5f;

  /**
   * The value jumps from 0x7f0b0c5f (tv_trans_type) to 0x7f0b1220, the widest gap in the list at
   * 0x5c1 (1473).
   */
  public static final int unchecked = 0x7f0b1220;

  public static final int uniform = 0x7f0b1221;

  public static final int up = 0x7f0b1223;

  public static final int view1 = 0x7f0b1232;

  public static final int view2 = 0x7f0b1233;

  public static final int view_blur = 0x7f0b1238;

  /**
   * Last and largest value, 0x7f0b1264. Every constant in this class lies between 0x7f0b0028 and
   * this one.
   */
  public static final int wrap_content = 0x7f0b1264;
}
