/*
 * Holds named int constants for layouts and nothing else: there are no methods and no state, so
 * other code only reads these numbers as fixed keys. Every value shares the high half 0x7f0e, and
 * the list runs in strictly ascending value order with gaps. For example, abc_tooltip at
 * 0x7f0e001f is followed by custom_dialog at 0x7f0e0093.
 */
package app.device.connect;

/**
 * Each field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the number into every class that reads it. After changing a value here,
 * recompile those readers, or they keep the old number.
 */
public final class LayoutIds {
  /**
   * From here down to abc_tooltip, 28 names hold 28 consecutive values, 0x7f0e0004 through
   * 0x7f0e001f, one step per line in name order.
   */
  public static final int abc_action_bar_title_item = 0x7f0e0004;

  public static final int abc_action_bar_up_container = 0x7f0e0005;

  public static final int abc_action_menu_item_layout = 0x7f0e0006;

  public static final int abc_action_menu_layout = 0x7f0e0007;

  public static final int abc_action_mode_bar = 0x7f0e0008;

  public static final int abc_action_mode_close_item_material = 0x7f0e0009;

  public static final int abc_activity_chooser_view = 0x7f0e000a;

  public static final int abc_activity_chooser_view_list_item = 0x7f0e000b;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0e000c;

  public static final int abc_alert_dialog_material = 0x7f0e000d;

  public static final int abc_alert_dialog_title_material = 0x7f0e000e;

  public static final int abc_cascading_menu_item_layout = 0x7f0e000f;

  public static final int abc_dialog_title_material = 0x7f0e0010;

  public static final int abc_expanded_menu_layout = 0x7f0e0011;

  public static final int abc_list_menu_item_checkbox = 0x7f0e0012;

  public static final int abc_list_menu_item_icon = 0x7f0e0013;

  public static final int abc_list_menu_item_layout = 0x7f0e0014;

  public static final int abc_list_menu_item_radio = 0x7f0e0015;

  public static final int abc_popup_menu_header_item_layout = 0x7f0e0016;

  public static final int abc_popup_menu_item_layout = 0x7f0e0017;

  public static final int abc_screen_content_include = 0x7f0e0018;

  public static final int abc_screen_simple = 0x7f0e0019;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0e001a;

  public static final int abc_screen_toolbar = 0x7f0e001b;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0e001c;

  public static final int abc_search_view = 0x7f0e001d;

  public static final int abc_select_dialog_material = 0x7f0e001e;

  public static final int abc_tooltip = 0x7f0e001f;

  /**
   * Past the consecutive run the values skip: 0x7f0e0093, then 0x7f0e0101 and 0x7f0e0102.
   * Neighbouring names here do not imply neighbouring numbers.
   */
  public static final int custom_dialog = 0x7f0e0093;

  public static final int fingpay_custom_dialog = 0x7f0e0101;

  public static final int fingpay_top_bar = 0x7f0e0102;

  public static final int history_child_new = 0x7f0e01cc;

  public static final int history_details_popup = 0x7f0e01ce;

  public static final int history_screen = 0x7f0e01e7;

  public static final int microatm_blank_screen = 0x7f0e020e;

  public static final int microatm_keyinjection_screen = 0x7f0e020f;

  public static final int microatm_payment_screen = 0x7f0e0210;

  /**
   * The notification_ names are close but not contiguous: 0x7f0e0239 and 0x7f0e023a, then
   * 0x7f0e0241 and 0x7f0e0242, then 0x7f0e0246 and 0x7f0e0247.
   */
  public static final int notification_action = 0x7f0e0239;

  public static final int notification_action_tombstone = 0x7f0e023a;

  public static final int notification_template_custom_big = 0x7f0e0241;

  public static final int notification_template_icon_group = 0x7f0e0242;

  public static final int notification_template_part_chronometer = 0x7f0e0246;

  public static final int notification_template_part_time = 0x7f0e0247;

  public static final int select_dialog_item_material = 0x7f0e0271;

  public static final int select_dialog_multichoice_material = 0x7f0e0272;

  public static final int select_dialog_singlechoice_material = 0x7f0e0273;

  /**
   * Last and largest layout value, 0x7f0e028b.
   */
  public static final int support_simple_spinner_dropdown_item = 0x7f0e028b;
}
