/*
 * Holds named int constants for text entries, each in the 0x7f13 high half, with no methods or
 * state, so callers use the numbers only as keys. Values ascend in the same order as the ASCII
 * order of the names. That is why Rs, with its upper-case R, comes before aadhaar_rg and the abc_
 * names.
 */
package app.device.connect;

/**
 * The high half 0x7f13 differs from 0x7f0e in LayoutIds and 0x7f0b in ViewIds, so no constant here
 * can equal a constant from those classes. A layout number passed where a text number is expected
 * matches nothing in this list. Like the other constant classes, these compile-time constants are
 * copied into readers, which must be recompiled when a value changes.
 */
public final class StringIds {
  /**
   * First and smallest value, 0x7f130003. The upper-case name sorts ahead of every lower-case
   * name, so it heads the list.
   */
  public static final int Rs = 0x7f130003;

  public static final int aadhaar_rg = 0x7f130022;

  /**
   * From here through abc_toolbar_collapse_description, 27 names take the 27 consecutive values
   * 0x7f130032 to 0x7f13004c.
   */
  public static final int abc_action_bar_home_description = 0x7f130032;

  public static final int abc_action_bar_up_description = 0x7f130033;

  public static final int abc_action_menu_overflow_description = 0x7f130034;

  public static final int abc_action_mode_done = 0x7f130035;

  public static final int abc_activity_chooser_view_see_all = 0x7f130036;

  public static final int abc_activitychooserview_choose_application = 0x7f130037;

  public static final int abc_capital_off = 0x7f130038;

  public static final int abc_capital_on = 0x7f130039;

  /**
   * The nine shortcut-label names from here to abc_menu_sym_shortcut_label hold 0x7f13003a to
   * 0x7f130042 in alphabetical order of their middle part. Each value must be read from its own
   * line; it cannot be worked out from the label word.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f13003a;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f13003b;

  public static final int abc_menu_delete_shortcut_label = 0x7f13003c;

  public static final int abc_menu_enter_shortcut_label = 0x7f13003d;

  public static final int abc_menu_function_shortcut_label = 0x7f13003e;

  public static final int abc_menu_meta_shortcut_label = 0x7f13003f;

  public static final int abc_menu_shift_shortcut_label = 0x7f130040;

  public static final int abc_menu_space_shortcut_label = 0x7f130041;

  public static final int abc_menu_sym_shortcut_label = 0x7f130042;

  public static final int abc_prepend_shortcut_label = 0x7f130043;

  public static final int abc_search_hint = 0x7f130044;

  public static final int abc_searchview_description_clear = 0x7f130045;

  public static final int abc_searchview_description_query = 0x7f130046;

  public static final int abc_searchview_description_search = 0x7f130047;

  public static final int abc_searchview_description_submit = 0x7f130048;

  public static final int abc_searchview_description_voice = 0x7f130049;

  public static final int abc_shareactionprovider_share_with = 0x7f13004a;

  public static final int abc_shareactionprovider_share_with_application = 0x7f13004b;

  public static final int abc_toolbar_collapse_description = 0x7f13004c;

  /**
   * After the abc_ run the values jump from 0x7f13004c to 0x7f130084. From here on, gaps appear
   * between neighbouring names throughout the list.
   */
  public static final int alert_dialog_title = 0x7f130084;

  public static final int amount = 0x7f130087;

  public static final int app_name = 0x7f13008d;

  public static final int bad_req = 0x7f1300a6;

  public static final int balance_enq = 0x7f1300a8;

  public static final int bank_rrn = 0x7f1300b1;

  public static final int cancel_btn = 0x7f1300e9;

  public static final int card_activation = 0x7f1300ec;

  public static final int cash_deposit = 0x7f1300f0;

  public static final int cash_withdrawal = 0x7f1300f2;

  /**
   * A large step follows cash_withdrawal: 0x7f1300f2 to 0x7f130164, a gap of 0x72 (114).
   */
  public static final int change_pin = 0x7f130164;

  public static final int device_connectivity = 0x7f1301d9;

  public static final int device_permission = 0x7f1301dc;

  public static final int from = 0x7f130261;

  public static final int from_to = 0x7f130265;

  public static final int goto_permissions = 0x7f13027e;

  public static final int grant = 0x7f130280;

  public static final int id = 0x7f1302a6;

  public static final int internal_error = 0x7f1302b4;

  public static final int is_null = 0x7f1302bb;

  public static final int loading = 0x7f130313;

  public static final int microatm_disabled = 0x7f130367;

  public static final int mini_statement = 0x7f130368;

  /**
   * need_insert_iccard, need_permissions and network_error sit on consecutive values, 0x7f1303b6
   * to 0x7f1303b8, because nothing sorts between them.
   */
  public static final int need_insert_iccard = 0x7f1303b6;

  public static final int need_permissions = 0x7f1303b7;

  public static final int network_error = 0x7f1303b8;

  public static final int no_history = 0x7f1303c2;

  public static final int ok_btn = 0x7f1303d1;

  public static final int online_auth_failed = 0x7f1303d9;

  public static final int online_auth_success = 0x7f1303da;

  public static final int out_of_range = 0x7f1303ec;

  public static final int parse_detailed_msg = 0x7f1303f5;

  public static final int parse_display_msg = 0x7f1303f6;

  public static final int pin_reset = 0x7f130422;

  public static final int problem_with_network = 0x7f13043d;

  public static final int progress_dialog_msg = 0x7f13044b;

  public static final int progress_dialog_title = 0x7f13044c;

  public static final int remarks = 0x7f13049a;

  public static final int response_null = 0x7f1304a4;

  public static final int search_menu_title = 0x7f1304c5;

  public static final int select_date = 0x7f1304d3;

  public static final int server_error = 0x7f1304e8;

  /**
   * server_issue and server_not_reachable follow server_error on the next values, 0x7f1304e9 and
   * 0x7f1304ea.
   */
  public static final int server_issue = 0x7f1304e9;

  public static final int server_not_reachable = 0x7f1304ea;

  public static final int status = 0x7f130506;

  public static final int status_bar_notification_info_overflow = 0x7f130507;

  public static final int timeout = 0x7f13053c;

  public static final int tip_no_device_found = 0x7f13053d;

  public static final int tip_please_open_bluetooth = 0x7f13053e;

  public static final int to = 0x7f130540;

  /**
   * The toast_ names are close but not contiguous: 0x7f130546 to 0x7f130548, then 0x7f13054a and
   * 0x7f13054b, skipping 0x7f130549.
   */
  public static final int toast_connect_fail = 0x7f130546;

  public static final int toast_connect_success = 0x7f130547;

  public static final int toast_device_disconnect = 0x7f130548;

  public static final int toast_no_connected = 0x7f13054a;

  public static final int toast_pro_connecting = 0x7f13054b;

  public static final int today = 0x7f13054c;

  public static final int total = 0x7f130555;

  public static final int trans_time = 0x7f130563;

  public static final int trans_type = 0x7f130564;

  public static final int transaction_history = 0x7f130567;

  public static final int unable_toget_permission = 0x7f13057e;

  public static final int user_cancel = 0x7f130591;

  public static final int valid_from = 0x7f130598;

  public static final int valid_to = 0x7f130599;

  /**
   * Last and largest value, 0x7f1305ca. Every value in this class lies between 0x7f130003 and this
   * one.
   */
  public static final int yest = 0x7f1305ca;
}
