/*
 * Holds named int constants, one per field, for other code to reference. Each field is static
 * final with a literal value, so Java treats it as a compile-time constant and copies the value
 * into every class that reads it. A changed value therefore reaches those classes only after they
 * are recompiled. The class is final, keeps no state, and nothing in it reads these fields.
 */
package app.res;

public final class LayoutIds {


    /**
     * This value stands apart from the sequences below: 2131624082 lies above the whole abc_ group
     * and below the notification_ group.
     */
    public final static int continuos_scrollable_imageview_layout = 2131624082;



























    /**
     * From here to abc_alert_dialog_title_material the values rise by one per field, from
     * 2131623940 through 2131623950, eleven values in all.
     */
    public final static int abc_action_bar_title_item = 2131623940;

    public final static int abc_action_bar_up_container = 2131623941;

    public final static int abc_action_menu_item_layout = 2131623942;

    public final static int abc_action_menu_layout = 2131623943;

    public final static int abc_action_mode_bar = 2131623944;

    public final static int abc_action_mode_close_item_material = 2131623945;

    public final static int abc_activity_chooser_view = 2131623946;

    public final static int abc_activity_chooser_view_list_item = 2131623947;

    public final static int abc_alert_dialog_button_bar_material = 2131623948;

    public final static int abc_alert_dialog_material = 2131623949;

    public final static int abc_alert_dialog_title_material = 2131623950;















    /**
     * The run resumes at 2131623952 and rises by one up to abc_select_dialog_material at
     * 2131623966; 2131623951 belongs to no field in this class, so ids must not be derived by
     * adding offsets.
     */
    public final static int abc_dialog_title_material = 2131623952;

    public final static int abc_expanded_menu_layout = 2131623953;

    public final static int abc_list_menu_item_checkbox = 2131623954;

    public final static int abc_list_menu_item_icon = 2131623955;

    public final static int abc_list_menu_item_layout = 2131623956;

    public final static int abc_list_menu_item_radio = 2131623957;

    public final static int abc_popup_menu_header_item_layout = 2131623958;

    public final static int abc_popup_menu_item_layout = 2131623959;

    public final static int abc_screen_content_include = 2131623960;

    public final static int abc_screen_simple = 2131623961;

    public final static int abc_screen_simple_overlay_action_mode = 2131623962;

    public final static int abc_screen_toolbar = 2131623963;

    public final static int abc_search_dropdown_item_icons_2line = 2131623964;

    public final static int abc_search_view = 2131623965;

    public final static int abc_select_dialog_material = 2131623966;




























































































    /**
     * The notification_ values run consecutively from 2131624505 here to 2131624519 at
     * notification_template_part_time, fifteen fields.
     */
    public final static int notification_action = 2131624505;

    public final static int notification_action_tombstone = 2131624506;

    public final static int notification_media_action = 2131624507;

    public final static int notification_media_cancel_action = 2131624508;

    public final static int notification_template_big_media = 2131624509;

    public final static int notification_template_big_media_custom = 2131624510;

    public final static int notification_template_big_media_narrow = 2131624511;

    public final static int notification_template_big_media_narrow_custom = 2131624512;

    public final static int notification_template_custom_big = 2131624513;

    public final static int notification_template_icon_group = 2131624514;





    public final static int notification_template_lines_media = 2131624515;

    public final static int notification_template_media = 2131624516;

    public final static int notification_template_media_custom = 2131624517;

    public final static int notification_template_part_chronometer = 2131624518;

    public final static int notification_template_part_time = 2131624519;

























    /**
     * The three select_dialog_ values are consecutive, 2131624561 to 2131624563.
     */
    public final static int select_dialog_item_material = 2131624561;

    public final static int select_dialog_multichoice_material = 2131624562;

    public final static int select_dialog_singlechoice_material = 2131624563;










    /**
     * This is the largest value in the class; like every field here, reading it yields the literal
     * itself with no lookup at run time.
     */
    public final static int support_simple_spinner_dropdown_item = 2131624587;










}
