/*
 * Shows a full-width dialog, centred vertically, with a title, a close button and two lists built
 * from the caller's string lists. Tapping the left list keeps the dialog open and gives the
 * listener the right list's adapter, so the caller can change what the right list shows. Tapping
 * the right list closes the dialog and reports the position. The close button, back press and
 * touching outside only dismiss. The context must be an Activity, because the layout inflater and
 * display size come from it.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taldedor.R;

import java.util.ArrayList;

/**
 * @Description: 双列表选择框
 * @Project TaldeDor
 */
public class TMDig_ChooseDoubleList extends Dialog implements View.OnClickListener {
    private String title;
    /**
     * May be null; taps still work and a right-list tap still closes the dialog, but nothing is
     * reported.
     */
    TMDig_ChooseDoubleListListener onClickListener;

    private Context mContext;
    private ArrayList<String> items_left;
    private ArrayList<String> items_right;

    /**
     * Kept in fields with getters and setters so the left-list click handler can reach the right
     * list's adapter.
     */
    private TMDig_ChooseListAdapter chooseListAdapter_Left;
    private TMDig_ChooseListAdapter chooseListAdapter_Right;

    public TMDig_ChooseDoubleList(Context context, String title, ArrayList<String> items_left, ArrayList<String> items_right, TMDig_ChooseDoubleListListener listener) {
        super(context, R.style.TMDialog);
        mContext = context;
        this.onClickListener = listener;
        this.title = title;
        this.items_left = items_left;
        this.items_right = items_right;
        // The whole view is built in the constructor, so the dialog can be shown as soon as it
        // exists.
        init();
    }

    private void init() {
        // Casts the context to Activity; any other context throws ClassCastException here.
        View view = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.tm_dig_choose_doublelist, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Stretches the window to the full display width.
        p.width = display.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.setCanceledOnTouchOutside(true);
        // A cancel from back press or an outside touch only dismisses, with no listener callback.
        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });

        Button btn_close = (Button) getWindow().findViewById(R.id.btn_close);
        TextView text_title = (TextView) getWindow().findViewById(R.id.text_title);
        text_title.setText(title);
        btn_close.setOnClickListener(this);

        ListView listView_left = (ListView) getWindow().findViewById(R.id.listView_left);
        ListView listView_right = (ListView) getWindow().findViewById(R.id.listView_right);
        setChooseListAdapter_Left(new TMDig_ChooseListAdapter(mContext, items_left));
        listView_left.setAdapter(getChooseListAdapter_Left());
        listView_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The right adapter is looked up at tap time; it is set a few lines below during
                // init, so it exists before any tap can happen.
                if (onClickListener != null)
                    onClickListener.onChooseLeftListClick(position, getChooseListAdapter_Right());
            }
        });
        setChooseListAdapter_Right(new TMDig_ChooseListAdapter(mContext, items_right));
        listView_right.setAdapter(getChooseListAdapter_Right());
        listView_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismisses before reporting, so the callback runs after the dialog has been asked
                // to close.
                dismiss();
                if (onClickListener != null)
                    onClickListener.onChooseRightListClick(position);
            }
        });
    }

    /**
     * Only the close button is wired to this handler.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close://取消
                dismiss();
                break;
            default:
                break;
        }
    }

    public TMDig_ChooseListAdapter getChooseListAdapter_Left() {
        return chooseListAdapter_Left;
    }

    public void setChooseListAdapter_Left(TMDig_ChooseListAdapter chooseListAdapter_Left) {
        this.chooseListAdapter_Left = chooseListAdapter_Left;
    }

    public TMDig_ChooseListAdapter getChooseListAdapter_Right() {
        return chooseListAdapter_Right;
    }

    public void setChooseListAdapter_Right(TMDig_ChooseListAdapter chooseListAdapter_Right) {
        this.chooseListAdapter_Right = chooseListAdapter_Right;
    }

/**
 * 选择列表对话框
 */
public interface TMDig_ChooseDoubleListListener {

    /**
     * 选择左侧列表点击响应
     */
    public void onChooseLeftListClick(int position, TMDig_ChooseListAdapter chooseListAdapter);

    /**
     * 选择右侧列表点击响应
     */
    public void onChooseRightListClick(int position);

}
}
