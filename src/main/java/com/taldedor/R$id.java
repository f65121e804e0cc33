/*
 * Maps 501 names to fixed int identifiers, each written in hexadecimal with the same upper 16
 * bits, 0x7f0c, so the names differ only in the low 16 bits, which run from 0x0000 to 0x01f4.
 * There are no methods, no instance state and no required call order: other code reads a value by
 * name and passes the number on. Constants are listed alphabetically, not by value, so numbers
 * that sit next to each other are often far apart in the listing. Numbered name suffixes do not
 * always rise with the numbers either.
 */
package com.taldedor;

/**
 * Declared final and holding only static final int fields with literal initializers, so every
 * field is a compile-time constant. Java copies such values into each class that uses them, so a
 * changed value reaches those classes only after they are recompiled. Because they are constants,
 * they can also serve as case labels in a switch over an int, as long as no two labels in one
 * switch share a value.
 */
public final class R$id {
    /**
     * Holds the smallest low half in the table, 0x0000, so its full value is 0x7f0c * 65536 =
     * 32524 * 65536 = 2131492864 in decimal. Together with cubein, cubeout, fliphorizontal,
     * flipvertical, rotatedown, rotateup, stack, standard, tablet, zoomin and zoomout it fills low
     * halves 0x0000 through 0x000b, twelve values in a row.
     */
    public static final int accordion = 0x7f0c0000;
    /**
     * Listed second, yet its low half, 0x01f4 or 500, is the largest here. The full value is
     * 2131492864 + 500 = 2131493364, below Integer.MAX_VALUE (2147483647), and since every value
     * starts with 0x7f0c, every constant in the table is a positive int.
     */
    public static final int action_settings = 0x7f0c01f4;
    public static final int actionbarLayout = 0x7f0c005e;
    /**
     * age1 through age6 take consecutive low halves 0x004f to 0x0054, so ageN equals 0x7f0c004e +
     * N; for example age4 is 0x7f0c004e + 4 = 0x7f0c0052. The run continues with start_money_edt
     * (0x0055), end_money_edt (0x0056) and commit_btn (0x0057), which are listed far from here.
     */
    public static final int age1 = 0x7f0c004f;
    public static final int age2 = 0x7f0c0050;
    public static final int age3 = 0x7f0c0051;
    public static final int age4 = 0x7f0c0052;
    public static final int age5 = 0x7f0c0053;
    public static final int age6 = 0x7f0c0054;
    public static final int arrow = 0x7f0c005d;
    public static final int atDescTextView = 0x7f0c006a;
    public static final int atLayout = 0x7f0c0065;
    public static final int atTextView = 0x7f0c0069;
    public static final int back = 0x7f0c0033;
    public static final int backImageView = 0x7f0c006d;
    public static final int blend_dialog_divider = 0x7f0c0196;
    public static final int bmapView = 0x7f0c00dc;
    /**
     * boy_rbtn (0x004c), gril_rbtn (0x004d) and other_rbtn (0x004e) follow radioGroup (0x004b) and
     * messageLayout (0x004a) in value but are spread across the alphabetical listing.
     */
    public static final int boy_rbtn = 0x7f0c004c;
    /**
     * bt_01 through bt_04 are consecutive, 0x0199 to 0x019c, so bt_0N equals 0x7f0c0198 + N.
     * lv_chooselist holds 0x0198 just below them, and swipe_refresh_widget holds 0x019d just
     * above.
     */
    public static final int bt_01 = 0x7f0c0199;
    public static final int bt_02 = 0x7f0c019a;
    public static final int bt_03 = 0x7f0c019b;
    public static final int bt_04 = 0x7f0c019c;
    public static final int btn_addservice = 0x7f0c0103;
    public static final int btn_cancel = 0x7f0c0197;
    public static final int btn_chat = 0x7f0c0121;
    public static final int btn_done = 0x7f0c0097;
    public static final int btn_getCode = 0x7f0c018c;
    public static final int btn_login = 0x7f0c003b;
    public static final int btn_ok = 0x7f0c0160;
    /**
     * btn_orderdetail_01 through btn_orderdetail_08 run 0x0161 to 0x0168, so the suffix N maps to
     * 0x7f0c0160 + N; for example _05 is 0x0160 + 5 = 0x0165. 0x0160 itself is btn_ok, not a
     * btn_orderdetail entry.
     */
    public static final int btn_orderdetail_01 = 0x7f0c0161;
    public static final int btn_orderdetail_02 = 0x7f0c0162;
    public static final int btn_orderdetail_03 = 0x7f0c0163;
    public static final int btn_orderdetail_04 = 0x7f0c0164;
    public static final int btn_orderdetail_05 = 0x7f0c0165;
    public static final int btn_orderdetail_06 = 0x7f0c0166;
    public static final int btn_orderdetail_07 = 0x7f0c0167;
    public static final int btn_orderdetail_08 = 0x7f0c0168;
    /**
     * btn_orderdetail_cancle (0x0147), btn_orderdetail_del (0x0148) and btn_orderdetail_pay
     * (0x0146) share the btn_orderdetail prefix but sit more than 0x18 below the numbered run.
     * Listed alphabetically, pay comes last although its value is lowest of the three.
     */
    public static final int btn_orderdetail_cancle = 0x7f0c0147;
    public static final int btn_orderdetail_del = 0x7f0c0148;
    public static final int btn_orderdetail_pay = 0x7f0c0146;
    public static final int btn_register = 0x7f0c003c;
    public static final int btn_send = 0x7f0c00ca;
    /**
     * btn_tab_buytime is listed before btn_tab_home but has the larger value: home is 0x00d0,
     * buytime 0x00d1 and my 0x00d2. Alphabetical order and value order differ even within one
     * prefix. main_bottom (0x00cf) and fragment_container (0x00d3) bracket the three.
     */
    public static final int btn_tab_buytime = 0x7f0c00d1;
    public static final int btn_tab_home = 0x7f0c00d0;
    public static final int btn_tab_my = 0x7f0c00d2;
    public static final int btn_user_to_auth = 0x7f0c00fe;
    public static final int buttonHorizontalDivider = 0x7f0c0075;
    public static final int buttonVerticalDivider = 0x7f0c0077;
    /**
     * The name cancal is used as it stands; its value 0x0012 lies among the low entries next to
     * dialog_lin (0x0011), lin_v (0x0013) and sure (0x0014).
     */
    public static final int cancal = 0x7f0c0012;
    public static final int cancelButton = 0x7f0c0076;
    public static final int cancel_grid = 0x7f0c0010;
    public static final int cancel_head_layout = 0x7f0c000d;
    public static final int cancel_img = 0x7f0c0143;
    public static final int cancel_msg = 0x7f0c0144;
    public static final int cancel_title = 0x7f0c000e;
    public static final int checkedImageView = 0x7f0c0072;
    public static final int closeImageView = 0x7f0c0062;
    public static final int commit_btn = 0x7f0c0057;
    public static final int content_layout = 0x7f0c013e;
    public static final int content_msg = 0x7f0c01df;
    public static final int cubein = 0x7f0c0001;
    public static final int cubeout = 0x7f0c0002;
    public static final int customTab = 0x7f0c0017;
    public static final int datePicker = 0x7f0c0019;
    public static final int dialog_lin = 0x7f0c0011;
    public static final int divider = 0x7f0c0063;
    public static final int edit_content = 0x7f0c015f;
    public static final int edit_title = 0x7f0c015e;
    public static final int end_money_edt = 0x7f0c0056;
    public static final int end_msg_fee = 0x7f0c0145;
    /**
     * end_viewstub (0x0044) sits inside a run with loading_view (0x0042), loading_viewstub
     * (0x0043), network_error_viewstub (0x0045), loading_text (0x0046) and loading_progress
     * (0x0047), all of which are listed elsewhere.
     */
    public static final int end_viewstub = 0x7f0c0044;
    public static final int et_account_number = 0x7f0c00ed;
    public static final int et_card_number = 0x7f0c007c;
    public static final int et_card_phone = 0x7f0c007e;
    public static final int et_card_user = 0x7f0c007d;
    public static final int et_code = 0x7f0c018e;
    public static final int et_demanddetail = 0x7f0c00c9;
    public static final int et_newpwd = 0x7f0c0185;
    public static final int et_newpwd_sure = 0x7f0c0186;
    public static final int et_oldpwd = 0x7f0c0184;
    public static final int et_password = 0x7f0c0039;
    public static final int et_phone = 0x7f0c0188;
    public static final int et_right_05 = 0x7f0c00c3;
    /**
     * et_search_01 through et_search_07 take 0x014a to 0x0150, so et_search_0N equals 0x7f0c0149 +
     * N; for example _07 is 0x0149 + 7 = 0x0150. lv_oderlist holds 0x0149 just below the run, and
     * tm_my_setting_01 holds 0x0151 just above.
     */
    public static final int et_search_01 = 0x7f0c014a;
    public static final int et_search_02 = 0x7f0c014b;
    public static final int et_search_03 = 0x7f0c014c;
    public static final int et_search_04 = 0x7f0c014d;
    public static final int et_search_05 = 0x7f0c014e;
    public static final int et_search_06 = 0x7f0c014f;
    public static final int et_search_07 = 0x7f0c0150;
    public static final int et_twocode = 0x7f0c018b;
    public static final int et_username = 0x7f0c0036;
    public static final int find_passwd = 0x7f0c003a;
    public static final int fliphorizontal = 0x7f0c0003;
    public static final int flipvertical = 0x7f0c0004;
    public static final int flowLayout = 0x7f0c01c6;
    public static final int footer_line = 0x7f0c01ea;
    public static final int fragment_container = 0x7f0c00d3;
    public static final int gird_photo_list = 0x7f0c002e;
    public static final int gridView = 0x7f0c006f;
    /**
     * The name gril_rbtn is used as it stands; its value 0x004d is one above boy_rbtn and one
     * below other_rbtn.
     */
    public static final int gril_rbtn = 0x7f0c004d;
    public static final int guidePages = 0x7f0c000c;
    public static final int gz_info = 0x7f0c01de;
    public static final int hScrollView = 0x7f0c0067;
    public static final int header_layout = 0x7f0c0028;
    public static final int ib_delete = 0x7f0c01d5;
    public static final int ib_sendself = 0x7f0c019f;
    public static final int id_dir_choose = 0x7f0c0024;
    public static final int id_dir_item_count = 0x7f0c0023;
    public static final int id_dir_item_image = 0x7f0c0021;
    public static final int id_dir_item_name = 0x7f0c0022;
    public static final int id_item_image = 0x7f0c001e;
    public static final int id_item_image2 = 0x7f0c001c;
    public static final int id_item_image_defult = 0x7f0c0025;
    public static final int id_item_select = 0x7f0c001f;
    public static final int id_list_dirs = 0x7f0c001b;
    public static final int if_vip_text = 0x7f0c0125;
    public static final int image = 0x7f0c01a8;
    public static final int imageRemoveBtn = 0x7f0c006c;
    public static final int imageView = 0x7f0c006b;
    public static final int image_content = 0x7f0c0026;
    public static final int imagesLinearLayout = 0x7f0c0068;
    public static final int img_cam = 0x7f0c001d;
    public static final int img_list = 0x7f0c01e0;
    public static final int indicator = 0x7f0c0193;
    public static final int item_topic_body = 0x7f0c0083;
    public static final int iv_add_view = 0x7f0c0101;
    public static final int iv_ailpay = 0x7f0c00e9;
    public static final int iv_auth = 0x7f0c01ca;
    public static final int iv_back = 0x7f0c0079;
    public static final int iv_banner_add = 0x7f0c00dd;
    public static final int iv_banner_camera = 0x7f0c01c1;
    public static final int iv_banner_search = 0x7f0c01b4;
    public static final int iv_card = 0x7f0c00eb;
    public static final int iv_delet = 0x7f0c01dd;
    public static final int iv_icon = 0x7f0c0181;
    /**
     * iv_my_outh_01 to _03 take the odd low halves 0x00e1, 0x00e3 and 0x00e5, and v_my_outh_01 to
     * _03 take the even ones 0x00e0, 0x00e2 and 0x00e4 in between. iv_my_outh_0N is 0x00df + 2N,
     * and v_my_outh_0N is one less. For N = 2 that gives 0x00e3 and 0x00e2.
     */
    public static final int iv_my_outh_01 = 0x7f0c00e1;
    public static final int iv_my_outh_02 = 0x7f0c00e3;
    public static final int iv_my_outh_03 = 0x7f0c00e5;
    public static final int iv_noneselect = 0x7f0c0124;
    public static final int iv_orderStart = 0x7f0c0134;
    public static final int iv_orderType = 0x7f0c0137;
    public static final int iv_order_add = 0x7f0c008e;
    public static final int iv_order_sub = 0x7f0c008c;
    public static final int iv_ordernow = 0x7f0c01d8;
    public static final int iv_password = 0x7f0c0038;
    /**
     * iv_pay_icon_01 to _03 are 0x00a0, 0x00a2 and 0x00a4, interleaved with v_pay_01 to _03 at
     * 0x009f, 0x00a1 and 0x00a3. Stepping from one icon value to the next therefore needs +2, not
     * +1.
     */
    public static final int iv_pay_icon_01 = 0x7f0c00a0;
    public static final int iv_pay_icon_02 = 0x7f0c00a2;
    public static final int iv_pay_icon_03 = 0x7f0c00a4;
    public static final int iv_photo = 0x7f0c01c4;
    public static final int iv_photo_vip = 0x7f0c01c5;
    public static final int iv_select = 0x7f0c01cd;
    public static final int iv_selector = 0x7f0c015a;
    public static final int iv_star = 0x7f0c01cb;
    public static final int iv_twocode = 0x7f0c018a;
    public static final int iv_user_auth = 0x7f0c0085;
    /**
     * iv_user_auth1 to iv_user_auth3 are consecutive, 0x016f to 0x0171. The unsuffixed
     * iv_user_auth is 0x0085, far below them, so it cannot be reached from them by a small offset.
     */
    public static final int iv_user_auth1 = 0x7f0c016f;
    public static final int iv_user_auth2 = 0x7f0c0170;
    public static final int iv_user_auth3 = 0x7f0c0171;
    public static final int iv_user_head = 0x7f0c017c;
    public static final int iv_user_header = 0x7f0c0082;
    public static final int iv_user_img = 0x7f0c01dc;
    public static final int iv_user_vip = 0x7f0c0169;
    public static final int iv_userhead = 0x7f0c01ab;
    public static final int iv_username = 0x7f0c0035;
    /**
     * iv_wechat (0x00e7) pairs with ll_wechat (0x00e6), iv_ailpay (0x00e9) with ll_alipay
     * (0x00e8), and iv_card (0x00eb) with ll_card (0x00ea). In each pair the ll value is one less
     * than the iv value.
     */
    public static final int iv_wechat = 0x7f0c00e7;
    public static final int label = 0x7f0c0015;
    public static final int layout = 0x7f0c005b;
    public static final int leftListVew = 0x7f0c0059;
    public static final int lianxifangshiLayout = 0x7f0c0174;
    public static final int lin_v = 0x7f0c0013;
    public static final int list_dir_layout = 0x7f0c0020;
    public static final int list_item = 0x7f0c01e9;
    public static final int ll_alipay = 0x7f0c00e8;
    public static final int ll_card = 0x7f0c00ea;
    public static final int ll_user_auth = 0x7f0c0116;
    public static final int ll_user_photo = 0x7f0c0100;
    public static final int ll_wechat = 0x7f0c00e6;
    /**
     * llv_01 through llv_08 step by two, from 0x00ba to 0x00c8, so llv_0N equals 0x00b8 + 2N. The
     * odd values between them go to tv_right_01 to _04 (0x00bb, 0x00bd, 0x00bf, 0x00c1),
     * et_right_05 (0x00c3), tv_right_06 (0x00c5) and tv_right_07 (0x00c7).
     */
    public static final int llv_01 = 0x7f0c00ba;
    public static final int llv_02 = 0x7f0c00bc;
    public static final int llv_03 = 0x7f0c00be;
    public static final int llv_04 = 0x7f0c00c0;
    public static final int llv_05 = 0x7f0c00c2;
    public static final int llv_06 = 0x7f0c00c4;
    public static final int llv_07 = 0x7f0c00c6;
    public static final int llv_08 = 0x7f0c00c8;
    public static final int loading = 0x7f0c01a9;
    public static final int loading_progress = 0x7f0c0047;
    public static final int loading_text = 0x7f0c0046;
    public static final int loading_view = 0x7f0c0042;
    public static final int loading_viewstub = 0x7f0c0043;
    public static final int logoImageView = 0x7f0c0070;
    public static final int lv_address = 0x7f0c00de;
    public static final int lv_blacklist = 0x7f0c0183;
    /**
     * lv_child_hotellist (0x01d0) sits just above tv_item_hotellist_firstchar (0x01cf) in value,
     * though the two are listed far apart.
     */
    public static final int lv_child_hotellist = 0x7f0c01d0;
    public static final int lv_chooselist = 0x7f0c0198;
    public static final int lv_chooselist_left = 0x7f0c0194;
    public static final int lv_chooselist_right = 0x7f0c0195;
    public static final int lv_city = 0x7f0c00cc;
    public static final int lv_collects = 0x7f0c00ef;
    public static final int lv_list = 0x7f0c012b;
    public static final int lv_my_comment = 0x7f0c00f0;
    public static final int lv_nomal_question = 0x7f0c0187;
    public static final int lv_oderlist = 0x7f0c0149;
    public static final int lv_order = 0x7f0c0133;
    public static final int lv_sellTime = 0x7f0c01c0;
    public static final int lv_service = 0x7f0c0104;
    public static final int lv_timeline = 0x7f0c01c2;
    public static final int mainLayout = 0x7f0c00ce;
    public static final int mainRelLayout = 0x7f0c005f;
    public static final int main_bottom = 0x7f0c00cf;
    public static final int meizhi_card = 0x7f0c01c3;
    public static final int messageLayout = 0x7f0c004a;
    public static final int msg = 0x7f0c0016;
    public static final int nameTextView = 0x7f0c0071;
    public static final int network_error_viewstub = 0x7f0c0045;
    public static final int numLayout = 0x7f0c008b;
    public static final int okButton = 0x7f0c0078;
    public static final int okImageView = 0x7f0c006e;
    public static final int online_time = 0x7f0c016c;
    public static final int other_rbtn = 0x7f0c004e;
    public static final int pager = 0x7f0c0192;
    public static final int parent = 0x7f0c01a0;
    public static final int pc_fee = 0x7f0c01e5;
    public static final int price = 0x7f0c00a5;
    /**
     * The pull_to_refresh entries are consecutive but in a different order than listed: header
     * 0x003d, progress 0x003e, image 0x003f, text 0x0040, updated_at 0x0041.
     */
    public static final int pull_to_refresh_header = 0x7f0c003d;
    public static final int pull_to_refresh_image = 0x7f0c003f;
    public static final int pull_to_refresh_progress = 0x7f0c003e;
    public static final int pull_to_refresh_text = 0x7f0c0040;
    public static final int pull_to_refresh_updated_at = 0x7f0c0041;
    public static final int quxiao_btn = 0x7f0c0029;
    public static final int radioGroup = 0x7f0c004b;
    public static final int rb_top_left = 0x7f0c012c;
    public static final int rb_top_right = 0x7f0c012d;
    public static final int recyclerView = 0x7f0c009a;
    public static final int regiestLayout = 0x7f0c01e6;
    public static final int regist_us = 0x7f0c0190;
    public static final int registerBtn = 0x7f0c01e7;
    public static final int rightListVew = 0x7f0c005a;
    public static final int right_dir = 0x7f0c01d9;
    public static final int rl_code = 0x7f0c0191;
    public static final int rl_password = 0x7f0c0037;
    public static final int rl_twocode = 0x7f0c0189;
    public static final int rl_username = 0x7f0c0034;
    public static final int rootLayout = 0x7f0c0098;
    public static final int rotatedown = 0x7f0c0005;
    public static final int rotateup = 0x7f0c0006;
    public static final int rv_timeline = 0x7f0c019e;
    public static final int sc_user_photo = 0x7f0c00ff;
    public static final int selected_photo_btn = 0x7f0c002f;
    public static final int selected_photo_header_layout = 0x7f0c0027;
    public static final int selected_photo_icon = 0x7f0c002b;
    public static final int selected_photo_name_text = 0x7f0c002a;
    public static final int ser_lin1 = 0x7f0c01e1;
    public static final int ser_lin2 = 0x7f0c01e4;
    public static final int ser_tilte = 0x7f0c01e3;
    public static final int server_edit = 0x7f0c0140;
    public static final int server_info = 0x7f0c01e2;
    public static final int server_layout = 0x7f0c013f;
    public static final int server_msg = 0x7f0c0141;
    public static final int serviceClickLayout = 0x7f0c0048;
    public static final int serviceLayout = 0x7f0c0058;
    public static final int service_txt = 0x7f0c0049;
    public static final int sidebar = 0x7f0c00cd;
    public static final int slidingTabLayout = 0x7f0c0073;
    public static final int stack = 0x7f0c0007;
    public static final int standard = 0x7f0c0008;
    public static final int start_money_edt = 0x7f0c0055;
    public static final int su_edit = 0x7f0c007b;
    public static final int submit = 0x7f0c007a;
    public static final int sure = 0x7f0c0014;
    public static final int sv_back = 0x7f0c0080;
    public static final int sv_chooseview = 0x7f0c00fc;
    public static final int sv_picview = 0x7f0c017e;
    public static final int swipeRefreshLayout = 0x7f0c0099;
    public static final int swipe_refresh_widget = 0x7f0c019d;
    public static final int tabText = 0x7f0c0018;
    public static final int tablet = 0x7f0c0009;
    public static final int text = 0x7f0c005c;
    public static final int textCounterTextView = 0x7f0c0066;
    public static final int textEditText = 0x7f0c0064;
    /**
     * textView3 (0x002c) and textView4 (0x002d) are adjacent values, just after
     * selected_photo_name_text (0x002a) and selected_photo_icon (0x002b).
     */
    public static final int textView3 = 0x7f0c002c;
    public static final int textView4 = 0x7f0c002d;
    public static final int text_empty = 0x7f0c0032;
    public static final int timePicker = 0x7f0c001a;
    public static final int title = 0x7f0c00a6;
    public static final int titleEditText = 0x7f0c0061;
    public static final int titleLayout = 0x7f0c0060;
    public static final int title_lin = 0x7f0c000f;
    /**
     * tm_home_select_01 and _02 are 0x01a4 and 0x01a5, but _03 is 0x01a7 and _04 is 0x01a6. Suffix
     * order and value order swap for the last two, so code that derives one of these from another
     * by adding the suffix difference would get the other name's value.
     */
    public static final int tm_banner_viewpager = 0x7f0c01a3;
    public static final int tm_contact = 0x7f0c0175;
    public static final int tm_home_select_01 = 0x7f0c01a4;
    public static final int tm_home_select_02 = 0x7f0c01a5;
    public static final int tm_home_select_03 = 0x7f0c01a7;
    public static final int tm_home_select_04 = 0x7f0c01a6;
    public static final int tm_login_nickname = 0x7f0c018d;
    public static final int tm_my_in_01 = 0x7f0c0127;
    public static final int tm_my_in_02 = 0x7f0c0128;
    public static final int tm_my_in_03 = 0x7f0c0129;
    public static final int tm_my_in_04 = 0x7f0c012a;
    public static final int tm_my_order_01 = 0x7f0c01bb;
    public static final int tm_my_order_02 = 0x7f0c01bc;
    public static final int tm_my_order_03 = 0x7f0c01bd;
    public static final int tm_my_order_04 = 0x7f0c01be;
    public static final int tm_my_order_05 = 0x7f0c01bf;
    /**
     * tm_my_setting_01 and _02 are 0x0151 and 0x0152, then _09 to _12 take 0x0153 to 0x0156, and
     * only after them do _03 to _05 take 0x0157 to 0x0159. iv_selector holds 0x015a, so _06 to _08
     * continue at 0x015b to 0x015d.
     */
    public static final int tm_my_setting_01 = 0x7f0c0151;
    public static final int tm_my_setting_02 = 0x7f0c0152;
    public static final int tm_my_setting_03 = 0x7f0c0157;
    public static final int tm_my_setting_04 = 0x7f0c0158;
    public static final int tm_my_setting_05 = 0x7f0c0159;
    public static final int tm_my_setting_06 = 0x7f0c015b;
    public static final int tm_my_setting_07 = 0x7f0c015c;
    public static final int tm_my_setting_08 = 0x7f0c015d;
    public static final int tm_my_setting_09 = 0x7f0c0153;
    public static final int tm_my_setting_10 = 0x7f0c0154;
    public static final int tm_my_setting_11 = 0x7f0c0155;
    public static final int tm_my_setting_12 = 0x7f0c0156;
    /**
     * tm_my_v2 values are not contiguous: _00 is 0x01aa, then 0x01ab and 0x01ac belong to
     * iv_userhead and tv_usename, and _01 and _02 resume at 0x01ad and 0x01ae. _03 is 0x01b0 while
     * _04 is 0x01af, and _05, _08 and _12 follow at 0x01b1 to 0x01b3.
     */
    public static final int tm_my_v2_00 = 0x7f0c01aa;
    public static final int tm_my_v2_01 = 0x7f0c01ad;
    public static final int tm_my_v2_02 = 0x7f0c01ae;
    public static final int tm_my_v2_03 = 0x7f0c01b0;
    public static final int tm_my_v2_04 = 0x7f0c01af;
    public static final int tm_my_v2_05 = 0x7f0c01b1;
    public static final int tm_my_v2_08 = 0x7f0c01b2;
    public static final int tm_my_v2_12 = 0x7f0c01b3;
    public static final int tm_phone = 0x7f0c0119;
    public static final int tm_qq = 0x7f0c011b;
    public static final int tm_wechat = 0x7f0c011d;
    public static final int to_user_agreement = 0x7f0c018f;
    public static final int tv_addorder_right_02 = 0x7f0c008a;
    public static final int tv_addorder_right_03 = 0x7f0c008d;
    public static final int tv_addorder_right_04 = 0x7f0c008f;
    public static final int tv_addorder_right_06 = 0x7f0c0091;
    public static final int tv_addorder_right_07 = 0x7f0c0093;
    public static final int tv_addorder_right_09 = 0x7f0c0096;
    public static final int tv_address = 0x7f0c01d1;
    public static final int tv_age = 0x7f0c017d;
    public static final int tv_binding_alipay = 0x7f0c00ee;
    public static final int tv_binding_finish = 0x7f0c007f;
    public static final int tv_buytime_top01 = 0x7f0c009c;
    public static final int tv_chat = 0x7f0c011e;
    /**
     * tv_chose_1 through tv_chose_4 are consecutive, 0x00f1 to 0x00f4, so tv_chose_N equals
     * 0x7f0c00f0 + N; for example tv_chose_3 is 0x00f3.
     */
    public static final int tv_chose_1 = 0x7f0c00f1;
    public static final int tv_chose_2 = 0x7f0c00f2;
    public static final int tv_chose_3 = 0x7f0c00f3;
    public static final int tv_chose_4 = 0x7f0c00f4;
    /**
     * tv_contact_01 to _04 take 0x00af, 0x00b1, 0x00b3 and 0x00b5, alternating with v_contact_01
     * to _04 at 0x00ae, 0x00b0, 0x00b2 and 0x00b4. v_more_01 to _03 continue without gaps at
     * 0x00b6 to 0x00b8.
     */
    public static final int tv_contact_01 = 0x7f0c00af;
    public static final int tv_contact_02 = 0x7f0c00b1;
    public static final int tv_contact_03 = 0x7f0c00b3;
    public static final int tv_contact_04 = 0x7f0c00b5;
    public static final int tv_contacts = 0x7f0c0095;
    public static final int tv_content = 0x7f0c01db;
    public static final int tv_context = 0x7f0c0031;
    public static final int tv_cost = 0x7f0c01d7;
    public static final int tv_customtext = 0x7f0c00fd;
    public static final int tv_detail = 0x7f0c01d6;
    public static final int tv_hitn = 0x7f0c00ec;
    public static final int tv_instructions = 0x7f0c017b;
    public static final int tv_item_hotellist_firstchar = 0x7f0c01cf;
    public static final int tv_iv_orderStart = 0x7f0c0135;
    public static final int tv_km = 0x7f0c0088;
    public static final int tv_left = 0x7f0c01ce;
    public static final int tv_location = 0x7f0c01a1;
    public static final int tv_lookedtime = 0x7f0c01d2;
    public static final int tv_my_addservice_01 = 0x7f0c00fb;
    public static final int tv_my_evaluate = 0x7f0c0173;
    public static final int tv_my_home_01 = 0x7f0c0172;
    public static final int tv_my_home_02 = 0x7f0c0115;
    public static final int tv_my_home_04 = 0x7f0c0120;
    public static final int tv_my_home_addservice_01 = 0x7f0c00f6;
    public static final int tv_my_home_addservice_02 = 0x7f0c00f8;
    public static final int tv_my_home_addservice_03 = 0x7f0c00fa;
    /**
     * tv_my_home_edit values have uneven gaps: 01 is 0x00d6, 02 to 04 are 0x00d9 to 0x00db, then
     * 05 jumps to 0x0109. After that, 06 is 0x010b, 07 and 08 are 0x010d and 0x010e, 09 is 0x0110,
     * 10 is 0x0112 and 11 is 0x0114.
     */
    public static final int tv_my_home_edit_01 = 0x7f0c00d6;
    public static final int tv_my_home_edit_02 = 0x7f0c00d9;
    public static final int tv_my_home_edit_03 = 0x7f0c00da;
    public static final int tv_my_home_edit_04 = 0x7f0c00db;
    public static final int tv_my_home_edit_05 = 0x7f0c0109;
    public static final int tv_my_home_edit_06 = 0x7f0c010b;
    public static final int tv_my_home_edit_07 = 0x7f0c010d;
    public static final int tv_my_home_edit_08 = 0x7f0c010e;
    public static final int tv_my_home_edit_09 = 0x7f0c0110;
    public static final int tv_my_home_edit_10 = 0x7f0c0112;
    public static final int tv_my_home_edit_11 = 0x7f0c0114;
    public static final int tv_my_home_herormy = 0x7f0c0102;
    public static final int tv_my_hot = 0x7f0c01b9;
    public static final int tv_my_new = 0x7f0c01b6;
    public static final int tv_name = 0x7f0c00df;
    public static final int tv_none = 0x7f0c0123;
    public static final int tv_nuit = 0x7f0c01c9;
    public static final int tv_number = 0x7f0c0179;
    public static final int tv_ok = 0x7f0c00a7;
    public static final int tv_ordername = 0x7f0c00a9;
    public static final int tv_ordernum = 0x7f0c009e;
    public static final int tv_orderpay = 0x7f0c00ab;
    public static final int tv_ordertime = 0x7f0c00aa;
    public static final int tv_pasttime = 0x7f0c016a;
    public static final int tv_phone = 0x7f0c011a;
    public static final int tv_price = 0x7f0c01c8;
    /**
     * The name tv_productorder_product21323nam2232e121 is used as it stands; its value 0x00cb lies
     * between btn_send (0x00ca) and lv_city (0x00cc).
     */
    public static final int tv_productorder_product21323nam2232e121 = 0x7f0c00cb;
    public static final int tv_qq = 0x7f0c011c;
    public static final int tv_right_01 = 0x7f0c00bb;
    public static final int tv_right_02 = 0x7f0c00bd;
    public static final int tv_right_03 = 0x7f0c00bf;
    public static final int tv_right_04 = 0x7f0c00c1;
    /**
     * tv_right_05 is 0x013c, unlike the other tv_right entries, which sit at odd values from
     * 0x00bb to 0x00c7. The slot 0x00c3 in that run belongs to et_right_05.
     */
    public static final int tv_right_05 = 0x7f0c013c;
    public static final int tv_right_06 = 0x7f0c00c5;
    public static final int tv_right_07 = 0x7f0c00c7;
    public static final int tv_screen = 0x7f0c01a2;
    public static final int tv_sell_title = 0x7f0c01d3;
    public static final int tv_send = 0x7f0c00b9;
    public static final int tv_sendtime = 0x7f0c01da;
    public static final int tv_service = 0x7f0c01c7;
    public static final int tv_serviceaddress = 0x7f0c017f;
    public static final int tv_servicestitle = 0x7f0c0089;
    public static final int tv_servicetime = 0x7f0c0180;
    public static final int tv_servicetype = 0x7f0c0176;
    public static final int tv_sex = 0x7f0c0086;
    public static final int tv_share = 0x7f0c016d;
    public static final int tv_startinfo = 0x7f0c01d4;
    public static final int tv_text = 0x7f0c01cc;
    public static final int tv_time = 0x7f0c00ac;
    public static final int tv_title = 0x7f0c0030;
    /**
     * tv_topType_01 through tv_topType_05 are consecutive, 0x012e to 0x0132, directly after
     * rb_top_left (0x012c) and rb_top_right (0x012d).
     */
    public static final int tv_topType_01 = 0x7f0c012e;
    public static final int tv_topType_02 = 0x7f0c012f;
    public static final int tv_topType_03 = 0x7f0c0130;
    public static final int tv_topType_04 = 0x7f0c0131;
    public static final int tv_topType_05 = 0x7f0c0132;
    public static final int tv_top_rightbtn = 0x7f0c00d4;
    public static final int tv_toptitle = 0x7f0c00a8;
    public static final int tv_totalprice = 0x7f0c017a;
    public static final int tv_unit = 0x7f0c0178;
    public static final int tv_unitprice = 0x7f0c0177;
    public static final int tv_usename = 0x7f0c01ac;
    public static final int tv_user_auth = 0x7f0c0117;
    public static final int tv_userage = 0x7f0c0087;
    public static final int tv_userdistance = 0x7f0c0138;
    public static final int tv_username = 0x7f0c0084;
    public static final int tv_usersex = 0x7f0c016b;
    public static final int tv_where = 0x7f0c00ad;
    public static final int v_addorder_06 = 0x7f0c0090;
    public static final int v_addorder_07 = 0x7f0c0092;
    public static final int v_addorder_09 = 0x7f0c0094;
    public static final int v_buytime_top01 = 0x7f0c009b;
    public static final int v_buytime_top02 = 0x7f0c009d;
    public static final int v_cancelreason = 0x7f0c0142;
    public static final int v_contact = 0x7f0c013d;
    public static final int v_contact_01 = 0x7f0c00ae;
    public static final int v_contact_02 = 0x7f0c00b0;
    public static final int v_contact_03 = 0x7f0c00b2;
    public static final int v_contact_04 = 0x7f0c00b4;
    public static final int v_more_01 = 0x7f0c00b6;
    public static final int v_more_02 = 0x7f0c00b7;
    public static final int v_more_03 = 0x7f0c00b8;
    public static final int v_my_coommetn = 0x7f0c0136;
    public static final int v_my_home_addservice_01 = 0x7f0c00f5;
    public static final int v_my_home_addservice_02 = 0x7f0c00f7;
    public static final int v_my_home_addservice_03 = 0x7f0c00f9;
    /**
     * v_my_home_edit_01 is 0x00d5 and _02 to _05 run 0x0105 to 0x0108. From _06 on the values skip
     * by two (0x010a, 0x010c, 0x010f, 0x0111, 0x0113), except _08, which is 0x0081, far below its
     * neighbours.
     */
    public static final int v_my_home_edit_01 = 0x7f0c00d5;
    public static final int v_my_home_edit_02 = 0x7f0c0105;
    public static final int v_my_home_edit_03 = 0x7f0c0106;
    public static final int v_my_home_edit_04 = 0x7f0c0107;
    public static final int v_my_home_edit_05 = 0x7f0c0108;
    public static final int v_my_home_edit_06 = 0x7f0c010a;
    public static final int v_my_home_edit_07 = 0x7f0c010c;
    public static final int v_my_home_edit_08 = 0x7f0c0081;
    public static final int v_my_home_edit_09 = 0x7f0c010f;
    public static final int v_my_home_edit_10 = 0x7f0c0111;
    public static final int v_my_home_edit_11 = 0x7f0c0113;
    public static final int v_my_home_edit_12 = 0x7f0c0118;
    public static final int v_my_home_edit_13 = 0x7f0c011f;
    public static final int v_my_hot = 0x7f0c01b8;
    public static final int v_my_hot_line = 0x7f0c01ba;
    public static final int v_my_new = 0x7f0c01b5;
    public static final int v_my_new_line = 0x7f0c01b7;
    public static final int v_my_outh_01 = 0x7f0c00e0;
    public static final int v_my_outh_02 = 0x7f0c00e2;
    public static final int v_my_outh_03 = 0x7f0c00e4;
    public static final int v_myhometopview = 0x7f0c016e;
    public static final int v_none = 0x7f0c0122;
    /**
     * v_orderdetail_01 to _03 are consecutive, 0x0139 to 0x013b, and v_contact follows at 0x013d
     * after tv_right_05 at 0x013c.
     */
    public static final int v_orderdetail_01 = 0x7f0c0139;
    public static final int v_orderdetail_02 = 0x7f0c013a;
    public static final int v_orderdetail_03 = 0x7f0c013b;
    public static final int v_pay_01 = 0x7f0c009f;
    public static final int v_pay_02 = 0x7f0c00a1;
    public static final int v_pay_03 = 0x7f0c00a3;
    public static final int v_sex_men = 0x7f0c00d7;
    public static final int v_sex_women = 0x7f0c00d8;
    public static final int viewPager = 0x7f0c0074;
    public static final int webView = 0x7f0c01e8;
    public static final int wv_about_us = 0x7f0c0182;
    /**
     * The xlistview entries form one unbroken run from 0x01eb to 0x01f3, but in a different order
     * than listed: footer content, progressbar, hint textview, then header content, text, hint
     * textview, time, arrow and progressbar. Only action_settings lies above them, at 0x01f4.
     */
    public static final int xlistview_footer_content = 0x7f0c01eb;
    public static final int xlistview_footer_hint_textview = 0x7f0c01ed;
    public static final int xlistview_footer_progressbar = 0x7f0c01ec;
    public static final int xlistview_header_arrow = 0x7f0c01f2;
    public static final int xlistview_header_content = 0x7f0c01ee;
    public static final int xlistview_header_hint_textview = 0x7f0c01f0;
    public static final int xlistview_header_progressbar = 0x7f0c01f3;
    public static final int xlistview_header_text = 0x7f0c01ef;
    public static final int xlistview_header_time = 0x7f0c01f1;
    public static final int yzCode = 0x7f0c0126;
    /**
     * zoomin (0x000a) and zoomout (0x000b) close the low run that starts at accordion (0x0000);
     * the next value above it, 0x000c, belongs to guidePages.
     */
    public static final int zoomin = 0x7f0c000a;
    public static final int zoomout = 0x7f0c000b;
}
