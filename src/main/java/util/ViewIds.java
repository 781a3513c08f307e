/*
 * Defines a flat table of named int constants inside a final class whose only constructor is
 * private, so the values are reached only as static fields such as ViewIds.title and no instance
 * or subclass can exist. Each field is a static final int with a literal initializer, which makes
 * it a compile-time constant: the compiler copies the number into every class that reads it, so
 * those classes must be recompiled when a value changes, and the names can serve as case labels in
 * a switch. The fields come in two runs, one before and one after the constructor, and many values
 * in the second run sit between neighbouring values of the first, so declaration order is not
 * numeric order. Nothing here holds mutable state.
 */
package util;

/**
 * Being final with a private constructor, the class cannot be instantiated or extended from
 * outside, so the only use is reading its static constants.
 */
public final class ViewIds {
    /**
     * ALT holds 2131230720, the lowest value in the table; zoomStack holds 2131232041, the
     * highest, so every value lies in a band 1321 apart at its ends, well below Integer.MAX_VALUE
     * of 2147483647, and adding small offsets cannot overflow an int.
     */
    public static final int ALT = 2131230720;
    /**
     * Declaration order and value order disagree here: the four BaseQuickAdapter names hold 723 to
     * 726 in their last digits, while BOTTOM_END and BOTTOM_START, declared after them, hold 721
     * and 722. The values match plain character-code order, where 'O' (79) sorts before 'a' (97),
     * so "BOTTOM" comes ahead of "BaseQuick".
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230723;
    public static final int BaseQuickAdapter_dragging_support = 2131230724;
    public static final int BaseQuickAdapter_swiping_support = 2131230725;
    public static final int BaseQuickAdapter_viewholder_support = 2131230726;
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    /**
     * CTRL at 2131230727 follows directly on BaseQuickAdapter_viewholder_support at 2131230726, so
     * in this stretch the values keep counting up across the interleaved BOTTOM names.
     */
    public static final int CTRL = 2131230727;
    /**
     * FILL (2131230728) and fill (2131231049, further down) are separate fields because Java
     * identifiers are case-sensitive. Writing the wrong case still compiles and silently yields
     * the other number.
     */
    public static final int FILL = 2131230728;
    public static final int FUNCTION = 2131230729;
    /**
     * FixedBehind at 730 and FixedFront at 731 in the last digits differ only after the shared
     * prefix "Fixed", where 'B' (66) sorts before 'F' (70).
     */
    public static final int FixedBehind = 2131230730;
    public static final int FixedFront = 2131230731;
    /**
     * META at 732 and MatchLayout at 733 show the same character-code pattern: after 'M', the
     * uppercase 'E' (69) sorts ahead of lowercase 'a' (97).
     */
    public static final int META = 2131230732;
    public static final int MatchLayout = 2131230733;
    /**
     * NO_DEBUG at 734 sits between MatchLayout at 733 and SHIFT at 735, keeping the run of
     * capitalised names in one consecutive block.
     */
    public static final int NO_DEBUG = 2131230734;
    public static final int SHIFT = 2131230735;
    public static final int SHOW_ALL = 2131230736;
    public static final int SHOW_PATH = 2131230737;
    public static final int SHOW_PROGRESS = 2131230738;
    public static final int STROKE = 2131230739;
    public static final int SYM = 2131230740;
    /**
     * Scale (2131230741) and scale (2131231524, further down) are distinct constants that differ
     * only in the case of the first letter; a caller must use the exact spelling it means.
     */
    public static final int Scale = 2131230741;
    /**
     * TOP_END at 742 and TOP_START at 743 come before Translate at 744 because 'O' (79) sorts
     * before 'r' (114) in the second character.
     */
    public static final int TOP_END = 2131230742;
    public static final int TOP_START = 2131230743;
    public static final int Translate = 2131230744;
    /**
     * accelerate at 2131230745 is the first name starting with a lowercase letter; it follows
     * Translate at 744, so every capitalised name in the first run holds a lower value than the
     * lowercase names after it.
     */
    public static final int accelerate = 2131230745;
    /**
     * accessibility_action_clickable_span at 746 comes before the numbered
     * accessibility_custom_action names because "action" sorts before "custom" at the first
     * differing letter.
     */
    public static final int accessibility_action_clickable_span = 2131230746;
    /**
     * The thirty-two numbered names _0 to _31 fill 2131230747 to 2131230778 without a hole, but in
     * string order, not numeric order. So an index cannot be added to the _0 value: 2131230747 + 2
     * gives 2131230749, which is _10, while _2 is 2131230759.
     */
    public static final int accessibility_custom_action_0 = 2131230747;
    public static final int accessibility_custom_action_1 = 2131230748;
    /**
     * _10 at 749 follows _1 at 748 because the text "10" starts with "1" and is longer, so it
     * sorts right after "1" and before "2".
     */
    public static final int accessibility_custom_action_10 = 2131230749;
    public static final int accessibility_custom_action_11 = 2131230750;
    public static final int accessibility_custom_action_12 = 2131230751;
    public static final int accessibility_custom_action_13 = 2131230752;
    public static final int accessibility_custom_action_14 = 2131230753;
    public static final int accessibility_custom_action_15 = 2131230754;
    public static final int accessibility_custom_action_16 = 2131230755;
    public static final int accessibility_custom_action_17 = 2131230756;
    public static final int accessibility_custom_action_18 = 2131230757;
    public static final int accessibility_custom_action_19 = 2131230758;
    /**
     * _2 lands at 2131230759, after the whole _10 to _19 block at 749 to 758. A loop that builds
     * these names from numbers must look each one up rather than compute its value.
     */
    public static final int accessibility_custom_action_2 = 2131230759;
    public static final int accessibility_custom_action_20 = 2131230760;
    public static final int accessibility_custom_action_21 = 2131230761;
    public static final int accessibility_custom_action_22 = 2131230762;
    public static final int accessibility_custom_action_23 = 2131230763;
    public static final int accessibility_custom_action_24 = 2131230764;
    public static final int accessibility_custom_action_25 = 2131230765;
    public static final int accessibility_custom_action_26 = 2131230766;
    public static final int accessibility_custom_action_27 = 2131230767;
    public static final int accessibility_custom_action_28 = 2131230768;
    public static final int accessibility_custom_action_29 = 2131230769;
    /**
     * _3 at 770 follows _29 at 769 for the same reason. The two-digit _30 and _31 come next at 771
     * and 772, before _4 at 773.
     */
    public static final int accessibility_custom_action_3 = 2131230770;
    public static final int accessibility_custom_action_30 = 2131230771;
    public static final int accessibility_custom_action_31 = 2131230772;
    public static final int accessibility_custom_action_4 = 2131230773;
    public static final int accessibility_custom_action_5 = 2131230774;
    public static final int accessibility_custom_action_6 = 2131230775;
    public static final int accessibility_custom_action_7 = 2131230776;
    public static final int accessibility_custom_action_8 = 2131230777;
    /**
     * _9 at 2131230778 closes the numbered block. 778 minus 747 plus one gives 32, which matches
     * the count of names _0 through _31 declared here.
     */
    public static final int accessibility_custom_action_9 = 2131230778;
    /**
     * accordion at 779 continues straight after _9 at 778, so the numbered block leaves no unused
     * value on either side.
     */
    public static final int accordion = 2131230779;
    /**
     * action0 at 780 precedes action_bar at 781 because '0' (48) sorts before '_' (95).
     */
    public static final int action0 = 2131230780;
    public static final int action_bar = 2131230781;
    public static final int action_bar_activity_content = 2131230782;
    public static final int action_bar_container = 2131230783;
    public static final int action_bar_root = 2131230784;
    public static final int action_bar_spinner = 2131230785;
    public static final int action_bar_subtitle = 2131230786;
    public static final int action_bar_title = 2131230787;
    public static final int action_close = 2131230788;
    public static final int action_container = 2131230789;
    public static final int action_context_bar = 2131230790;
    public static final int action_divider = 2131230791;
    public static final int action_image = 2131230792;
    public static final int action_menu_divider = 2131230793;
    public static final int action_menu_presenter = 2131230794;
    public static final int action_mode_bar = 2131230795;
    public static final int action_mode_bar_stub = 2131230796;
    /**
     * action_mode_close_button at 797 is followed by action_ok at 798. "action_m" and "action_o"
     * compare at one letter, and 'm' comes before 'o'.
     */
    public static final int action_mode_close_button = 2131230797;
    public static final int action_ok = 2131230798;
    public static final int action_text = 2131230799;
    public static final int actions = 2131230800;
    public static final int activity_chooser_view_content = 2131230801;
    public static final int add = 2131230802;
    public static final int address = 2131230803;
    public static final int agent = 2131230804;
    public static final int agentweb_webview_id = 2131230805;
    public static final int album_cover = 2131230806;
    public static final int album_media_count = 2131230807;
    public static final int album_name = 2131230808;
    public static final int alertTitle = 2131230809;
    public static final int align = 2131230810;
    /**
     * aligned at 2131230811 and alpha at 2131230813, on the next line, skip one value. That value,
     * 2131230812, belongs to all, declared in the run after the constructor.
     */
    public static final int aligned = 2131230811;
    public static final int alpha = 2131230813;
    /**
     * always at 814 and animateToEnd at 816 likewise bracket 815, the value of anim in the second
     * run. When a new constant is placed in numeric order, both runs must be checked.
     */
    public static final int always = 2131230814;
    public static final int animateToEnd = 2131230816;
    public static final int animateToStart = 2131230817;
    public static final int area = 2131230818;
    public static final int asConfigured = 2131230819;
    public static final int async = 2131230820;
    public static final int auto = 2131230821;
    public static final int autoComplete = 2131230822;
    public static final int autoCompleteToEnd = 2131230823;
    /**
     * autoCompleteToStart ends at 824. The next four values, 825 to 828, are split: back at 825
     * and back_detail at 826 are in the second run, back_tiny at 827 is below, and back_top at 828
     * is in the second run again.
     */
    public static final int autoCompleteToStart = 2131230824;
    /**
     * back_tiny (827) falls between back_detail (826) and back_top (828) because 'd' < 't' < 'o'
     * is false but 'd' (100) < 't' (116) holds for the fifth character, and "back_tiny" versus
     * "back_top" splits at 'i' (105) < 'o' (111).
     */
    public static final int back_tiny = 2131230827;
    /**
     * barrier at 830 follows bar at 829, declared in the second run, since "bar" is a prefix of
     * "barrier" and a shorter prefix sorts first.
     */
    public static final int barrier = 2131230830;
    public static final int barrier2 = 2131230831;
    public static final int baseline = 2131230832;
    public static final int basic = 2131230833;
    public static final int basic_tip = 2131230834;
    public static final int battery_level = 2131230835;
    public static final int battery_time_layout = 2131230836;
    public static final int bc = 2131230837;
    public static final int beginOnFirstDraw = 2131230838;
    public static final int beginning = 2131230839;
    public static final int bgaqrcode_camera_preview = 2131230840;
    public static final int blocking = 2131230841;
    public static final int both = 2131230842;
    public static final int bottom = 2131230843;
    public static final int bottomToTop = 2131230844;
    public static final int bottom_center = 2131230845;
    public static final int bottom_progress = 2131230846;
    public static final int bottom_seek_progress = 2131230847;
    public static final int bottom_toolbar = 2131230848;
    public static final int bounce = 2131230849;
    public static final int brightness_progressbar = 2131230850;
    public static final int browser_actions_header_text = 2131230851;
    public static final int browser_actions_menu_item_icon = 2131230852;
    public static final int browser_actions_menu_item_text = 2131230853;
    public static final int browser_actions_menu_items = 2131230854;
    public static final int browser_actions_menu_view = 2131230855;
    public static final int browser_root = 2131230856;
    /**
     * btn_cancle at 2131230859 is one of several btn_ names spread over both runs: btn_add 857 and
     * btn_back 858 come before it, and btn_code 860 to btn_confirm 862 come after it. The name is
     * used exactly as it is spelled here.
     */
    public static final int btn_cancle = 2131230859;
    /**
     * btn_del at 863 is followed by btn_down at 864 and btn_go_home at 865 in the second run, then
     * btn_look_pic at 866 here.
     */
    public static final int btn_del = 2131230863;
    public static final int btn_look_pic = 2131230866;
    /**
     * btn_save at 867 and buttonPanel at 870 enclose btn_scan at 868 and btn_see_order at 869,
     * both declared after the constructor.
     */
    public static final int btn_save = 2131230867;
    public static final int buttonPanel = 2131230870;
    public static final int button_apply = 2131230871;
    public static final int button_back = 2131230872;
    public static final int button_preview = 2131230873;
    public static final int cache_measures = 2131230874;
    public static final int camera = 2131230875;
    public static final int cancel = 2131230876;
    public static final int cancel_action = 2131230877;
    public static final int cancel_button = 2131230878;
    public static final int capture_layout = 2131230879;
    public static final int card = 2131230880;
    public static final int card_bottom = 2131230881;
    public static final int card_header = 2131230882;
    public static final int card_new = 2131230883;
    /**
     * cc at 2131230885 directly follows cb at 884 in the second run; these two-letter names carry
     * only their number here.
     */
    public static final int cc = 2131230885;
    public static final int center = 2131230886;
    public static final int centerCrop = 2131230887;
    public static final int centerInside = 2131230888;
    public static final int center_horizontal = 2131230889;
    public static final int center_vertical = 2131230890;
    public static final int chain = 2131230891;
    public static final int chains = 2131230892;
    public static final int check_view = 2131230893;
    /**
     * checkbox at 894 and checked at 895 share the prefix "check", and 'b' (98) orders checkbox
     * first.
     */
    public static final int checkbox = 2131230894;
    public static final int checked = 2131230895;
    public static final int chip = 2131230896;
    public static final int chip1 = 2131230897;
    public static final int chip2 = 2131230898;
    public static final int chip3 = 2131230899;
    public static final int chip_group = 2131230900;
    public static final int chronometer = 2131230901;
    public static final int circle = 2131230902;
    public static final int circleIndicator = 2131230903;
    public static final int circle_center = 2131230904;
    /**
     * city at 905 is followed by cityView at 906 and cl at 907 in the second run, then cl_add at
     * 908 just below.
     */
    public static final int city = 2131230905;
    /**
     * The cl_ names run from cl_add at 908 to cl_search at 929 without a hole, split across both
     * runs. cl_add sorts before cl_add_address (909) because a shorter prefix comes first.
     */
    public static final int cl_add = 2131230908;
    public static final int cl_bg = 2131230911;
    public static final int cl_bottom = 2131230912;
    public static final int cl_company = 2131230914;
    /**
     * cl_msg at 924 is followed by cl_no_tj 925, cl_real 926, cl_recent 927 from the second run,
     * and then cl_score at 928 here.
     */
    public static final int cl_msg = 2131230924;
    public static final int cl_score = 2131230928;
    public static final int clarity = 2131230930;
    public static final int clear_text = 2131230931;
    public static final int clip_horizontal = 2131230932;
    public static final int clip_vertical = 2131230933;
    /**
     * clockwise at 934 and collapseActionView at 936 bracket code at 935, declared after the
     * constructor.
     */
    public static final int clockwise = 2131230934;
    public static final int collapseActionView = 2131230936;
    public static final int company = 2131230937;
    public static final int confirm_button = 2131230938;
    public static final int contact = 2131230939;
    /**
     * container at 940 and contentPanel at 942 bracket content at 941. "content" sorts before
     * "contentPanel" as its prefix.
     */
    public static final int container = 2131230940;
    public static final int contentPanel = 2131230942;
    public static final int contiguous = 2131230943;
    public static final int coordinator = 2131230944;
    public static final int cos = 2131230945;
    /**
     * counterClockwise (946) and counterclockwise (947) differ only by the case of one letter and
     * hold different numbers. 'C' (67) sorts before 'c' (99), which gives the uppercase form the
     * lower value.
     */
    public static final int counterClockwise = 2131230946;
    public static final int counterclockwise = 2131230947;
    public static final int cube = 2131230948;
    public static final int current = 2131230949;
    public static final int custom = 2131230950;
    public static final int customPanel = 2131230951;
    /**
     * cut at 952 and dataBinding at 955 enclose cv_morning 953 and cv_night 954 from the second
     * run.
     */
    public static final int cut = 2131230952;
    public static final int dataBinding = 2131230955;
    public static final int date_picker_actions = 2131230956;
    public static final int day = 2131230957;
    public static final int decelerate = 2131230958;
    public static final int decelerateAndComplete = 2131230959;
    public static final int decor_content_parent = 2131230960;
    public static final int defaultEffect = 2131230961;
    /**
     * default_activity_button at 962 sits below defaults at 963 because '_' (95) sorts before 's'
     * (115). deltaRelative follows at 964.
     */
    public static final int default_activity_button = 2131230962;
    public static final int deltaRelative = 2131230964;
    public static final int dependency_ordering = 2131230965;
    public static final int depth = 2131230966;
    public static final int design_bottom_sheet = 2131230967;
    public static final int design_menu_item_action_area = 2131230968;
    public static final int design_menu_item_action_area_stub = 2131230969;
    public static final int design_menu_item_text = 2131230970;
    public static final int design_navigation_view = 2131230971;
    public static final int detail = 2131230972;
    public static final int dialog_button = 2131230973;
    public static final int dimensions = 2131230974;
    public static final int direct = 2131230975;
    public static final int disableHome = 2131230976;
    public static final int disablePostScroll = 2131230977;
    public static final int disableScroll = 2131230978;
    public static final int disabled = 2131230979;
    public static final int disjoint = 2131230980;
    /**
     * distance at 981 and districtView at 982 differ at the sixth character, 'n' (110) before 'r'
     * (114).
     */
    public static final int distance = 2131230981;
    public static final int districtView = 2131230982;
    public static final int downtoup = 2131230983;
    public static final int dragDown = 2131230984;
    public static final int dragEnd = 2131230985;
    public static final int dragLeft = 2131230986;
    public static final int dragRight = 2131230987;
    public static final int dragStart = 2131230988;
    public static final int dragUp = 2131230989;
    public static final int dropdown_menu = 2131230990;
    public static final int duration_image_tip = 2131230991;
    public static final int duration_progressbar = 2131230992;
    public static final int early = 2131230993;
    public static final int easeIn = 2131230994;
    public static final int easeInOut = 2131230995;
    public static final int easeOut = 2131230996;
    public static final int edit_query = 2131230997;
    public static final int elastic = 2131230998;
    /**
     * empty at 999 starts a run of empty names up to empty_view_content at 1004, each a longer
     * form of the one before, so each shorter name holds the lower value.
     */
    public static final int empty = 2131230999;
    public static final int empty_big_img = 2131231000;
    public static final int empty_img = 2131231001;
    public static final int empty_text = 2131231002;
    public static final int empty_view = 2131231003;
    public static final int empty_view_content = 2131231004;
    public static final int enable_service_text = 2131231005;
    public static final int end = 2131231006;
    public static final int endToStart = 2131231007;
    public static final int end_padder = 2131231008;
    public static final int enterAlways = 2131231009;
    public static final int enterAlwaysCollapsed = 2131231010;
    /**
     * error at 1011 through error_text at 1014 are consecutive. The eleven et names that follow in
     * the second run, et at 1015 through et_name at 1032, start right after error_text.
     */
    public static final int error = 2131231011;
    public static final int error_img = 2131231012;
    public static final int error_reload_btn = 2131231013;
    public static final int error_text = 2131231014;
    /**
     * et_pay at 2131231033 sits between et_name at 1032 and et_person at 1034, both in the second
     * run. "et_pa" and "et_pe" split at 'a' before 'e'.
     */
    public static final int et_pay = 2131231033;
    /**
     * et_social_choice at 1038 sits between et_reason at 1037 and et_suggest at 1039. "et_so" and
     * "et_su" split at 'o' (111) before 'u' (117).
     */
    public static final int et_social_choice = 2131231038;
    public static final int exitUntilCollapsed = 2131231040;
    public static final int expand_activities_button = 2131231041;
    public static final int expanded_menu = 2131231042;
    public static final int express = 2131231043;
    public static final int expresscard = 2131231044;
    public static final int extra = 2131231045;
    /**
     * fade at 1046 and fail_view at 1048 bracket fail at 1047, which is defined after the
     * constructor.
     */
    public static final int fade = 2131231046;
    public static final int fail_view = 2131231048;
    public static final int fill = 2131231049;
    public static final int fill_horizontal = 2131231050;
    public static final int fill_vertical = 2131231051;
    /**
     * filled at 1052 and finished at 1054 bracket finish at 1053. As a prefix of finished, finish
     * sorts first.
     */
    public static final int filled = 2131231052;
    public static final int finished = 2131231054;
    public static final int fitBottomStart = 2131231055;
    public static final int fitCenter = 2131231056;
    public static final int fitEnd = 2131231057;
    public static final int fitStart = 2131231058;
    public static final int fitToContents = 2131231059;
    public static final int fitXY = 2131231060;
    public static final int fitsLargestChild = 2131231061;
    public static final int fitsSmallestChild = 2131231062;
    public static final int five = 2131231063;
    public static final int fiveView = 2131231064;
    public static final int fixed = 2131231065;
    /**
     * The fl names fill 1066 to 1077 without a hole. fl_extra_top at 1073 precedes fl_eye at 1074
     * because 'x' (120) sorts before 'y' (121), and fl_vp at 1077 closes the block just before
     * flip at 1078.
     */
    public static final int fl = 2131231066;
    public static final int fl_address = 2131231067;
    public static final int fl_arrow = 2131231068;
    public static final int fl_content = 2131231070;
    public static final int fl_et = 2131231071;
    /**
     * fl_extra_bottom at 1072 comes before fl_extra_top at 1073 by their last word, 'b' before
     * 't'.
     */
    public static final int fl_extra_bottom = 2131231072;
    public static final int fl_extra_top = 2131231073;
    public static final int fl_left = 2131231075;
    public static final int flip = 2131231078;
    public static final int floating = 2131231079;
    public static final int flowLayout = 2131231080;
    public static final int focusCrop = 2131231081;
    public static final int forever = 2131231082;
    public static final int fouce_view = 2131231083;
    /**
     * four at 1084 and fourView at 1085 differ only by the suffix, and the shorter name holds the
     * lower value.
     */
    public static final int four = 2131231084;
    public static final int fourView = 2131231085;
    public static final int fragment_container_view_tag = 2131231086;
    public static final int fullscreen = 2131231087;
    public static final int gallery = 2131231088;
    public static final int ghost_view = 2131231089;
    public static final int ghost_view_holder = 2131231090;
    public static final int gif = 2131231091;
    /**
     * gjj at 1092 and gjj1 to gjj3 at 1093 to 1095 are consecutive. The numbered forms are
     * separate constants, not offsets of gjj, even though here they happen to equal gjj plus 1, 2
     * and 3.
     */
    public static final int gjj = 2131231092;
    public static final int gjj1 = 2131231093;
    public static final int gjj2 = 2131231094;
    public static final int gjj3 = 2131231095;
    public static final int glide_custom_view_target_tag = 2131231096;
    public static final int gone = 2131231097;
    public static final int gou = 2131231098;
    public static final int graph = 2131231099;
    public static final int graph_wrap = 2131231100;
    public static final int grid = 2131231101;
    public static final int group_divider = 2131231102;
    public static final int grouping = 2131231103;
    public static final int groups = 2131231104;
    public static final int guideline = 2131231105;
    public static final int guige = 2131231106;
    public static final int header = 2131231107;
    public static final int header_title = 2131231108;
    public static final int hideable = 2131231109;
    public static final int hint = 2131231110;
    public static final int home = 2131231111;
    public static final int homeAsUp = 2131231112;
    public static final int honorRequest = 2131231113;
    public static final int horizontal = 2131231114;
    public static final int hours = 2131231115;
    public static final int icon = 2131231116;
    public static final int icon_add = 2131231117;
    public static final int icon_group = 2131231118;
    public static final int icon_service_explain = 2131231119;
    /**
     * icon_shop_kefu at 1120 and ifRoom at 1122 bracket id at 1121 in the second run. "ic" versus
     * "id" versus "if" orders the three.
     */
    public static final int icon_shop_kefu = 2131231120;
    public static final int ifRoom = 2131231122;
    public static final int ignore = 2131231123;
    public static final int ignoreRequest = 2131231124;
    public static final int image = 2131231125;
    public static final int imageView = 2131231126;
    public static final int image_flash = 2131231127;
    public static final int image_photo = 2131231128;
    public static final int image_switch = 2131231129;
    public static final int image_view = 2131231130;
    public static final int indicator_container = 2131231131;
    public static final int info = 2131231132;
    public static final int inside = 2131231133;
    public static final int invisible = 2131231134;
    public static final int inward = 2131231135;
    public static final int ios_load = 2131231136;
    public static final int italic = 2131231137;
    public static final int item_address = 2131231138;
    public static final int item_title = 2131231139;
    /**
     * item_touch_helper_previous_elevation at 1140 is followed by iv at 1141 in the second run and
     * iv1 at 1142 just below.
     */
    public static final int item_touch_helper_previous_elevation = 2131231140;
    public static final int iv1 = 2131231142;
    /**
     * ivToolbarClose at 1143 and ivToolbarNavigation at 1144 come before every iv_ name because
     * 'T' (84) sorts before '_' (95). The first iv_ name, iv_add at 1145, is in the second run.
     */
    public static final int ivToolbarClose = 2131231143;
    public static final int ivToolbarNavigation = 2131231144;
    /**
     * iv_address at 1146 follows iv_add at 1145, its prefix. The block continues through iv_avater
     * 1147 and iv_bg 1148 to iv_close at 1154 with the c names split across both runs.
     */
    public static final int iv_address = 2131231146;
    public static final int iv_bg = 2131231148;
    public static final int iv_cancel = 2131231150;
    public static final int iv_close = 2131231154;
    public static final int iv_code = 2131231155;
    public static final int iv_device = 2131231157;
    public static final int iv_dk_fail = 2131231158;
    public static final int iv_download = 2131231160;
    public static final int iv_edit = 2131231161;
    public static final int iv_empty = 2131231162;
    public static final int iv_et = 2131231163;
    /**
     * iv_finished at 1169 follows iv_finish at 1168, and iv_eye, iv_eye1, iv_eye2 and iv_file at
     * 1164 to 1167 come just before them, all in the second run.
     */
    public static final int iv_finished = 2131231169;
    public static final int iv_five = 2131231170;
    public static final int iv_four = 2131231171;
    public static final int iv_group = 2131231172;
    /**
     * iv_home_msg at 1174 and iv_home_sel at 1176 bracket iv_home_nor at 1175. 'm' < 'n' < 's'
     * sets their order.
     */
    public static final int iv_home_msg = 2131231174;
    public static final int iv_home_sel = 2131231176;
    public static final int iv_id = 2131231177;
    public static final int iv_kf = 2131231178;
    public static final int iv_left = 2131231179;
    public static final int iv_logo = 2131231180;
    public static final int iv_model = 2131231181;
    public static final int iv_msg_right = 2131231184;
    public static final int iv_name = 2131231185;
    public static final int iv_network = 2131231186;
    public static final int iv_nodata = 2131231189;
    public static final int iv_notify = 2131231190;
    public static final int iv_person = 2131231192;
    public static final int iv_phone = 2131231193;
    public static final int iv_photo = 2131231194;
    public static final int iv_product = 2131231197;
    public static final int iv_red_dot = 2131231200;
    /**
     * iv_self_sel at 1206 follows iv_self_nor at 1205, and the shop pair repeats the pattern with
     * iv_shop_nor at 1208 and iv_shop_sel at 1209. iv_set at 1207 sits between them since "sel" <
     * "set" < "sho".
     */
    public static final int iv_self_sel = 2131231206;
    public static final int iv_shop_sel = 2131231209;
    public static final int iv_upload = 2131231213;
    public static final int iv_user = 2131231214;
    public static final int iv_verify = 2131231215;
    public static final int iv_wait = 2131231216;
    public static final int iv_wait_get = 2131231217;
    public static final int jcameraview = 2131231220;
    public static final int jumpToEnd = 2131231221;
    public static final int jumpToStart = 2131231222;
    public static final int jz_fullscreen_id = 2131231223;
    public static final int jz_tiny_id = 2131231224;
    public static final int keyboard_view = 2131231225;
    public static final int labelGroup = 2131231226;
    public static final int labeled = 2131231227;
    public static final int largeLabel = 2131231228;
    public static final int late = 2131231229;
    public static final int lates = 2131231230;
    public static final int layout = 2131231231;
    public static final int layout_bottom = 2131231232;
    public static final int layout_item = 2131231233;
    public static final int layout_map = 2131231234;
    public static final int layout_notnetwork = 2131231235;
    public static final int layout_top = 2131231236;
    public static final int left = 2131231237;
    public static final int leftBottom = 2131231238;
    public static final int leftToRight = 2131231239;
    public static final int leftTop = 2131231240;
    public static final int leftTopRight = 2131231241;
    public static final int left_bottom = 2131231242;
    public static final int left_center = 2131231243;
    public static final int left_top = 2131231244;
    public static final int line = 2131231245;
    public static final int line1 = 2131231246;
    public static final int line3 = 2131231247;
    public static final int linear = 2131231248;
    public static final int list = 2131231249;
    public static final int listMode = 2131231250;
    public static final int list_item = 2131231251;
    /**
     * ll1 through ll6 hold 1252 to 1257 in order. llDown at 1258 and llToolbarClose at 1259 come
     * next because digits (48 to 57) sort before 'D' (68), which sorts before 'T' (84).
     */
    public static final int ll1 = 2131231252;
    public static final int ll2 = 2131231253;
    public static final int ll3 = 2131231254;
    public static final int ll4 = 2131231255;
    public static final int ll5 = 2131231256;
    public static final int ll6 = 2131231257;
    /**
     * llToolbarClose at 1259 and llToolbarNavigation at 1260 come before every ll_ name, the first
     * being ll_birthday at 1261 in the second run.
     */
    public static final int llToolbarClose = 2131231259;
    public static final int llToolbarNavigation = 2131231260;
    public static final int ll_camera = 2131231263;
    public static final int ll_cb = 2131231264;
    public static final int ll_choice = 2131231265;
    public static final int ll_clock_setting = 2131231266;
    public static final int ll_custom_view = 2131231268;
    public static final int ll_doc_down = 2131231270;
    public static final int ll_doc_up = 2131231271;
    public static final int ll_down = 2131231272;
    public static final int ll_four = 2131231276;
    public static final int ll_model = 2131231281;
    public static final int ll_photo = 2131231289;
    public static final int ll_product = 2131231293;
    public static final int ll_protocol = 2131231294;
    public static final int ll_score = 2131231298;
    /**
     * ll_status at 1303 and ll_top at 1305 bracket ll_time at 1304. "st" < "ti" < "to".
     */
    public static final int ll_status = 2131231303;
    public static final int ll_top = 2131231305;
    public static final int ll_up = 2131231306;
    /**
     * load_more_load_end_view at 1308 comes after loadLayout at 1307 because 'L' (76) sorts before
     * '_' (95).
     */
    public static final int load_more_load_end_view = 2131231308;
    public static final int load_more_load_fail_view = 2131231309;
    public static final int load_more_loading_view = 2131231310;
    public static final int loading = 2131231311;
    public static final int loading_progress = 2131231312;
    public static final int loading_text = 2131231313;
    public static final int location = 2131231314;
    /**
     * mainframe_error_container_id at 1319 follows mViewPager 1316, mWebView 1317 and magic 1318
     * from the second run. 'V' (86) and 'W' (87) sort before every lowercase letter.
     */
    public static final int mainframe_error_container_id = 2131231319;
    public static final int mainframe_error_viewsub_id = 2131231320;
    public static final int manualOnly = 2131231321;
    /**
     * map at 1322 and masked at 1324 bracket mapView at 1323.
     */
    public static final int map = 2131231322;
    public static final int masked = 2131231324;
    public static final int material_clock_display = 2131231325;
    public static final int material_clock_face = 2131231326;
    public static final int material_clock_hand = 2131231327;
    public static final int material_clock_period_am_button = 2131231328;
    public static final int material_clock_period_pm_button = 2131231329;
    public static final int material_clock_period_toggle = 2131231330;
    public static final int material_hour_text_input = 2131231331;
    public static final int material_hour_tv = 2131231332;
    public static final int material_label = 2131231333;
    public static final int material_minute_text_input = 2131231334;
    public static final int material_minute_tv = 2131231335;
    public static final int material_textinput_timepicker = 2131231336;
    public static final int material_timepicker_cancel_button = 2131231337;
    public static final int material_timepicker_container = 2131231338;
    public static final int material_timepicker_edit_text = 2131231339;
    public static final int material_timepicker_mode_button = 2131231340;
    public static final int material_timepicker_ok_button = 2131231341;
    public static final int material_timepicker_view = 2131231342;
    public static final int material_value_index = 2131231343;
    public static final int media_actions = 2131231344;
    public static final int media_thumbnail = 2131231345;
    public static final int menu_search = 2131231346;
    public static final int message = 2131231347;
    public static final int method = 2131231348;
    public static final int middle = 2131231349;
    public static final int mini = 2131231350;
    public static final int mipushTextView = 2131231351;
    public static final int mnGestureView = 2131231352;
    public static final int money = 2131231353;
    public static final int money2 = 2131231354;
    public static final int month_grid = 2131231355;
    public static final int month_navigation_bar = 2131231356;
    public static final int month_navigation_fragment_toggle = 2131231357;
    public static final int month_navigation_next = 2131231358;
    public static final int month_navigation_previous = 2131231359;
    public static final int month_title = 2131231360;
    public static final int motion_base = 2131231361;
    public static final int mtrl_anchor_parent = 2131231362;
    public static final int mtrl_calendar_day_selector_frame = 2131231363;
    public static final int mtrl_calendar_days_of_week = 2131231364;
    public static final int mtrl_calendar_frame = 2131231365;
    public static final int mtrl_calendar_main_pane = 2131231366;
    public static final int mtrl_calendar_months = 2131231367;
    public static final int mtrl_calendar_selection_frame = 2131231368;
    public static final int mtrl_calendar_text_input_frame = 2131231369;
    public static final int mtrl_calendar_year_selector_frame = 2131231370;
    public static final int mtrl_card_checked_layer_id = 2131231371;
    public static final int mtrl_child_content_container = 2131231372;
    public static final int mtrl_internal_children_alpha_tag = 2131231373;
    public static final int mtrl_motion_snapshot_view = 2131231374;
    public static final int mtrl_picker_fullscreen = 2131231375;
    public static final int mtrl_picker_header = 2131231376;
    public static final int mtrl_picker_header_selection_text = 2131231377;
    public static final int mtrl_picker_header_title_and_selection = 2131231378;
    public static final int mtrl_picker_header_toggle = 2131231379;
    public static final int mtrl_picker_text_input_date = 2131231380;
    public static final int mtrl_picker_text_input_range_end = 2131231381;
    public static final int mtrl_picker_text_input_range_start = 2131231382;
    public static final int mtrl_picker_title_text = 2131231383;
    public static final int mtrl_view_tag_bottom_padding = 2131231384;
    public static final int multiply = 2131231385;
    /**
     * my_ll at 1386 and navigation_header_container at 1388 bracket name at 1387. nestScrollView
     * at 1389 follows, then never at 1390.
     */
    public static final int my_ll = 2131231386;
    public static final int navigation_header_container = 2131231388;
    public static final int never = 2131231390;
    public static final int noScroll = 2131231391;
    public static final int no_network_img = 2131231392;
    public static final int no_network_reload_btn = 2131231393;
    public static final int no_network_text = 2131231394;
    public static final int none = 2131231395;
    public static final int normal = 2131231396;
    public static final int not = 2131231397;
    public static final int not_network_refresh = 2131231398;
    public static final int notification_background = 2131231399;
    public static final int notification_bar_image = 2131231400;
    public static final int notification_large_icon1 = 2131231401;
    public static final int notification_large_icon2 = 2131231402;
    public static final int notification_main_column = 2131231403;
    public static final int notification_main_column_container = 2131231404;
    public static final int notification_text = 2131231405;
    public static final int notification_title = 2131231406;
    public static final int nots = 2131231407;
    public static final int num = 2131231408;
    public static final int number = 2131231409;
    public static final int numberIndicator = 2131231410;
    public static final int numcard = 2131231411;
    public static final int off = 2131231412;
    public static final int on = 2131231413;
    public static final int onAttachStateChangeListener = 2131231414;
    public static final int onDateChanged = 2131231415;
    public static final int one = 2131231416;
    public static final int or = 2131231417;
    public static final int order = 2131231418;
    public static final int original = 2131231419;
    public static final int originalLayout = 2131231420;
    public static final int other = 2131231421;
    public static final int outline = 2131231422;
    public static final int outward = 2131231423;
    public static final int over = 2131231424;
    public static final int packed = 2131231425;
    public static final int pager = 2131231426;
    public static final int parallax = 2131231427;
    public static final int parent = 2131231428;
    public static final int parentPanel = 2131231429;
    public static final int parentRelative = 2131231430;
    public static final int parent_matrix = 2131231431;
    public static final int password_toggle = 2131231432;
    public static final int path = 2131231433;
    /**
     * pathRelative at 1434 and peekHeight at 1437 enclose pb at 1435 and pb_progress at 1436.
     */
    public static final int pathRelative = 2131231434;
    public static final int peekHeight = 2131231437;
    public static final int people = 2131231438;
    public static final int percent = 2131231439;
    public static final int person = 2131231440;
    /**
     * personal at 1441 and photo_view at 1443 bracket phone at 1442. "phon" and "phot" split at
     * 'n' before 't'.
     */
    public static final int personal = 2131231441;
    public static final int photo_view = 2131231443;
    public static final int pic = 2131231444;
    public static final int pic2 = 2131231445;
    public static final int pin = 2131231446;
    public static final int place = 2131231447;
    public static final int point = 2131231448;
    public static final int position = 2131231449;
    public static final int postLayout = 2131231450;
    public static final int progressBar = 2131231451;
    public static final int progress_circular = 2131231452;
    public static final int progress_horizontal = 2131231453;
    /**
     * progress_view at 1454 and pullDownFromTop at 1456 bracket provinceView at 1455.
     */
    public static final int progress_view = 2131231454;
    public static final int pullDownFromTop = 2131231456;
    public static final int pullFromEnd = 2131231457;
    public static final int pullFromStart = 2131231458;
    public static final int pullUpFromBottom = 2131231459;
    public static final int pull_to_refresh = 2131231460;
    public static final int pwd = 2131231461;
    public static final int pwd_second = 2131231462;
    public static final int radio = 2131231463;
    public static final int ratio = 2131231464;
    /**
     * reason at 1465 and rect at 1467 bracket recharge at 1466. "reca" and "rech" versus "rect"
     * order as 'a' < 'h' < 't'.
     */
    public static final int reason = 2131231465;
    public static final int rect = 2131231467;
    public static final int rectangles = 2131231468;
    public static final int recyclerview = 2131231469;
    public static final int red1 = 2131231470;
    /**
     * red2 at 1471 and replay_text at 1474 enclose refreshLayout at 1472 and refuse at 1473.
     */
    public static final int red2 = 2131231471;
    public static final int replay_text = 2131231474;
    public static final int retry_btn = 2131231475;
    public static final int retry_layout = 2131231476;
    public static final int reverseSawtooth = 2131231477;
    public static final int right = 2131231478;
    public static final int rightBottom = 2131231479;
    public static final int rightToLeft = 2131231480;
    public static final int rightTop = 2131231481;
    public static final int right_bottom = 2131231482;
    public static final int right_center = 2131231483;
    public static final int right_icon = 2131231484;
    public static final int right_side = 2131231485;
    public static final int right_top = 2131231486;
    /**
     * The rl names run from rl_avater at 1487 to rl_top at 1500 without a hole, with rl_bar,
     * rl_content, the three rl_eye names and rl_kf declared after the constructor.
     */
    public static final int rl_avater = 2131231487;
    public static final int rl_bg = 2131231489;
    public static final int rl_black_bg = 2131231490;
    public static final int rl_browser_root = 2131231491;
    public static final int rl_doc_down = 2131231493;
    public static final int rl_entry = 2131231494;
    public static final int rl_indicator = 2131231498;
    public static final int rl_top = 2131231500;
    public static final int root = 2131231501;
    public static final int root_layout = 2131231502;
    public static final int rotate = 2131231503;
    public static final int rounded = 2131231504;
    /**
     * row_index_key at 1505 is followed by rv at 1506 and rv_card through rv_home at 1507 to 1511,
     * all in the second run. rv_inner at 1512 continues here.
     */
    public static final int row_index_key = 2131231505;
    public static final int rv_inner = 2131231512;
    public static final int rv_msg = 2131231513;
    /**
     * rv_personal at 1514 and save_non_transition_alpha at 1517 enclose rv_pic at 1515 and
     * rv_status at 1516.
     */
    public static final int rv_personal = 2131231514;
    public static final int save_non_transition_alpha = 2131231517;
    public static final int save_overlay_view = 2131231518;
    public static final int sawtooth = 2131231519;
    public static final int sb = 2131231520;
    public static final int sb1 = 2131231521;
    public static final int sb2 = 2131231522;
    public static final int sb3 = 2131231523;
    public static final int scale = 2131231524;
    public static final int score = 2131231525;
    public static final int screen = 2131231526;
    /**
     * scroll at 1527 is followed by scrollIndicatorDown at 1528, scrollIndicatorUp at 1529,
     * scrollView at 1530 in the second run, and scroll_view at 1531. Uppercase 'I' (73) and 'V'
     * (86) sort before '_' (95).
     */
    public static final int scroll = 2131231527;
    public static final int scrollIndicatorDown = 2131231528;
    public static final int scrollIndicatorUp = 2131231529;
    /**
     * scroll_view (1531) and scrollView (1530) are different constants. They are told apart only
     * by the underscore and the case of one letter.
     */
    public static final int scroll_view = 2131231531;
    public static final int scroll_view_recharge = 2131231532;
    /**
     * scroll_view_social at 1533 and scrollable at 1535 bracket scroll_view_suggest at 1534. Every
     * scroll_view name sorts before scrollable because '_' (95) comes before 'a' (97).
     */
    public static final int scroll_view_social = 2131231533;
    public static final int scrollable = 2131231535;
    public static final int search_badge = 2131231536;
    public static final int search_bar = 2131231537;
    public static final int search_button = 2131231538;
    public static final int search_close_btn = 2131231539;
    public static final int search_edit_frame = 2131231540;
    public static final int search_go_btn = 2131231541;
    public static final int search_mag_icon = 2131231542;
    public static final int search_plate = 2131231543;
    public static final int search_src_text = 2131231544;
    public static final int search_voice_btn = 2131231545;
    public static final int select_dialog_listview = 2131231546;
    public static final int selected = 2131231547;
    public static final int selected_album = 2131231548;
    public static final int selection_type = 2131231549;
    /**
     * server at 1550 and shortcut at 1552 bracket shop at 1551.
     */
    public static final int server = 2131231550;
    public static final int shortcut = 2131231552;
    public static final int showCustom = 2131231553;
    public static final int showHome = 2131231554;
    public static final int showTitle = 2131231555;
    public static final int sin = 2131231556;
    /**
     * size at 1557 and skipCollapsed at 1559 bracket ske at 1558.
     */
    public static final int size = 2131231557;
    public static final int skipCollapsed = 2131231559;
    public static final int sku = 2131231560;
    public static final int slidable_content = 2131231561;
    public static final int slidable_panel = 2131231562;
    public static final int slide = 2131231563;
    public static final int smallLabel = 2131231564;
    public static final int snackbar_action = 2131231565;
    public static final int snackbar_text = 2131231566;
    public static final int snap = 2131231567;
    /**
     * snapMargins at 1568 and space at 1570 bracket social at 1569.
     */
    public static final int snapMargins = 2131231568;
    public static final int space = 2131231570;
    public static final int spacer = 2131231571;
    public static final int special_effects_controller_view_tag = 2131231572;
    public static final int spline = 2131231573;
    public static final int split_action_bar = 2131231574;
    public static final int spread = 2131231575;
    public static final int spread_inside = 2131231576;
    public static final int square = 2131231577;
    public static final int src_atop = 2131231578;
    public static final int src_in = 2131231579;
    public static final int src_over = 2131231580;
    public static final int srl_classics_arrow = 2131231581;
    public static final int srl_classics_progress = 2131231582;
    public static final int srl_classics_title = 2131231583;
    /**
     * srl_tag at 1584 and stack at 1589 enclose st_express, st_four, st_info and st_pic at 1585 to
     * 1588. "st_" sorts before "sta" because '_' (95) comes before 'a' (97).
     */
    public static final int srl_tag = 2131231584;
    public static final int stack = 2131231589;
    public static final int standard = 2131231590;
    public static final int start = 2131231591;
    public static final int startHorizontal = 2131231592;
    public static final int startToEnd = 2131231593;
    public static final int startVertical = 2131231594;
    public static final int start_layout = 2131231595;
    public static final int state = 2131231596;
    public static final int staticLayout = 2131231597;
    public static final int staticPostLayout = 2131231598;
    /**
     * status at 1599 and status_bar at 1601 bracket statusLayout at 1600, since 'L' (76) sorts
     * before '_' (95).
     */
    public static final int status = 2131231599;
    public static final int status_bar = 2131231601;
    public static final int status_bar_latest_event_content = 2131231602;
    public static final int statusbarutil_fake_status_bar_view = 2131231603;
    public static final int statusbarutil_translucent_view = 2131231604;
    /**
     * step at 1605 and stop at 1607 bracket step_tip at 1606.
     */
    public static final int step = 2131231605;
    public static final int stop = 2131231607;
    public static final int stretch = 2131231608;
    public static final int submenuarrow = 2131231609;
    public static final int submit_area = 2131231610;
    public static final int success = 2131231611;
    public static final int surface_container = 2131231612;
    /**
     * sw at 1613 and swipe at 1614 are followed by switch_view at 1615 in the second run and
     * tabLayout at 1616.
     */
    public static final int sw = 2131231613;
    public static final int swipe = 2131231614;
    public static final int tabLayout = 2131231616;
    public static final int tabMode = 2131231617;
    public static final int tag_accessibility_actions = 2131231618;
    public static final int tag_accessibility_clickable_spans = 2131231619;
    public static final int tag_accessibility_heading = 2131231620;
    public static final int tag_accessibility_pane_title = 2131231621;
    public static final int tag_on_apply_window_listener = 2131231622;
    public static final int tag_on_receive_content_listener = 2131231623;
    public static final int tag_on_receive_content_mime_types = 2131231624;
    public static final int tag_screen_reader_focusable = 2131231625;
    public static final int tag_state_description = 2131231626;
    public static final int tag_transition_group = 2131231627;
    public static final int tag_unhandled_key_event_manager = 2131231628;
    public static final int tag_unhandled_key_listeners = 2131231629;
    public static final int tag_window_insets_animation_callback = 2131231630;
    public static final int test_checkbox_android_button_tint = 2131231631;
    public static final int test_checkbox_app_button_tint = 2131231632;
    public static final int test_radiobutton_android_button_tint = 2131231633;
    public static final int test_radiobutton_app_button_tint = 2131231634;
    public static final int text = 2131231635;
    public static final int text2 = 2131231636;
    public static final int textEnd = 2131231637;
    public static final int textSpacerNoButtons = 2131231638;
    public static final int textSpacerNoTitle = 2131231639;
    public static final int textStart = 2131231640;
    public static final int textTop = 2131231641;
    public static final int textWatcher = 2131231642;
    public static final int text_input_end_icon = 2131231643;
    public static final int text_input_error_icon = 2131231644;
    public static final int text_input_start_icon = 2131231645;
    public static final int textinput_counter = 2131231646;
    public static final int textinput_error = 2131231647;
    public static final int textinput_helper_text = 2131231648;
    public static final int textinput_placeholder = 2131231649;
    public static final int textinput_prefix_text = 2131231650;
    public static final int textinput_suffix_text = 2131231651;
    public static final int textview = 2131231652;
    public static final int three = 2131231653;
    public static final int thumb = 2131231654;
    public static final int time = 2131231655;
    /**
     * time1 at 1656 and times at 1661 enclose time2 to time4 (1657 to 1659) and time_btn (1660).
     * Digits and '_' both sort before 's'. tip at 1662 follows, then title at 1663.
     */
    public static final int time1 = 2131231656;
    public static final int times = 2131231661;
    public static final int title = 2131231663;
    public static final int titleDividerNoCustom = 2131231664;
    public static final int title_bar = 2131231665;
    /**
     * title_container at 1666 and title_template at 1668 bracket title_detail at 1667.
     */
    public static final int title_container = 2131231666;
    public static final int title_template = 2131231668;
    public static final int toast_tvs = 2131231669;
    public static final int toggle = 2131231670;
    public static final int toolbar = 2131231671;
    public static final int toolbarLayout = 2131231672;
    public static final int toolbar_title = 2131231673;
    public static final int top = 2131231674;
    public static final int topPanel = 2131231675;
    public static final int topToBottom = 2131231676;
    public static final int top_center = 2131231677;
    public static final int top_toolbar = 2131231678;
    public static final int total = 2131231679;
    public static final int touch_outside = 2131231680;
    public static final int transitionToEnd = 2131231681;
    public static final int transitionToStart = 2131231682;
    public static final int transition_current_scene = 2131231683;
    public static final int transition_layout_save = 2131231684;
    public static final int transition_position = 2131231685;
    public static final int transition_scene_layoutid_cache = 2131231686;
    public static final int transition_transform = 2131231687;
    public static final int tree = 2131231688;
    public static final int triangle = 2131231689;
    /**
     * tv at 1690 and tvToolbarTitle at 1693 bracket tvAttach at 1691 and tvDown at 1692. The
     * capitalised tv names sort before tv_about at 1694 because uppercase letters come before '_'.
     */
    public static final int tv = 2131231690;
    public static final int tvAttach = 2131231691;
    public static final int tvToolbarTitle = 2131231693;
    /**
     * tv_account at 1695 and tv_area at 1701 enclose tv_add to tv_agree at 1696 to 1700.
     */
    public static final int tv_account = 2131231695;
    public static final int tv_area = 2131231701;
    public static final int tv_ask = 2131231702;
    public static final int tv_ask1 = 2131231703;
    public static final int tv_ask2 = 2131231704;
    public static final int tv_ask3 = 2131231705;
    public static final int tv_attribute = 2131231706;
    public static final int tv_blue = 2131231715;
    public static final int tv_brightness = 2131231716;
    public static final int tv_camera = 2131231717;
    /**
     * tv_can_update at 1718 comes before tv_cancel at 1719. After "tv_can" the next characters are
     * '_' (95) and 'c' (99), so the underscore wins. tv_cancel_num follows at 1720.
     */
    public static final int tv_can_update = 2131231718;
    public static final int tv_cancel_num = 2131231720;
    public static final int tv_card = 2131231721;
    public static final int tv_category = 2131231723;
    public static final int tv_change_read = 2131231725;
    public static final int tv_color = 2131231727;
    public static final int tv_company = 2131231730;
    public static final int tv_copy_pwd = 2131231736;
    /**
     * tv_current_sign at 1742 follows tv_current_device_name through tv_current_device_type at
     * 1738 to 1741, because 'd' sorts before 's'.
     */
    public static final int tv_current_sign = 2131231742;
    public static final int tv_del = 2131231747;
    public static final int tv_detail = 2131231749;
    public static final int tv_device_recent = 2131231751;
    public static final int tv_dk_status = 2131231756;
    public static final int tv_dk_type = 2131231757;
    public static final int tv_doc_name = 2131231758;
    public static final int tv_duration = 2131231760;
    public static final int tv_empty_down = 2131231762;
    public static final int tv_file = 2131231781;
    public static final int tv_file_name = 2131231782;
    public static final int tv_finished_num = 2131231785;
    public static final int tv_fix_address = 2131231786;
    public static final int tv_forgot = 2131231787;
    public static final int tv_get = 2131231790;
    public static final int tv_go = 2131231794;
    public static final int tv_go_bg = 2131231795;
    public static final int tv_group_name = 2131231797;
    /**
     * tv_hj at 1800 sits between tv_history at 1799 and tv_holiday at 1801. The second letter
     * decides: 'i' < 'j' < 'o'.
     */
    public static final int tv_hj = 2131231800;
    public static final int tv_item_count = 2131231811;
    public static final int tv_item_title = 2131231812;
    public static final int tv_kefu = 2131231814;
    public static final int tv_know = 2131231817;
    public static final int tv_level_name = 2131231821;
    public static final int tv_login = 2131231823;
    public static final int tv_look_pic = 2131231824;
    public static final int tv_money = 2131231828;
    public static final int tv_more = 2131231829;
    public static final int tv_more_see = 2131231830;
    public static final int tv_msg = 2131231835;
    public static final int tv_msg_num = 2131231836;
    public static final int tv_need = 2131231839;
    public static final int tv_network = 2131231841;
    public static final int tv_no_msg = 2131231848;
    public static final int tv_no_notify = 2131231849;
    public static final int tv_no_tip = 2131231850;
    public static final int tv_pay = 2131231858;
    public static final int tv_person_name = 2131231861;
    public static final int tv_photo = 2131231863;
    public static final int tv_pic_name = 2131231865;
    public static final int tv_policy = 2131231868;
    public static final int tv_price_symbol = 2131231872;
    public static final int tv_product_num = 2131231878;
    public static final int tv_product_num_des = 2131231879;
    public static final int tv_product_score = 2131231881;
    public static final int tv_product_standard = 2131231883;
    public static final int tv_progress = 2131231884;
    public static final int tv_prompt = 2131231885;
    public static final int tv_pwd = 2131231887;
    public static final int tv_read = 2131231890;
    public static final int tv_recharge_tip = 2131231892;
    public static final int tv_remark = 2131231896;
    public static final int tv_remark_file = 2131231897;
    public static final int tv_salary = 2131231901;
    public static final int tv_salary_count = 2131231902;
    public static final int tv_score_account = 2131231904;
    public static final int tv_score_hint = 2131231906;
    public static final int tv_score_name_recharge = 2131231907;
    public static final int tv_score_order_recharge = 2131231909;
    public static final int tv_score_other = 2131231911;
    public static final int tv_score_recharge = 2131231913;
    public static final int tv_score_see = 2131231917;
    public static final int tv_score_time = 2131231918;
    public static final int tv_score_tip = 2131231920;
    public static final int tv_score_type = 2131231921;
    public static final int tv_see = 2131231924;
    public static final int tv_see_detail = 2131231925;
    public static final int tv_submit = 2131231935;
    public static final int tv_sure = 2131231937;
    public static final int tv_title_tip = 2131231948;
    public static final int tv_toast = 2131231949;
    public static final int tv_top = 2131231952;
    public static final int tv_update = 2131231960;
    public static final int tv_update_info = 2131231961;
    public static final int tv_upload_file_name = 2131231963;
    public static final int tv_use = 2131231964;
    public static final int tv_value = 2131231965;
    public static final int tv_version_name = 2131231967;
    public static final int tv_volume = 2131231968;
    /**
     * tv_wait_get_num at 1969 precedes tv_wait_num at 1970 because 'g' sorts before 'n'. tv_way to
     * tv_year (1971 to 1974) follow in the second run, then two at 1975.
     */
    public static final int tv_wait_get_num = 2131231969;
    public static final int tv_wait_num = 2131231970;
    public static final int two = 2131231975;
    public static final int type = 2131231976;
    public static final int unchecked = 2131231977;
    public static final int underline = 2131231978;
    public static final int uniform = 2131231979;
    public static final int unlabeled = 2131231980;
    public static final int up = 2131231981;
    public static final int uptodown = 2131231982;
    public static final int upush_notification1 = 2131231983;
    public static final int upush_notification2 = 2131231984;
    public static final int useLogo = 2131231985;
    public static final int value = 2131231986;
    public static final int vertical = 2131231987;
    public static final int video_current_time = 2131231988;
    public static final int video_duration = 2131231989;
    public static final int video_item = 2131231990;
    public static final int video_play_button = 2131231991;
    public static final int video_preview = 2131231992;
    /**
     * video_quality_wrapper_area at 1993 is followed by view at 1994 and view1 to view6 at 1995 to
     * 2000 in the second run, then view7 at 2001 just below.
     */
    public static final int video_quality_wrapper_area = 2131231993;
    public static final int view7 = 2131232001;
    public static final int view8 = 2131232002;
    public static final int view9 = 2131232003;
    /**
     * viewPagerBrowser at 2005 follows viewPager at 2004, its prefix, which is declared after the
     * constructor.
     */
    public static final int viewPagerBrowser = 2131232005;
    public static final int view_block = 2131232006;
    public static final int view_bottom = 2131232007;
    public static final int view_left = 2131232010;
    public static final int view_offset_helper = 2131232012;
    public static final int view_right = 2131232014;
    public static final int view_tree_lifecycle_owner = 2131232016;
    public static final int view_tree_saved_state_registry_owner = 2131232017;
    public static final int view_tree_view_model_store_owner = 2131232018;
    /**
     * viewpager_inner at 2020 follows viewpager at 2019. viewpager and viewPager, at 2019 and
     * 2004, are separate constants that differ only in the case of one letter.
     */
    public static final int viewpager_inner = 2131232020;
    public static final int visible = 2131232021;
    public static final int visible_removing_fragment_view_tag = 2131232022;
    public static final int volume_image_tip = 2131232023;
    public static final int volume_progressbar = 2131232024;
    /**
     * vp at 2025 and wait at 2027 bracket vp_roll at 2026, which is the last field declared in
     * this class.
     */
    public static final int vp = 2131232025;
    public static final int wait = 2131232027;
    public static final int wait_get = 2131232028;
    public static final int way = 2131232029;
    public static final int web_parent_layout_id = 2131232030;
    public static final int webview = 2131232031;
    public static final int webviewLayout = 2131232032;
    public static final int withText = 2131232033;
    public static final int withinBounds = 2131232034;
    public static final int wrap = 2131232035;
    public static final int wrap_content = 2131232036;
    public static final int zero_corner_chip = 2131232037;
    public static final int zoom = 2131232038;
    public static final int zoomCenter = 2131232039;
    public static final int zoomFade = 2131232040;
    /**
     * zoomStack at 2041 is the highest value in the table. A new constant placed after it by value
     * gets a number above 2131232041.
     */
    public static final int zoomStack = 2131232041;

    /**
     * The private constructor is the only constructor, so no code outside this class can write new
     * ViewIds(). Its empty body leaves nothing to run.
     */
    private ViewIds() {
    }

    /**
     * Fields declared after the constructor are still static final ints with literal values, so
     * they behave exactly like those above. all (812) sits between aligned (811) and alpha (813)
     * in value.
     */
    public static final int all = 2131230812;

    public static final int anim = 2131230815;

    public static final int back = 2131230825;

    public static final int back_detail = 2131230826;

    public static final int back_top = 2131230828;

    public static final int bar = 2131230829;

    public static final int btn_add = 2131230857;

    public static final int btn_back = 2131230858;

    public static final int btn_code = 2131230860;

    public static final int btn_commit = 2131230861;

    public static final int btn_confirm = 2131230862;

    public static final int btn_down = 2131230864;

    public static final int btn_go_home = 2131230865;

    public static final int btn_scan = 2131230868;

    public static final int btn_see_order = 2131230869;

    public static final int cb = 2131230884;

    public static final int cityView = 2131230906;

    public static final int cl = 2131230907;

    public static final int cl_add_address = 2131230909;

    public static final int cl_address = 2131230910;

    public static final int cl_card = 2131230913;

    public static final int cl_content = 2131230915;

    public static final int cl_day_tj = 2131230916;

    public static final int cl_device = 2131230917;

    public static final int cl_dk_view = 2131230918;

    public static final int cl_icon_home = 2131230919;

    public static final int cl_icon_self = 2131230920;

    public static final int cl_icon_shop = 2131230921;

    public static final int cl_kf = 2131230922;

    public static final int cl_month_tj = 2131230923;

    public static final int cl_no_tj = 2131230925;

    public static final int cl_real = 2131230926;

    public static final int cl_recent = 2131230927;

    public static final int cl_search = 2131230929;

    /**
     * code at 935 fills the value between clockwise (934) and collapseActionView (936) in the
     * first run.
     */
    public static final int code = 2131230935;

    public static final int content = 2131230941;

    public static final int cv_morning = 2131230953;

    public static final int cv_night = 2131230954;

    public static final int defaults = 2131230963;

    public static final int et = 2131231015;

    public static final int et1 = 2131231016;

    public static final int et2 = 2131231017;

    public static final int et3 = 2131231018;

    public static final int et4 = 2131231019;

    public static final int et5 = 2131231020;

    public static final int et6 = 2131231021;

    public static final int et_address = 2131231022;

    public static final int et_address_detail = 2131231023;

    public static final int et_birthday_remark = 2131231024;

    public static final int et_code = 2131231025;

    public static final int et_contact = 2131231026;

    public static final int et_express = 2131231027;

    public static final int et_express_company = 2131231028;

    public static final int et_mark = 2131231029;

    public static final int et_mobile = 2131231030;

    public static final int et_msg = 2131231031;

    public static final int et_name = 2131231032;

    public static final int et_person = 2131231034;

    public static final int et_pwd = 2131231035;

    public static final int et_pwd_second = 2131231036;

    public static final int et_reason = 2131231037;

    public static final int et_suggest = 2131231039;

    public static final int fail = 2131231047;

    public static final int finish = 2131231053;

    public static final int fl_cb = 2131231069;

    public static final int fl_eye = 2131231074;

    public static final int fl_select = 2131231076;

    public static final int fl_vp = 2131231077;

    /**
     * id is an ordinary int field whose value, 1121 in its last digits, sits between
     * icon_shop_kefu and ifRoom. Its name carries no special meaning in Java.
     */
    public static final int id = 2131231121;

    public static final int iv = 2131231141;

    public static final int iv_add = 2131231145;

    public static final int iv_avater = 2131231147;

    public static final int iv_camera = 2131231149;

    public static final int iv_cb = 2131231151;

    public static final int iv_cha = 2131231152;

    public static final int iv_circle = 2131231153;

    public static final int iv_del = 2131231156;

    public static final int iv_dk_type = 2131231159;

    public static final int iv_eye = 2131231164;

    public static final int iv_eye1 = 2131231165;

    public static final int iv_eye2 = 2131231166;

    public static final int iv_file = 2131231167;

    public static final int iv_finish = 2131231168;

    public static final int iv_header = 2131231173;

    public static final int iv_home_nor = 2131231175;

    public static final int iv_morning = 2131231182;

    public static final int iv_msg = 2131231183;

    public static final int iv_new = 2131231187;

    public static final int iv_night = 2131231188;

    public static final int iv_one = 2131231191;

    public static final int iv_pic = 2131231195;

    public static final int iv_price = 2131231196;

    public static final int iv_pwd_login = 2131231198;

    public static final int iv_real = 2131231199;

    public static final int iv_result = 2131231201;

    public static final int iv_right = 2131231202;

    public static final int iv_score_get = 2131231203;

    public static final int iv_select = 2131231204;

    public static final int iv_self_nor = 2131231205;

    public static final int iv_set = 2131231207;

    public static final int iv_shop_nor = 2131231208;

    public static final int iv_status = 2131231210;

    public static final int iv_three = 2131231211;

    public static final int iv_two = 2131231212;

    public static final int iv_wait_send = 2131231218;

    public static final int iv_way = 2131231219;

    /**
     * llDown (1258) and ll_down (1272) are distinct: the case of 'D' and the underscore make them
     * separate names with separate values.
     */
    public static final int llDown = 2131231258;

    public static final int ll_birthday = 2131231261;

    public static final int ll_bottom = 2131231262;

    public static final int ll_commit = 2131231267;

    public static final int ll_default = 2131231269;

    public static final int ll_empty = 2131231273;

    public static final int ll_explain = 2131231274;

    public static final int ll_express = 2131231275;

    public static final int ll_gjj = 2131231277;

    public static final int ll_holiday = 2131231278;

    public static final int ll_home = 2131231279;

    public static final int ll_info = 2131231280;

    public static final int ll_month = 2131231282;

    public static final int ll_month_type = 2131231283;

    public static final int ll_new = 2131231284;

    public static final int ll_next = 2131231285;

    public static final int ll_offset = 2131231286;

    public static final int ll_op = 2131231287;

    public static final int ll_personal = 2131231288;

    public static final int ll_pic = 2131231290;

    public static final int ll_pre = 2131231291;

    public static final int ll_price = 2131231292;

    public static final int ll_rest = 2131231295;

    public static final int ll_root = 2131231296;

    public static final int ll_save = 2131231297;

    public static final int ll_self = 2131231299;

    public static final int ll_shop = 2131231300;

    public static final int ll_ske = 2131231301;

    public static final int ll_social = 2131231302;

    public static final int ll_time = 2131231304;

    public static final int loadLayout = 2131231307;

    public static final int logo = 2131231315;

    /**
     * mViewPager at 1316 and mWebView at 1317 come before magic at 1318 because uppercase letters
     * sort before lowercase ones.
     */
    public static final int mViewPager = 2131231316;

    public static final int mWebView = 2131231317;

    public static final int magic = 2131231318;

    public static final int mapView = 2131231323;

    public static final int name = 2131231387;

    public static final int nestScrollView = 2131231389;

    public static final int pb = 2131231435;

    public static final int pb_progress = 2131231436;

    public static final int phone = 2131231442;

    public static final int provinceView = 2131231455;

    public static final int recharge = 2131231466;

    public static final int refreshLayout = 2131231472;

    public static final int refuse = 2131231473;

    public static final int rl_bar = 2131231488;

    public static final int rl_content = 2131231492;

    public static final int rl_eye = 2131231495;

    public static final int rl_eye1 = 2131231496;

    public static final int rl_eye2 = 2131231497;

    public static final int rl_kf = 2131231499;

    public static final int rv = 2131231506;

    public static final int rv_card = 2131231507;

    public static final int rv_classify = 2131231508;

    public static final int rv_day = 2131231509;

    public static final int rv_express = 2131231510;

    public static final int rv_home = 2131231511;

    public static final int rv_pic = 2131231515;

    public static final int rv_status = 2131231516;

    public static final int scrollView = 2131231530;

    public static final int scroll_view_suggest = 2131231534;

    public static final int shop = 2131231551;

    public static final int ske = 2131231558;

    public static final int social = 2131231569;

    public static final int st_express = 2131231585;

    public static final int st_four = 2131231586;

    public static final int st_info = 2131231587;

    public static final int st_pic = 2131231588;

    public static final int statusLayout = 2131231600;

    public static final int step_tip = 2131231606;

    public static final int switch_view = 2131231615;

    public static final int time2 = 2131231657;

    public static final int time3 = 2131231658;

    public static final int time4 = 2131231659;

    public static final int time_btn = 2131231660;

    public static final int tip = 2131231662;

    public static final int title_detail = 2131231667;

    /**
     * tvDown at 1692 sits between tvAttach (1691) and tvToolbarTitle (1693). 'A' (65) < 'D' (68) <
     * 'T' (84).
     */
    public static final int tvDown = 2131231692;

    /**
     * tv_about at 1694 is the lowest tv_ value, right after tvToolbarTitle at 1693.
     */
    public static final int tv_about = 2131231694;

    public static final int tv_add = 2131231696;

    public static final int tv_address = 2131231697;

    public static final int tv_age = 2131231698;

    public static final int tv_agent = 2131231699;

    public static final int tv_agree = 2131231700;

    public static final int tv_back = 2131231707;

    public static final int tv_ban = 2131231708;

    public static final int tv_banci = 2131231709;

    public static final int tv_bc = 2131231710;

    public static final int tv_bind = 2131231711;

    public static final int tv_birth_time = 2131231712;

    public static final int tv_birthday = 2131231713;

    public static final int tv_bless = 2131231714;

    public static final int tv_cancel = 2131231719;

    public static final int tv_card_tip = 2131231722;

    public static final int tv_cc = 2131231724;

    public static final int tv_city = 2131231726;

    public static final int tv_commit = 2131231728;

    public static final int tv_commit_disable = 2131231729;

    public static final int tv_company_name = 2131231731;

    public static final int tv_confirm = 2131231732;

    public static final int tv_content = 2131231733;

    public static final int tv_continue = 2131231734;

    public static final int tv_copy_num = 2131231735;

    public static final int tv_current = 2131231737;

    public static final int tv_current_device_name = 2131231738;

    public static final int tv_current_device_sign = 2131231739;

    public static final int tv_current_device_time = 2131231740;

    public static final int tv_current_device_type = 2131231741;

    public static final int tv_cut = 2131231743;

    public static final int tv_date = 2131231744;

    public static final int tv_day = 2131231745;

    public static final int tv_default = 2131231746;

    public static final int tv_des = 2131231748;

    public static final int tv_device_name = 2131231750;

    public static final int tv_device_time = 2131231752;

    public static final int tv_device_type = 2131231753;

    public static final int tv_distance = 2131231754;

    public static final int tv_dk = 2131231755;

    public static final int tv_doc_title = 2131231759;

    public static final int tv_early = 2131231761;

    public static final int tv_empty_tip = 2131231763;

    public static final int tv_en_name = 2131231764;

    public static final int tv_end = 2131231765;

    public static final int tv_enter = 2131231766;

    public static final int tv_error = 2131231767;

    public static final int tv_exit = 2131231768;

    public static final int tv_explain = 2131231769;

    public static final int tv_express = 2131231770;

    public static final int tv_express_name = 2131231771;

    public static final int tv_express_num = 2131231772;

    public static final int tv_express_price = 2131231773;

    public static final int tv_express_price_real = 2131231774;

    public static final int tv_express_time = 2131231775;

    public static final int tv_extra = 2131231776;

    public static final int tv_extra_recharge = 2131231777;

    public static final int tv_fail = 2131231778;

    public static final int tv_fail_reason = 2131231779;

    public static final int tv_fail_reason2 = 2131231780;

    public static final int tv_find_pwd = 2131231783;

    public static final int tv_finish_num = 2131231784;

    public static final int tv_four = 2131231788;

    public static final int tv_gender = 2131231789;

    public static final int tv_get_num = 2131231791;

    public static final int tv_give_time = 2131231792;

    public static final int tv_gjj_choice = 2131231793;

    public static final int tv_group = 2131231796;

    public static final int tv_guige = 2131231798;

    public static final int tv_history = 2131231799;

    public static final int tv_holiday = 2131231801;

    public static final int tv_holiday_distance = 2131231802;

    public static final int tv_holiday_end = 2131231803;

    public static final int tv_holiday_start = 2131231804;

    public static final int tv_holiday_type = 2131231805;

    public static final int tv_home = 2131231806;

    public static final int tv_hours = 2131231807;

    public static final int tv_humanized = 2131231808;

    public static final int tv_id = 2131231809;

    public static final int tv_info = 2131231810;

    public static final int tv_jd_tip = 2131231813;

    public static final int tv_kf_card = 2131231815;

    public static final int tv_kf_real = 2131231816;

    public static final int tv_lates = 2131231818;

    public static final int tv_left = 2131231819;

    public static final int tv_level = 2131231820;

    public static final int tv_location = 2131231822;

    public static final int tv_mail = 2131231825;

    public static final int tv_message = 2131231826;

    public static final int tv_mobile = 2131231827;

    public static final int tv_morning = 2131231831;

    public static final int tv_morning_address = 2131231832;

    public static final int tv_morning_dk_status = 2131231833;

    public static final int tv_morning_time = 2131231834;

    public static final int tv_name = 2131231837;

    public static final int tv_name_tip = 2131231838;

    public static final int tv_need_score = 2131231840;

    public static final int tv_new = 2131231842;

    public static final int tv_next = 2131231843;

    public static final int tv_night = 2131231844;

    public static final int tv_night_address = 2131231845;

    public static final int tv_night_dk_status = 2131231846;

    public static final int tv_night_time = 2131231847;

    public static final int tv_not = 2131231851;

    public static final int tv_not_get = 2131231852;

    public static final int tv_num = 2131231853;

    public static final int tv_num_real = 2131231854;

    public static final int tv_one = 2131231855;

    public static final int tv_over = 2131231856;

    public static final int tv_part_name = 2131231857;

    public static final int tv_pay_score = 2131231859;

    public static final int tv_person = 2131231860;

    public static final int tv_phone = 2131231862;

    public static final int tv_pic = 2131231864;

    public static final int tv_pic_see = 2131231866;

    public static final int tv_place = 2131231867;

    public static final int tv_position_name = 2131231869;

    public static final int tv_pre = 2131231870;

    public static final int tv_price = 2131231871;

    public static final int tv_privacy = 2131231873;

    public static final int tv_product_card_name = 2131231874;

    public static final int tv_product_card_num = 2131231875;

    public static final int tv_product_name = 2131231876;

    public static final int tv_product_name_real = 2131231877;

    public static final int tv_product_price = 2131231880;

    public static final int tv_product_score_card = 2131231882;

    public static final int tv_protocol = 2131231886;

    public static final int tv_pwd_tip = 2131231888;

    public static final int tv_rate = 2131231889;

    public static final int tv_reason = 2131231891;

    public static final int tv_refund_name = 2131231893;

    public static final int tv_refuse = 2131231894;

    public static final int tv_refuse_reason = 2131231895;

    public static final int tv_result = 2131231898;

    public static final int tv_result_tip = 2131231899;

    public static final int tv_right = 2131231900;

    public static final int tv_score = 2131231903;

    public static final int tv_score_change = 2131231905;

    public static final int tv_score_name_value_recharge = 2131231908;

    public static final int tv_score_order_value_recharge = 2131231910;

    public static final int tv_score_other_value = 2131231912;

    public static final int tv_score_recharge_account_value = 2131231914;

    public static final int tv_score_remain = 2131231915;

    public static final int tv_score_remain_value = 2131231916;

    public static final int tv_score_time_value = 2131231919;

    public static final int tv_score_type_value = 2131231922;

    public static final int tv_score_value_recharge = 2131231923;

    public static final int tv_selected = 2131231926;

    public static final int tv_self = 2131231927;

    public static final int tv_server = 2131231928;

    public static final int tv_server_card = 2131231929;

    public static final int tv_shop = 2131231930;

    public static final int tv_shop_protocol = 2131231931;

    public static final int tv_social_choice = 2131231932;

    public static final int tv_start = 2131231933;

    public static final int tv_status = 2131231934;

    public static final int tv_suggest = 2131231936;

    public static final int tv_three = 2131231938;

    public static final int tv_time = 2131231939;

    public static final int tv_time_recharge = 2131231940;

    public static final int tv_time_shop = 2131231941;

    public static final int tv_times = 2131231942;

    public static final int tv_tip = 2131231943;

    public static final int tv_title = 2131231944;

    public static final int tv_title_msg = 2131231945;

    public static final int tv_title_recharge = 2131231946;

    public static final int tv_title_shop = 2131231947;

    public static final int tv_today = 2131231950;

    public static final int tv_today_times = 2131231951;

    public static final int tv_total = 2131231953;

    public static final int tv_total_real = 2131231954;

    public static final int tv_total_real_total = 2131231955;

    public static final int tv_tree_person = 2131231956;

    public static final int tv_two = 2131231957;

    public static final int tv_type = 2131231958;

    public static final int tv_unread_num = 2131231959;

    public static final int tv_update_infos = 2131231962;

    public static final int tv_version = 2131231966;

    public static final int tv_way = 2131231971;

    public static final int tv_week = 2131231972;

    public static final int tv_work_place = 2131231973;

    public static final int tv_year = 2131231974;

    public static final int view = 2131231994;

    public static final int view1 = 2131231995;

    public static final int view2 = 2131231996;

    public static final int view3 = 2131231997;

    public static final int view4 = 2131231998;

    public static final int view5 = 2131231999;

    public static final int view6 = 2131232000;

    /**
     * viewPager at 2004 and viewpager at 2019 hold different numbers. Java does not reject two
     * fields with equal values, so only care when adding a field keeps each value unique.
     */
    public static final int viewPager = 2131232004;

    public static final int view_dash = 2131232008;

    public static final int view_indicator = 2131232009;

    public static final int view_offset = 2131232011;

    public static final int view_offset_title = 2131232013;

    public static final int view_top = 2131232015;

    /**
     * viewpager at 2019 is followed by viewpager_inner at 2020 in the first run.
     */
    public static final int viewpager = 2131232019;

    /**
     * vp_roll at 2026 is the last declaration, but zoomStack at 2041 in the first run holds the
     * highest value.
     */
    public static final int vp_roll = 2131232026;
}
