/*
 * A dialog that shows the loading layout in the TMDialog style; a touch outside it does not close
 * it.
 */
package com.taldedor.ui.dig;

import android.app.Dialog;
import android.content.Context;

import com.taldedor.R;

/**
 * @Description: 加载中对话框，请求进行时显示
 * @Project TaldeDor
 */
public class TMDig_Progress extends Dialog {

    public TMDig_Progress(Context context) {
        super(context, R.style.TMDialog);
        setContentView(R.layout.tm_dig_progress);
        setCanceledOnTouchOutside(false);
    }

}
