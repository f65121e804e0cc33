/*
 * Holds one int constant per layout resource, the kind of value Android calls that take a layout
 * resource ID, such as Activity.setContentView(int), expect. There is no state or behaviour, only
 * names bound to numbers. Every value shares the upper half 0x7f03. The lower half rises by one
 * per field, from 0x0000 to 0x0078, in the order the names sort. Android looks a layout up by the
 * whole int, never by the field name.
 */
package com.taldedor;

/**
 * Only static final int fields are declared, so code reads them through the class name, and final
 * stops the class from being extended. Each field is a compile-time constant, so Java copies its
 * value into every class that reads it. Changing a number here does nothing for those classes
 * until they are recompiled.
 */
public final class R$layout {
    /**
     * This is the lowest ID, with lower half 0x0000. Each later field adds one, so a field's lower
     * half equals its position in this list, counted from zero.
     */
    public static final int activity_guide=0x7f030000;
    public static final int comm_list_dialog=0x7f030001;
    public static final int comm_list_dialog_item=0x7f030002;
    public static final int comment_dialog=0x7f030003;
    public static final int custom_tab=0x7f030004;
    public static final int fragment_date=0x7f030005;
    public static final int fragment_time=0x7f030006;
    public static final int image_select_dirlist=0x7f030007;
    public static final int image_select_grid_item_cam=0x7f030008;
    public static final int image_select_grid_item_img=0x7f030009;
    public static final int image_select_list_dir_item=0x7f03000a;
    public static final int image_select_listimage_item=0x7f03000b;
    public static final int image_select_main=0x7f03000c;
    public static final int image_select_photo_header=0x7f03000d;
    public static final int image_select_photo_select_view=0x7f03000e;
    public static final int item_normal_question=0x7f03000f;
    public static final int list_empty=0x7f030010;
    /**
     * Worked example: login is 0x7f030011, whose lower half 0x0011 is 17. Counting from
     * activity_guide at 0, that makes it the eighteenth field.
     */
    public static final int login=0x7f030011;
    public static final int pull_to_refresh_header=0x7f030012;
    /**
     * The footer layout and its three state variants below get IDs 0x13 through 0x16 only because
     * their names share a prefix. The numbering follows the names, not any link between the
     * layouts.
     */
    public static final int sample_common_list_footer=0x7f030013;
    public static final int sample_common_list_footer_end=0x7f030014;
    public static final int sample_common_list_footer_loading=0x7f030015;
    public static final int sample_common_list_footer_network_error=0x7f030016;
    public static final int screen_popupwindow=0x7f030017;
    public static final int screen_popupwindow_item=0x7f030018;
    public static final int skyblue_editpage=0x7f030019;
    public static final int skyblue_editpage_at_layout=0x7f03001a;
    public static final int skyblue_editpage_inc_image_layout=0x7f03001b;
    public static final int skyblue_share_actionbar=0x7f03001c;
    public static final int skyblue_share_platform_list=0x7f03001d;
    public static final int skyblue_share_platform_list_item=0x7f03001e;
    public static final int slide_date_time_picker=0x7f03001f;
    public static final int start_page=0x7f030020;
    /**
     * The name ends in a bare underscore and must be used exactly as spelled. Being a prefix of
     * the names after it, it sorts first among them and takes 0x21.
     */
    public static final int tm_activity_=0x7f030021;
    public static final int tm_activity_appeal=0x7f030022;
    public static final int tm_activity_binding_card=0x7f030023;
    public static final int tm_activity_buytime_addorder=0x7f030024;
    public static final int tm_activity_buytime_list=0x7f030025;
    public static final int tm_activity_buytime_list_header=0x7f030026;
    public static final int tm_activity_buytime_payorder=0x7f030027;
    public static final int tm_activity_buytime_paysuccess=0x7f030028;
    public static final int tm_activity_buytime_senddemand=0x7f030029;
    public static final int tm_activity_home_changecity=0x7f03002a;
    public static final int tm_activity_main=0x7f03002b;
    public static final int tm_activity_my_addadress=0x7f03002c;
    public static final int tm_activity_my_adress=0x7f03002d;
    public static final int tm_activity_my_auth=0x7f03002e;
    public static final int tm_activity_my_bank=0x7f03002f;
    public static final int tm_activity_my_collects=0x7f030030;
    public static final int tm_activity_my_comment=0x7f030031;
    public static final int tm_activity_my_demand=0x7f030032;
    public static final int tm_activity_my_evluate=0x7f030033;
    public static final int tm_activity_my_home_addservices=0x7f030034;
    public static final int tm_activity_my_home_choosegrid=0x7f030035;
    public static final int tm_activity_my_home_edit=0x7f030036;
    public static final int tm_activity_my_home_eidtcontact=0x7f030037;
    public static final int tm_activity_my_home_freetime=0x7f030038;
    public static final int tm_activity_my_invite=0x7f030039;
    public static final int tm_activity_my_lookedme=0x7f03003a;
    public static final int tm_activity_my_order_v2=0x7f03003b;
    public static final int tm_activity_my_orderdetail=0x7f03003c;
    public static final int tm_activity_my_orderlist=0x7f03003d;
    public static final int tm_activity_my_ordersearch=0x7f03003e;
    public static final int tm_activity_my_response=0x7f03003f;
    public static final int tm_activity_my_response_input=0x7f030040;
    public static final int tm_activity_my_response_output=0x7f030041;
    public static final int tm_activity_my_setting=0x7f030042;
    public static final int tm_activity_my_suggest=0x7f030043;
    public static final int tm_activity_my_vip=0x7f030044;
    public static final int tm_activity_normal_otherhome=0x7f030045;
    public static final int tm_activity_selltime_detail=0x7f030046;
    public static final int tm_activity_selltime_othercontacts=0x7f030047;
    public static final int tm_activity_selltime_sendself=0x7f030048;
    public static final int tm_activity_setting_aboutus=0x7f030049;
    public static final int tm_activity_setting_blacklist=0x7f03004a;
    public static final int tm_activity_setting_changepwd=0x7f03004b;
    public static final int tm_activity_setting_normalquestion=0x7f03004c;
    public static final int tm_activity_setting_notification=0x7f03004d;
    public static final int tm_activity_setting_register=0x7f03004e;
    public static final int tm_activity_setting_registerdetail=0x7f03004f;
    public static final int tm_activity_showimage=0x7f030050;
    public static final int tm_activity_skill=0x7f030051;
    /**
     * The tm_dig_ layouts occupy 0x52 through 0x57, directly ahead of the tm_fragment_ block that
     * starts at 0x58.
     */
    public static final int tm_dig_choosedoublelist=0x7f030052;
    public static final int tm_dig_chooselist=0x7f030053;
    public static final int tm_dig_choosepic=0x7f030054;
    public static final int tm_dig_choosethree=0x7f030055;
    public static final int tm_dig_filtrate=0x7f030056;
    public static final int tm_dig_progress=0x7f030057;
    public static final int tm_fragment_buytime=0x7f030058;
    public static final int tm_fragment_home_v2=0x7f030059;
    public static final int tm_fragment_home_v2_header=0x7f03005a;
    public static final int tm_fragment_image_detail=0x7f03005b;
    public static final int tm_fragment_login=0x7f03005c;
    public static final int tm_fragment_me=0x7f03005d;
    public static final int tm_fragment_my_v2=0x7f03005e;
    public static final int tm_fragment_order=0x7f03005f;
    public static final int tm_fragment_selltime=0x7f030060;
    public static final int tm_fragment_timeline=0x7f030061;
    public static final int tm_item_cv_buytime=0x7f030062;
    public static final int tm_item_cv_buytime_home=0x7f030063;
    public static final int tm_item_cv_choosecard=0x7f030064;
    public static final int tm_item_dig_chooselist=0x7f030065;
    public static final int tm_item_lv_changcity=0x7f030066;
    public static final int tm_item_lv_my_adresslist=0x7f030067;
    public static final int tm_item_lv_my_blacklist=0x7f030068;
    public static final int tm_item_lv_my_lookedme=0x7f030069;
    public static final int tm_item_lv_my_orderlist=0x7f03006a;
    public static final int tm_item_lv_my_servicelist=0x7f03006b;
    public static final int tm_item_lv_selltime_homelist=0x7f03006c;
    public static final int tm_item_lv_timeline=0x7f03006d;
    public static final int tm_item_pic_timeline=0x7f03006e;
    public static final int tm_item_pic_timeline_ed=0x7f03006f;
    public static final int tm_order_listimage_item=0x7f030070;
    public static final int tm_order_zy_item=0x7f030071;
    /**
     * viewpager_page1 to viewpager_page3 take 0x72, 0x73 and 0x74, so numbered names also follow
     * the sort order of their digits.
     */
    public static final int viewpager_page1=0x7f030072;
    public static final int viewpager_page2=0x7f030073;
    public static final int viewpager_page3=0x7f030074;
    public static final int web_view=0x7f030075;
    public static final int xlist_item=0x7f030076;
    public static final int xlistview_footer=0x7f030077;
    /**
     * This is the last and highest ID: lower half 0x0078, or 120. With numbering starting at 0,
     * that gives 121 layout constants.
     */
    public static final int xlistview_header=0x7f030078;
}
