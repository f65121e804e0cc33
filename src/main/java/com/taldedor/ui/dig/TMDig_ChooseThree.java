/*
 * Shows a full-width dialog anchored to the bottom with three buttons labelled by the caller and a
 * cancel button. Each labelled button dismisses the dialog and reports its 1-based number to the
 * listener. Cancel, back press and touching outside only dismiss. Labels come from the first three
 * entries of the array passed in, and the context must be an Activity.
 */
package com.taldedor.ui.dig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.taldedor.R;

/**
 * @Description: 选择对话框
 * @Project TaldeDor
 */
public class TMDig_ChooseThree extends Dialog implements View.OnClickListener {
    private TMDig_ChooseThreePicListener onClickListener;

    private Context mContext;
    /**
     * Must hold at least three strings; init reads indexes 0 to 2 and ignores the rest, and a
     * shorter array throws ArrayIndexOutOfBoundsException during construction.
     */
    private String[] chooseArray;

    public TMDig_ChooseThree(Context context, int level, String[] chooseArray, TMDig_ChooseThreePicListener listener) {
        super(context, R.style.TMDialog);
        mContext = context;
        this.onClickListener = listener;
        this.chooseArray = chooseArray;
        init();
    }

    private void init() {
        // Casts the context to Activity; any other context throws ClassCastException here.
        View view = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.tm_dig_choose_three, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Stretches the window to the full display width.
        p.width = display.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);

        this.setCanceledOnTouchOutside(true);
        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });

        Button btn_choose1 = (Button) getWindow().findViewById(R.id.btn_choose1);
        Button btn_choose2 = (Button) getWindow().findViewById(R.id.btn_choose2);
        Button btn_choose3 = (Button) getWindow().findViewById(R.id.btn_choose3);
        Button btn_cancel = (Button) getWindow().findViewById(R.id.btn_cancel);

        // Label order matches the callback numbers: chooseArray[0] labels button 1, which reports
        // 1.
        btn_choose1.setText(chooseArray[0]);
        btn_choose2.setText(chooseArray[1]);
        btn_choose3.setText(chooseArray[2]);

        btn_choose1.setOnClickListener(this);
        btn_choose2.setOnClickListener(this);
        btn_choose3.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * Reports 1, 2 or 3 rather than zero-based indexes, so a caller looking up chooseArray must
     * subtract one; for example, a tap on the third button reports 3 for chooseArray[2].
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose1://第一个
                dismiss();
                if (onClickListener != null)
                    onClickListener.onChooseThreeBtnClick(1);
                break;
            case R.id.btn_choose2://第二个
                dismiss();
                if (onClickListener != null)
                    onClickListener.onChooseThreeBtnClick(2);
                break;
            case R.id.btn_choose3://第三个
                dismiss();
                if (onClickListener != null)
                    onClickListener.onChooseThreeBtnClick(3);
                break;
            // Cancel only dismisses and reports nothing to the listener.
            case R.id.btn_cancel://取消
                dismiss();
                break;
            default:
                break;
        }
    }

/**
 * 选择对话框
 */
public interface TMDig_ChooseThreePicListener {

    /**
     * 点击响应
     */
    public void onChooseThreeBtnClick(int num);

}
}
