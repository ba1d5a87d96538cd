/*
 * Holds named int constants, one per field, for other code to reference. Each is a compile-time
 * constant that Java inlines into the classes that read it, so a changed value takes effect there
 * only after they are recompiled. No two fields share a value, and from action0 to wrap_content
 * the fields appear in strictly ascending order of value.
 */
package app.res;

public final class ViewIds {

    public final static int action0 = 2131427401;

    /**
     * action_bar through action_bar_title take the consecutive values 2131427406 to 2131427412,
     * one per field.
     */
    public final static int action_bar = 2131427406;

    public final static int action_bar_activity_content = 2131427407;

    public final static int action_bar_container = 2131427408;

    public final static int action_bar_root = 2131427409;

    public final static int action_bar_spinner = 2131427410;

    public final static int action_bar_subtitle = 2131427411;

    public final static int action_bar_title = 2131427412;

    /**
     * The sequence skips values; 2131427413, for one, belongs to no field here, so no id may be
     * computed from a neighbour by adding one.
     */
    public final static int action_container = 2131427414;

    public final static int action_context_bar = 2131427415;

    public final static int action_divider = 2131427418;

    public final static int action_image = 2131427420;

    public final static int action_menu_divider = 2131427422;

    public final static int action_menu_presenter = 2131427423;

    public final static int action_mode_bar = 2131427424;

    public final static int action_mode_bar_stub = 2131427425;

    public final static int action_mode_close_button = 2131427426;

    public final static int action_text = 2131427428;


    public final static int actions = 2131427431;

    public final static int activity_chooser_view_content = 2131427432;


    public final static int add = 2131427434;





    public final static int alertTitle = 2131427449;


    public final static int always = 2131427453;


    public final static int beginning = 2131427493;


    public final static int bottom = 2131427507;


    /**
     * The step from buttonPanel at 2131427952 to cancel_action at 2131428019 is 67, the widest
     * jump so far in the list.
     */
    public final static int buttonPanel = 2131427952;


    public final static int cancel_action = 2131428019;


    /**
     * center, centerCrop and centerInside are consecutive, 2131428035 to 2131428037.
     */
    public final static int center = 2131428035;

    public final static int centerCrop = 2131428036;

    public final static int centerInside = 2131428037;


    public final static int checkbox = 2131428047;


    public final static int chronometer = 2131428059;

    public final static int collapseActionView = 2131428068;


    public final static int contentPanel = 2131428079;


    public final static int custom = 2131428088;

    public final static int customPanel = 2131428089;

    public final static int decor_content_parent = 2131428102;

    public final static int default_activity_button = 2131428103;


    public final static int disableHome = 2131428124;




    public final static int down = 2131428139;




    public final static int edit_query = 2131428162;


    public final static int end = 2131428413;
    public final static int end_padder = 2131428415;


    public final static int expand_activities_button = 2131428424;


    public final static int expanded_menu = 2131428431;




    /**
     * fitCenter, fitEnd and fitStart are consecutive, 2131428446 to 2131428448; fitXy follows at
     * 2131428451, three higher than fitStart.
     */
    public final static int fitCenter = 2131428446;

    public final static int fitEnd = 2131428447;

    public final static int fitStart = 2131428448;

    public final static int fitXy = 2131428451;









    public final static int home = 2131428506;

    public final static int homeAsUp = 2131428507;


    public final static int icon = 2131428513;

    public final static int icon_group = 2131428514;


    public final static int ifRoom = 2131428516;


    public final static int image = 2131428519;






















    public final static int info = 2131428805;





    public final static int left = 2131429326;

    /**
     * line1 and line3 hold adjacent values, 2131429331 and 2131429332, even though their names
     * skip a number.
     */
    public final static int line1 = 2131429331;

    public final static int line3 = 2131429332;




    public final static int listMode = 2131429372;
    public final static int list_item = 2131429375;






    public final static int matrix = 2131429421;

    public final static int media_actions = 2131429422;

    public final static int middle = 2131429424;


    public final static int multiply = 2131429458;

    public final static int never = 2131429470;

    public final static int none = 2131429477;
    public final static int normal = 2131429478;

    public final static int notification_background = 2131429480;

    public final static int notification_main_column = 2131429481;

    public final static int notification_main_column_container = 2131429482;



    public final static int parentPanel = 2131429527;



    public final static int progress_circular = 2131429665;

    public final static int progress_horizontal = 2131429666;




    public final static int radio = 2131429672;


    public final static int right = 2131429898;

    public final static int right_icon = 2131429900;

    public final static int right_side = 2131429901;


    public final static int screen = 2131429931;

    public final static int scrollIndicatorDown = 2131429933;

    public final static int scrollIndicatorUp = 2131429934;

    public final static int scrollView = 2131429935;


    /**
     * The search_ fields span 2131429946 to 2131429957; 2131429952 and 2131429956 belong to no
     * field in this class.
     */
    public final static int search_badge = 2131429946;

    public final static int search_bar = 2131429947;

    public final static int search_button = 2131429948;

    public final static int search_close_btn = 2131429949;

    public final static int search_edit_frame = 2131429950;

    public final static int search_go_btn = 2131429951;


    public final static int search_mag_icon = 2131429953;

    public final static int search_plate = 2131429954;

    public final static int search_src_text = 2131429955;


    public final static int search_voice_btn = 2131429957;




    public final static int select_dialog_listview = 2131429968;










    /**
     * shortcut, showCustom, showHome and showTitle are consecutive, 2131429980 to 2131429983.
     */
    public final static int shortcut = 2131429980;

    public final static int showCustom = 2131429981;

    public final static int showHome = 2131429982;

    public final static int showTitle = 2131429983;





    public final static int spacer = 2131430069;

    public final static int split_action_bar = 2131430073;

    /**
     * src_atop, src_in and src_over are consecutive, 2131430078 to 2131430080.
     */
    public final static int src_atop = 2131430078;

    public final static int src_in = 2131430079;

    public final static int src_over = 2131430080;




    public final static int status_bar_latest_event_content = 2131430093;


    public final static int submenuarrow = 2131430103;

    public final static int submit_area = 2131430104;


    public final static int tabMode = 2131430163;


    public final static int text = 2131430184;

    public final static int text2 = 2131430185;




    public final static int textSpacerNoButtons = 2131430196;

    public final static int textSpacerNoTitle = 2131430197;




    public final static int time = 2131430426;


    /**
     * title, titleDividerNoCustom and title_template hold 2131430428 to 2131430430, just after
     * time at 2131430426.
     */
    public final static int title = 2131430428;

    public final static int titleDividerNoCustom = 2131430429;

    public final static int title_template = 2131430430;


    public final static int top = 2131430437;
    public final static int topPanel = 2131430438;









    /**
     * up, at 2131431971, is more than 1500 above topPanel, the largest gap between neighbouring
     * fields in the ascending run.
     */
    public final static int up = 2131431971;

    public final static int useLogo = 2131431976;











    public final static int withText = 2131432032;


    public final static int wrap_content = 2131432036;





    /**
     * first_image and second_image break the ascending order above: 2131428443 falls between
     * expanded_menu and fitCenter, and 2131429959 falls between search_voice_btn and
     * select_dialog_listview.
     */
    public final static int first_image = 2131428443;

    public final static int second_image = 2131429959;


}
