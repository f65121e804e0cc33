/*
 * Shows a full-width dialog, centred vertically, with a title, a close button and one list of the
 * caller's strings. Tapping a row dismisses the dialog and then reports the row's position to the
 * listener. Closing, back press or touching outside dismisses without a callback. The context must
 * be an Activity, because the layout inflater and display size come from it.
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
 * @Description: 列表选择框
 * @Project TaldeDor
 */
public class TMDig_ChooseList extends Dialog implements View.OnClickListener {
    private String title;
    TMDig_ChooseListListener onClickListener;

    private Context mContext;
    private ArrayList<String> items;

    /**
     * Package-visible, so code in the same package can reach the list's adapter after
     * construction.
     */
    TMDig_ChooseListAdapter chooseListAdapter;

    public TMDig_ChooseList(Context context, String title, ArrayList<String> items, TMDig_ChooseListListener listener) {
        super(context, R.style.TMDialog);
        mContext = context;
        this.onClickListener = listener;
        this.title = title;
        this.items = items;
        init();
    }

    private void init() {
        // Casts the context to Activity; any other context throws ClassCastException here.
        View view = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.tm_dig_choose_list, null);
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

        ListView listView = (ListView) getWindow().findViewById(R.id.listView);
        chooseListAdapter = new TMDig_ChooseListAdapter(mContext, items);
        listView.setAdapter(chooseListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismisses first, then reports the position, which is the zero-based index into
                // items.
                dismiss();
                if (onClickListener != null)
                    onClickListener.onChooseListClick(position);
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

/**
 * Callback for a row tap; position is the zero-based index into the list passed to the
 * constructor, and it is called only when a listener was given.
 */
public interface TMDig_ChooseListListener {

    /**
     * 选择列表点击响应
     */
    public void onChooseListClick(int position);

}
}
