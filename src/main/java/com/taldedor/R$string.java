/*
 * Holds one int constant per string resource, the kind of value Android text lookups such as
 * Context.getString(int) take. Every ID shares the upper half 0x7f09 and differs only in the lower
 * half, which runs from 0x0000 to 0x0108 here. Fields appear in name order, but the IDs do not
 * follow it, so neighbouring lines can be far apart numerically. Each field is a compile-time
 * constant that Java copies into the classes reading it, so a changed value reaches them only when
 * they are recompiled.
 */
package com.taldedor;

/**
 * Only static constants are declared and read through the class name. Final prevents subclassing,
 * so the set of string IDs is exactly what is listed here.
 */
public final class R$string {
    /**
     * action_settings, app_name and hello_world hold 0xf7, 0xf5 and 0xf6. They are close in value
     * yet spread through the alphabetical list, an example of ID order differing from field order.
     */
    public static final int action_settings=0x7f0900f7;
    public static final int alipay=0x7f0900ed;
    public static final int alipay_client_inavailable=0x7f0900bd;
    public static final int app_name=0x7f0900f5;
    public static final int baidutieba=0x7f0900ea;
    public static final int baidutieba_client_inavailable=0x7f0900bb;
    public static final int bluetooth=0x7f0900e0;
    /**
     * cancel (0x01) and finish (0x02) sit just above the lowest ID, 0x0000, which belongs to
     * instapager_login_html further down.
     */
    public static final int cancel=0x7f090001;
    public static final int douban=0x7f0900cd;
    public static final int dropbox=0x7f0900d7;
    public static final int email=0x7f0900c8;
    public static final int evernote=0x7f0900cf;
    public static final int facebook=0x7f0900c4;
    public static final int facebookmessenger=0x7f0900e9;
    public static final int finish=0x7f090002;
    public static final int flickr=0x7f0900d5;
    public static final int foursquare=0x7f0900d2;
    /**
     * Every entry ending in _client_inavailable falls in the thirteen-value block 0xb1 to 0xbd.
     * The plain name entries with the same prefixes sit at 0xc0 and above, so a name and its
     * unavailable message are never numerically adjacent.
     */
    public static final int google_plus_client_inavailable=0x7f0900b2;
    public static final int googleplus=0x7f0900d1;
    public static final int hello_world=0x7f0900f6;
    public static final int instagram=0x7f0900d9;
    public static final int instagram_client_inavailable=0x7f0900b5;
    public static final int instapager_email_or_password_incorrect=0x7f0900e8;
    /**
     * The name is spelled instapager, unlike the instapaper entries beside it. The spelling is
     * part of the identifier, so code must match it exactly. Its value 0x7f090000 is the lowest
     * string ID here.
     */
    public static final int instapager_login_html=0x7f090000;
    public static final int instapaper=0x7f0900e3;
    public static final int instapaper_email=0x7f0900e4;
    public static final int instapaper_login=0x7f0900e6;
    public static final int instapaper_logining=0x7f0900e7;
    public static final int instapaper_pwd=0x7f0900e5;
    public static final int kaixin=0x7f0900c7;
    public static final int kakaostory=0x7f0900de;
    public static final int kakaostory_client_inavailable=0x7f0900b9;
    public static final int kakaotalk=0x7f0900dd;
    public static final int kakaotalk_client_inavailable=0x7f0900b8;
    public static final int laiwang=0x7f0900eb;
    public static final int laiwang_client_inavailable=0x7f0900bc;
    public static final int laiwangmoments=0x7f0900ec;
    public static final int line=0x7f0900df;
    public static final int line_client_inavailable=0x7f0900b7;
    public static final int linkedin=0x7f0900d0;
    /**
     * By name the three list_footer entries run end, loading, network_error, but they are numbered
     * loading 0x100, network_error 0x101, end 0x102. Their values therefore say nothing about name
     * order.
     */
    public static final int list_footer_end=0x7f090102;
    public static final int list_footer_loading=0x7f090100;
    public static final int list_footer_network_error=0x7f090101;
    public static final int list_friends=0x7f09000a;
    public static final int mingdao=0x7f0900dc;
    public static final int mingdao_share_content=0x7f0900f1;
    public static final int multi_share=0x7f090006;
    public static final int neteasemicroblog=0x7f0900cc;
    /**
     * order_imgz 0xf9, order_imfw 0xfa and order_empty 0xfb are consecutive, though their names
     * sort in the reverse order.
     */
    public static final int order_empty=0x7f0900fb;
    public static final int order_imfw=0x7f0900fa;
    public static final int order_imgz=0x7f0900f9;
    public static final int pinterest=0x7f0900d4;
    public static final int pinterest_client_inavailable=0x7f0900b4;
    public static final int pocket=0x7f0900e2;
    /**
     * Two separate sets of pull-to-refresh text exist. pull_to_refresh, release_to_refresh and
     * refreshing sit at 0x0c to 0x0e, and the pull_to_refresh_*_label entries at 0xfc to 0xff.
     * They are distinct resources with distinct IDs, so text changed in one set does not change
     * the other.
     */
    public static final int pull_to_refresh=0x7f09000c;
    public static final int pull_to_refresh_pull_label=0x7f0900fc;
    public static final int pull_to_refresh_refreshing_label=0x7f0900fe;
    public static final int pull_to_refresh_release_label=0x7f0900fd;
    public static final int pull_to_refresh_tap_label=0x7f0900ff;
    public static final int qq=0x7f0900d3;
    public static final int qq_client_inavailable=0x7f0900b3;
    public static final int qzone=0x7f0900c0;
    public static final int refreshing=0x7f09000e;
    public static final int release_to_refresh=0x7f09000d;
    public static final int renren=0x7f0900c6;
    public static final int select_a_friend=0x7f090010;
    public static final int select_one_plat_at_least=0x7f090009;
    public static final int shake2share=0x7f09000f;
    public static final int share=0x7f090005;
    public static final int share_canceled=0x7f090008;
    public static final int share_completed=0x7f090007;
    public static final int share_failed=0x7f09000b;
    /**
     * share_to holds the low ID 0x04 and is unrelated by number to the share_to_ entries, which
     * sit in the 0xee to 0xf3 range.
     */
    public static final int share_to=0x7f090004;
    public static final int share_to_baidutieba=0x7f0900ee;
    public static final int share_to_mingdao=0x7f0900f2;
    public static final int share_to_qq=0x7f0900f0;
    public static final int share_to_qzone=0x7f0900ef;
    public static final int share_to_qzone_default=0x7f0900f3;
    public static final int sharing=0x7f090003;
    public static final int shortmessage=0x7f0900c9;
    public static final int sinaweibo=0x7f0900be;
    public static final int smssdk_add_contact=0x7f090096;
    public static final int smssdk_back=0x7f09006e;
    public static final int smssdk_cancel=0x7f090074;
    public static final int smssdk_choice_invite_phones=0x7f090092;
    public static final int smssdk_choose_country=0x7f090082;
    public static final int smssdk_close_identify_page_dialog=0x7f090094;
    public static final int smssdk_contacts_detail=0x7f090090;
    public static final int smssdk_contacts_in_app=0x7f09008b;
    public static final int smssdk_contacts_out_app=0x7f09008c;
    public static final int smssdk_contacts_phones=0x7f090091;
    public static final int smssdk_country=0x7f090071;
    public static final int smssdk_country_not_support_currently=0x7f090084;
    /**
     * The smssdk_error_desc_NNN entries have consecutive IDs from 0x12 (400) to 0x3f (604). The
     * number in a name is not an offset: desc_408 is 0x1a and desc_418 is 0x1b, although 409 to
     * 417 have no entry. An ID therefore cannot be computed from an error number.
     */
    public static final int smssdk_error_desc_400=0x7f090012;
    public static final int smssdk_error_desc_401=0x7f090013;
    public static final int smssdk_error_desc_402=0x7f090014;
    public static final int smssdk_error_desc_403=0x7f090015;
    public static final int smssdk_error_desc_404=0x7f090016;
    public static final int smssdk_error_desc_405=0x7f090017;
    public static final int smssdk_error_desc_406=0x7f090018;
    public static final int smssdk_error_desc_407=0x7f090019;
    public static final int smssdk_error_desc_408=0x7f09001a;
    public static final int smssdk_error_desc_418=0x7f09001b;
    public static final int smssdk_error_desc_419=0x7f09001c;
    public static final int smssdk_error_desc_450=0x7f09001d;
    public static final int smssdk_error_desc_451=0x7f09001e;
    public static final int smssdk_error_desc_452=0x7f09001f;
    public static final int smssdk_error_desc_453=0x7f090020;
    public static final int smssdk_error_desc_454=0x7f090021;
    public static final int smssdk_error_desc_455=0x7f090022;
    public static final int smssdk_error_desc_456=0x7f090023;
    public static final int smssdk_error_desc_457=0x7f090024;
    public static final int smssdk_error_desc_458=0x7f090025;
    public static final int smssdk_error_desc_459=0x7f090026;
    public static final int smssdk_error_desc_460=0x7f090027;
    public static final int smssdk_error_desc_461=0x7f090028;
    public static final int smssdk_error_desc_462=0x7f090029;
    public static final int smssdk_error_desc_463=0x7f09002a;
    public static final int smssdk_error_desc_464=0x7f09002b;
    public static final int smssdk_error_desc_465=0x7f09002c;
    public static final int smssdk_error_desc_466=0x7f09002d;
    public static final int smssdk_error_desc_467=0x7f09002e;
    public static final int smssdk_error_desc_468=0x7f09002f;
    public static final int smssdk_error_desc_469=0x7f090030;
    public static final int smssdk_error_desc_470=0x7f090031;
    public static final int smssdk_error_desc_471=0x7f090032;
    public static final int smssdk_error_desc_472=0x7f090033;
    public static final int smssdk_error_desc_473=0x7f090034;
    public static final int smssdk_error_desc_474=0x7f090035;
    public static final int smssdk_error_desc_475=0x7f090036;
    public static final int smssdk_error_desc_476=0x7f090037;
    public static final int smssdk_error_desc_477=0x7f090038;
    public static final int smssdk_error_desc_478=0x7f090039;
    public static final int smssdk_error_desc_500=0x7f09003a;
    public static final int smssdk_error_desc_600=0x7f09003b;
    public static final int smssdk_error_desc_601=0x7f09003c;
    public static final int smssdk_error_desc_602=0x7f09003d;
    public static final int smssdk_error_desc_603=0x7f09003e;
    public static final int smssdk_error_desc_604=0x7f09003f;
    /**
     * server_busy takes 0x11, directly below desc_400 at 0x12.
     */
    public static final int smssdk_error_desc_server_busy=0x7f090011;
    /**
     * Each smssdk_error_detail_NNN ID is its matching desc ID plus 0x2e. For example, desc_400 at
     * 0x12 pairs with detail_400 at 0x40, and desc_604 at 0x3f with detail_604 at 0x6d. The offset
     * only describes how the present values fall, so lookups should still go through the named
     * field.
     */
    public static final int smssdk_error_detail_400=0x7f090040;
    public static final int smssdk_error_detail_401=0x7f090041;
    public static final int smssdk_error_detail_402=0x7f090042;
    public static final int smssdk_error_detail_403=0x7f090043;
    public static final int smssdk_error_detail_404=0x7f090044;
    public static final int smssdk_error_detail_405=0x7f090045;
    public static final int smssdk_error_detail_406=0x7f090046;
    public static final int smssdk_error_detail_407=0x7f090047;
    public static final int smssdk_error_detail_408=0x7f090048;
    public static final int smssdk_error_detail_418=0x7f090049;
    public static final int smssdk_error_detail_419=0x7f09004a;
    public static final int smssdk_error_detail_450=0x7f09004b;
    public static final int smssdk_error_detail_451=0x7f09004c;
    public static final int smssdk_error_detail_452=0x7f09004d;
    public static final int smssdk_error_detail_453=0x7f09004e;
    public static final int smssdk_error_detail_454=0x7f09004f;
    public static final int smssdk_error_detail_455=0x7f090050;
    public static final int smssdk_error_detail_456=0x7f090051;
    public static final int smssdk_error_detail_457=0x7f090052;
    public static final int smssdk_error_detail_458=0x7f090053;
    public static final int smssdk_error_detail_459=0x7f090054;
    public static final int smssdk_error_detail_460=0x7f090055;
    public static final int smssdk_error_detail_461=0x7f090056;
    public static final int smssdk_error_detail_462=0x7f090057;
    public static final int smssdk_error_detail_463=0x7f090058;
    public static final int smssdk_error_detail_464=0x7f090059;
    public static final int smssdk_error_detail_465=0x7f09005a;
    public static final int smssdk_error_detail_466=0x7f09005b;
    public static final int smssdk_error_detail_467=0x7f09005c;
    public static final int smssdk_error_detail_468=0x7f09005d;
    public static final int smssdk_error_detail_469=0x7f09005e;
    public static final int smssdk_error_detail_470=0x7f09005f;
    public static final int smssdk_error_detail_471=0x7f090060;
    public static final int smssdk_error_detail_472=0x7f090061;
    public static final int smssdk_error_detail_473=0x7f090062;
    public static final int smssdk_error_detail_474=0x7f090063;
    public static final int smssdk_error_detail_475=0x7f090064;
    public static final int smssdk_error_detail_476=0x7f090065;
    public static final int smssdk_error_detail_477=0x7f090066;
    public static final int smssdk_error_detail_478=0x7f090067;
    public static final int smssdk_error_detail_500=0x7f090068;
    public static final int smssdk_error_detail_600=0x7f090069;
    public static final int smssdk_error_detail_601=0x7f09006a;
    public static final int smssdk_error_detail_602=0x7f09006b;
    public static final int smssdk_error_detail_603=0x7f09006c;
    public static final int smssdk_error_detail_604=0x7f09006d;
    /**
     * The other smssdk_ entries lie between smssdk_back at 0x6e and smssdk_send_sounds_success at
     * 0x9c. Within that span their IDs follow no alphabetical order.
     */
    public static final int smssdk_get_phone_verifycode_today_frequentlly=0x7f090098;
    public static final int smssdk_get_verifycode_frequentlly=0x7f090097;
    public static final int smssdk_identify_code=0x7f09007f;
    public static final int smssdk_invite=0x7f09008d;
    public static final int smssdk_invite_content=0x7f090093;
    public static final int smssdk_make_sure_country_mobile=0x7f090070;
    public static final int smssdk_make_sure_mobile_detail=0x7f090076;
    public static final int smssdk_make_sure_mobile_num=0x7f090073;
    public static final int smssdk_make_sure_send_sounds=0x7f09009a;
    public static final int smssdk_network_error=0x7f090083;
    public static final int smssdk_next=0x7f090072;
    public static final int smssdk_not_invite=0x7f09008f;
    public static final int smssdk_ok=0x7f090075;
    public static final int smssdk_receive_msg=0x7f090080;
    public static final int smssdk_regist=0x7f09006f;
    public static final int smssdk_resend_identify_code=0x7f090081;
    public static final int smssdk_search=0x7f090085;
    public static final int smssdk_search_contact=0x7f090086;
    public static final int smssdk_send_invitation=0x7f09008e;
    public static final int smssdk_send_mobile_detail=0x7f09007a;
    public static final int smssdk_send_sounds=0x7f09009b;
    public static final int smssdk_send_sounds_identify_code=0x7f090099;
    public static final int smssdk_send_sounds_success=0x7f09009c;
    public static final int smssdk_smart_verify_already=0x7f09007b;
    public static final int smssdk_smart_verify_tips=0x7f09007c;
    public static final int smssdk_submit=0x7f09007e;
    public static final int smssdk_unreceive_identify_code=0x7f09007d;
    public static final int smssdk_user_info_submited=0x7f09008a;
    /**
     * The spellings virificaition and ccount are part of these identifiers and must be matched
     * exactly when the fields are referenced.
     */
    public static final int smssdk_virificaition_code_sent=0x7f090087;
    public static final int smssdk_virificaition_code_wrong=0x7f090088;
    public static final int smssdk_wait=0x7f090095;
    public static final int smssdk_write_identify_code=0x7f090079;
    public static final int smssdk_write_mobile_phone=0x7f090077;
    public static final int smssdk_write_right_mobile_phone=0x7f090078;
    public static final int smssdk_your_ccount_is_verified=0x7f090089;
    public static final int sohumicroblog=0x7f0900ca;
    public static final int sohusuishenkan=0x7f0900cb;
    /**
     * The ssdk_recomm_ entries occupy 0x9d to 0xad. The share_before_ entries rise with the time
     * unit: second 0xa2, minute 0xa3, hour 0xa4, date 0xa5.
     */
    public static final int ssdk_recomm_app_friends_title=0x7f09009e;
    public static final int ssdk_recomm_click_for_more=0x7f0900aa;
    public static final int ssdk_recomm_close=0x7f0900a9;
    public static final int ssdk_recomm_download=0x7f09009f;
    public static final int ssdk_recomm_friends_sharing=0x7f0900a1;
    public static final int ssdk_recomm_share_before_date=0x7f0900a5;
    public static final int ssdk_recomm_share_before_hour=0x7f0900a4;
    public static final int ssdk_recomm_share_before_minute=0x7f0900a3;
    public static final int ssdk_recomm_share_before_second=0x7f0900a2;
    public static final int ssdk_recomm_share_completed=0x7f0900ac;
    public static final int ssdk_recomm_share_failed=0x7f0900ad;
    public static final int ssdk_recomm_share_msg_link=0x7f0900a7;
    public static final int ssdk_recomm_share_share_to_another_plats=0x7f09009d;
    public static final int ssdk_recomm_share_to=0x7f0900a6;
    public static final int ssdk_recomm_today_news=0x7f0900a8;
    public static final int ssdk_recomm_view_count=0x7f0900a0;
    public static final int ssdk_recomm_webpage_def_title=0x7f0900ab;
    public static final int tencentweibo=0x7f0900bf;
    public static final int tumblr=0x7f0900d6;
    public static final int twitter=0x7f0900c5;
    public static final int use_login_button=0x7f0900f4;
    public static final int viewpager_indicator=0x7f0900f8;
    public static final int vkontakte=0x7f0900d8;
    public static final int website=0x7f0900af;
    public static final int wechat=0x7f0900c1;
    public static final int wechat_client_inavailable=0x7f0900b1;
    public static final int wechatfavorite=0x7f0900c3;
    public static final int wechatmoments=0x7f0900c2;
    public static final int weibo_oauth_regiseter=0x7f0900ae;
    public static final int weibo_upload_content=0x7f0900b0;
    public static final int whatsapp=0x7f0900e1;
    public static final int whatsapp_client_inavailable=0x7f0900ba;
    /**
     * The six xlistview_ entries hold 0x103 to 0x108. The header hints normal, ready, loading and
     * last time come first, then footer normal and ready. footer_hint_ready, at 0x108, is the
     * highest string ID here.
     */
    public static final int xlistview_footer_hint_normal=0x7f090107;
    public static final int xlistview_footer_hint_ready=0x7f090108;
    public static final int xlistview_header_hint_loading=0x7f090105;
    public static final int xlistview_header_hint_normal=0x7f090103;
    public static final int xlistview_header_hint_ready=0x7f090104;
    public static final int xlistview_header_last_time=0x7f090106;
    public static final int yixin=0x7f0900da;
    public static final int yixin_client_inavailable=0x7f0900b6;
    public static final int yixinmoments=0x7f0900db;
    public static final int youdao=0x7f0900ce;
}
