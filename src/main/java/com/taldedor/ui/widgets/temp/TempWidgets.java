package com.taldedor.ui.widgets.temp;

/**
 * <p>
 * 类描述：占位
 * </p>
 */
public class TempWidgets {

}
