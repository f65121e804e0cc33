/*
 * Binds each timeline entry to a row that shows the publisher name, message text, time spacing and
 * an optional picture grid. getView reuses rows through a ViewHolder kept in the view tag. It
 * splits the entry's semicolon-separated image string into URLs and gives them to a new
 * TMTimeLine_PicAdapter inside a NoScrollGridView. Tapping a picture reads the entry at the bound
 * position again and passes the tapped index and the full URL array to imageBrower.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taldedor.R;
import com.taldedor.entity.TMMTimeLineList;
import com.taldedor.ui.widgets.custom.NoScrollGridView;
import com.taldedor.utils.TMCommon;
import com.taldedor.utils.TMLog;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter over a list owned by the caller, kept by reference, so changes to that list show after
 * the caller notifies the adapter.
 */
public class TMTimeLine_ListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TMMTimeLineList> dataList;

    private BitmapUtils bitmapUtils;

    public TMTimeLine_ListAdapter(Context context, List<TMMTimeLineList> dataList) {
        mContext = context;
        this.dataList = dataList;
        bitmapUtils = new BitmapUtils(context);

    }

    @Override
    public int getCount() {
        // A null list has no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public TMMTimeLineList getItem(int position) {
        // Throws for a position outside the list, as List.get does; ListView only asks for
        // positions below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters on the root of the XML are not
            // applied.
            convertView = View.inflate(mContext, R.layout.tm_item_timeline, null);
        }
        // Checks the tag rather than only convertView, so a view that arrives without a holder
        // still gets one built.
        if (convertView.getTag() == null) {
            holder = new ViewHolder();
            holder.iv_userhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            holder.sv_picview = (NoScrollGridView) convertView.findViewById(R.id.sv_picview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_username.setText(getItem(position).getPublisher().getUsername());
        holder.tv_content.setText(getItem(position).getMsgtext());
        holder.tv_sendtime.setText(getItem(position).getTimespacing());

        //晒单图片集合布局
        String msgTimLine = getItem(position).getMsgimage();
        // 没有图片时隐藏, 复用的行不留上一条的图片
        holder.sv_picview.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msgTimLine)) {
            // Example: "a.jpg;b.jpg;" gives two URLs because Java's split drops trailing empty
            // strings, while ";a.jpg" gives an empty first entry followed by "a.jpg".
            String[] msgTimLineList = msgTimLine.split(";");
            // A string of only separators, such as ";;", splits to an empty array, and then the
            // grid stays hidden.
            if (msgTimLineList.length > 0) {
                List<String> picUrls = Arrays.asList(msgTimLineList);
                TMLog.action("解析图片数组 个数 ------: " + msgTimLineList.length);
                TMLog.action("解析图片数组 个数 ------: " + picUrls.size());

                holder.sv_picview.setVisibility(View.VISIBLE);
                //动态布局
                holder.sv_picview.setAdapter(new TMTimeLine_PicAdapter(picUrls, mContext));
                // The listener is replaced on every bind, so the captured position always belongs
                // to the entry now shown in this row.
                holder.sv_picview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int picPosition, long id) {
                        // Splits the message string again when tapped, in the same way as at bind
                        // time, so picPosition indexes the URL order the grid showed.
                        String picUrlStr = getItem(position).getMsgimage();
                        String[] picUrlLists = picUrlStr.split(";");
                        imageBrower(picPosition, picUrlLists);
                    }

                });
            }
        }
        return convertView;
    }

    final void imageBrower(int position, String[] urls) {
        // 暂未实现图片浏览
    }

/**
 * Holds the row's child views, found once per inflated row, so later binds skip findViewById.
 */
static class ViewHolder {
    ImageView iv_userhead;
    TextView tv_username;
    TextView tv_content;
    TextView tv_sendtime;
    NoScrollGridView sv_picview;
}
}
