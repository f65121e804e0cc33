/*
 * Shows a full-width dialog anchored to the bottom with three buttons: album, camera and cancel.
 * Album and camera each dismiss the dialog and then call the matching listener method. Cancel,
 * back press and touching outside only dismiss. The context must be an Activity.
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

import com.taldedor.R;

/**
 * @Description: 选择图片，相机，取消对话框
 * @Project TaldeDor
 */
public class TMDig_ChoosePic extends Dialog implements View.OnClickListener {
    /**
     * May be null; then album and camera taps only close the dialog.
     */
    private TMDig_ChoosePicListener onClickListener;

    private Context mContext;

    public TMDig_ChoosePic(Context context, int level, TMDig_ChoosePicListener listener) {
        super(context, R.style.TMDialog);
        mContext = context;
        this.onClickListener = listener;
        init();
    }

    private void init() {
        // Casts the context to Activity; any other context throws ClassCastException here.
        View view = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.tm_dig_choose_pic, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth();
        getWindow().setAttributes(p);
        // Anchored to the bottom edge, unlike the list dialogs, which are centred vertically.
        getWindow().setGravity(Gravity.BOTTOM);

        this.setCanceledOnTouchOutside(true);
        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });

        // Looked up as plain Views, so any view type in the layout with these ids works.
        View btn_album = getWindow().findViewById(R.id.btn_choose1);
        View btn_camera = getWindow().findViewById(R.id.btn_choose2);
        View btn_cancel = getWindow().findViewById(R.id.btn_choose3);

        btn_album.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * All three buttons share this handler and are told apart by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose1://相册
                // Dismissed before the callback in both branches, so the callback runs after the
                // dialog has been asked to close.
                dismiss();
                if (onClickListener != null)
                    onClickListener.onChooseAlbumBtnClick();
                break;
            case R.id.btn_choose2://相机
                dismiss();
                if (onClickListener != null)
                    onClickListener.onChooseCameraBtnClick();
                break;
            case R.id.btn_choose3://取消
                dismiss();
                break;
            default:
                break;
        }
    }

/**
 * 选择对话框对话框
 */
public interface TMDig_ChoosePicListener {

    /**
     * 点击相册响应
     */
    public void onChooseAlbumBtnClick();

    /**
     * 点击相机响应
     */
    public void onChooseCameraBtnClick();

}
}
