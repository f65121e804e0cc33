/*
 * Holds one int ID per style or theme resource, the values Android APIs take where a style
 * resource ID is expected. All share the upper half 0x7f08, and each is a compile-time constant
 * that Java copies into the classes reading it.
 */
package com.taldedor;

public final class R$style {
    public static final int AppBaseTheme=0x7f080009;

    public static final int AppTheme=0x7f080006;

    public static final int BaseAppTheme=0x7f080008;

    /**
     * CardView is 0x00, its Light variant 0x01 and its Dark variant 0x02.
     */
    public static final int CardView=0x7f080000;

    public static final int CardView_Dark=0x7f080002;

    public static final int CardView_Light=0x7f080001;

    public static final int CommonDialog=0x7f080007;

    public static final int dialog=0x7f080005;

    public static final int dialog_line_gray_style=0x7f080003;

    public static final int line_text_gray_ver_style=0x7f080004;

    public static final int text_lin_v=0x7f08000e;

    public static final int text_lin_vertical=0x7f08000f;

    public static final int text_lin_w40dp=0x7f080010;

    public static final int tm_animstyle_dig_choosepic=0x7f08000d;

    public static final int tm_bgshape_choose_pic_back=0x7f08000c;

    public static final int dlgAnimation=0x7f08000b;

    public static final int dlgStyle_Transparent=0x7f08000a;
}
