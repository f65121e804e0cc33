/*
 * Builds and shows two dialogs that are three-quarters of the screen width and cannot be closed
 * with the back key. One is a message dialog whose buttons report through IdialogCallBack and can
 * also start a phone call. The other is a single-choice label list whose selection is tracked
 * jointly by the static cuurePos and LabelAdapter's static type map, then passed to ICancelLabel.
 * Both methods cast the context to Activity, so they must be given an Activity. Because cuurePos
 * is static, every list dialog shares it, and showListDialog resets it each time it is called.
 */
package com.dialog.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldedor.R;

import java.util.List;
import java.util.Map;

public class DialogUtils {
    /**
     * Index of the label currently highlighted in the list dialog. It mirrors the one true entry
     * in LabelAdapter.type, and the confirm button reports it.
     */
    static int cuurePos;

    /**
     * Reads the keys "msg", "sure", "cancal" and "phone" from data. A missing or empty value keeps
     * the text set in the layout.
     */
    public static void showMyDialog(final Context context, final Map<String, String> data, final int mark, final IdialogCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View myview = inflater.inflate(R.layout.dialog_mydialog, null);
        final Dialog dialog = new Dialog(context, R.style.commonDialog);

        // Throws ClassCastException for a non-Activity context. For example, a 1080 px wide
        // display gives a dialog width of 810 px.
        Display currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        int dialogWidth = (int) (currDisplay.getWidth() * 0.75);
        dialog.setContentView(myview, new LinearLayout.LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT));
        // Without back-key cancellation, the dialog can only be closed by its own buttons, so each
        // button handler must dismiss it.
        dialog.setCancelable(false);
        dialog.show();

        final Button sure = (Button) myview.findViewById(R.id.id_btn_ok);
        final Button cancle = (Button) myview.findViewById(R.id.id_btn_cancle);
        final TextView msg = (TextView) myview.findViewById(R.id.id_tv_msg);
        final TextView line = (TextView) myview.findViewById(R.id.tv_line);

        if (!TextUtils.isEmpty(data.get("msg"))) {
            msg.setText(data.get("msg"));
        }

        // mark: 0 仅提示，1 提示并可拨打电话
        switch (mark) {
            case 0:
                // Hiding the separator together with the cancel button leaves only the confirm
                // button with no stray divider.
                cancle.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.get("sure"))) {
                    sure.setText(data.get("sure"));
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(data.get("cancal"))) {
                    cancle.setText(data.get("cancal"));
                }
                if (!TextUtils.isEmpty(data.get("sure"))) {
                    sure.setText(data.get("sure"));
                }
                break;

            // Any other mark value shows both buttons with their layout texts, and confirming does
            // not dial.
            default:
                break;
        }
        sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then a call may be placed, and doSure runs last
                // whatever mark was passed.
                dialog.dismiss();
                if (mark == 1
                        && !TextUtils.isEmpty(data.get("phone"))) {
                    if (!TextUtils.isEmpty(data.get("phone"))) {
                        // ACTION_CALL places the call directly rather than opening the dialer,
                        // which needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + data.get("phone")));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "电话号码为空！", Toast.LENGTH_SHORT).show();
                    }
                }
                if (callBack != null) {
                    callBack.doSure();
                }
            }
        });
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and reports doCanle; it never dials.
                dialog.dismiss();
                if (callBack != null) {
                    callBack.doCanle();
                }
            }
        });

    }
    
    /**
     * 订单取消标签dialog
     * @param context
     * @param title 标题
     * @param sure 确定
     * @param cancle 取消
     * @param listTemp 标签列表
     * @param mCancelLabel 回调
     */
    public static void showListDialog(final Context context,final String title,
                                      final String sure,final String cancle ,
                                      final List<String> listTemp,final ICancelLabel mCancelLabel) {
        // Same Activity cast and three-quarter width rule as showMyDialog.
        Activity activity = (Activity) context;
        Display currDisplay = activity.getWindowManager().getDefaultDisplay();
        int dialogWidth = (int) (currDisplay.getWidth() * 0.75);

        LayoutInflater inflater = LayoutInflater.from(context);

        View myview = inflater.inflate(R.layout.dialog_mydialog_label, null);
        final Dialog dialog = new Dialog(context, R.style.commonDialog);

        dialog.setContentView(myview, new LinearLayout.LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT));

        dialog.setCancelable(false);
        dialog.show();
        final TextView sure1 = (TextView) myview.findViewById(R.id.id_btn_ok);
        final TextView cancle1 = (TextView) myview.findViewById(R.id.id_btn_cancle);
        final TextView line = (TextView) myview.findViewById(R.id.tv_line);
        final TextView titles = (TextView) myview.findViewById(R.id.tv_title);
        ListView mLv = (ListView) myview.findViewById(R.id.lv_label);
        if (!TextUtils.isEmpty(title)) {
            titles.setText(title);
            titles.setVisibility(View.VISIBLE);
        }
        // The constructor rewrites LabelAdapter.type for positions 0 to size-1, so a previous
        // dialog's selection does not carry over.
        final LabelAdapter adapter = new LabelAdapter(context, listTemp);
        // 新的适配器默认选中第一项，选中位置与之同步
        cuurePos = 0;
        mLv.setAdapter(adapter);

        // 列表高度最多显示4项
        if (listTemp.size() > 0) {
            ViewGroup.LayoutParams params = mLv.getLayoutParams();

            // Measuring row 0 with unspecified constraints gives its natural height. For example,
            // with 48 px rows, 3 labels give 144 px and 6 labels are capped at 192 px. An empty
            // list keeps the layout height.
            View tempItem = adapter.getView(0, null, mLv);
            tempItem.measure(0, 0);
            int itemHeight = tempItem.getMeasuredHeight();

            if (listTemp.size() <= 4) {
                params.height = itemHeight * listTemp.size();
            } else {
                params.height = itemHeight * 4;
            }
            mLv.setLayoutParams(params);
        }
        mLv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping the already selected row changes nothing. Otherwise the old entry is
                // cleared and the new one set. For example, with cuurePos 0 and a tap on row 2,
                // type becomes {0:false, 2:true} and cuurePos becomes 2.
                if (!LabelAdapter.type.get(position)) {
                    LabelAdapter.type.put(cuurePos, false);
                    cuurePos = position;
                    LabelAdapter.type.put(cuurePos, true);
                }

                // Redraws the rows so getView repaints the backgrounds from the updated map.
                adapter.notifyDataSetChanged();

            }
        });

        // The confirm button is always shown, with whatever sure text the caller passed.
        sure1.setText(sure);
        sure1.setTextColor(context.getResources().getColorStateList(R.drawable.linear_label));
        sure1.setVisibility(View.VISIBLE);
        sure1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal and reporting both depend on a listener being present. The reported
                // position is the shared cuurePos.
                if (mCancelLabel != null) {
                    dialog.dismiss();
                    mCancelLabel.selectCancelLabel(cuurePos, v);
                }
            }
        });
        // A null or empty cancel text hides the cancel button and separator, leaving confirm as
        // the only way out.
        if (!TextUtils.isEmpty(cancle)) {
            cancle1.setText(cancle);
            cancle1.setTextColor(context.getResources().getColorStateList(R.drawable.linear_label));
            cancle1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Only cuurePos is reset here. The type map is rebuilt by the next adapter
                    // constructor.
                    cuurePos = 0;
                }
            });
        } else {
            line.setVisibility(View.GONE);
            cancle1.setVisibility(View.GONE);
        }

    }

    /**
     * Callback for the label dialog. selectCancelLabel receives the selected index and the clicked
     * confirm view.
     */
    public interface ICancelLabel {
        abstract void selectCancelLabel(int position, View v);

        abstract void cancelOwnerOrder(int position);
    }

    /**
     * doSure runs after the confirm button closes the dialog; doCanle runs after the cancel button
     * does.
     */
    public interface IdialogCallBack {
        void doSure();

        void doCanle();
    }
}
