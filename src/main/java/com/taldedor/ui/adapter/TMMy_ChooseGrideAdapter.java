/*
 * Backs a grid of text choices. Each cell shows a TMMChooseText's text and a mark that is visible
 * only while that item's select flag is true. The adapter only reads the flag and never changes
 * it, so showing a new selection needs the item's flag changed and the grid refreshed with
 * notifyDataSetChanged.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.entity.TMMChooseText;

import java.util.List;

public class TMMy_ChooseGrideAdapter extends BaseAdapter
{
    Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * May be null, which getCount treats as an empty grid.
     */
    private List<TMMChooseText> mUI;

    public TMMy_ChooseGrideAdapter(List<TMMChooseText> ui,Context context)
    {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mUI = ui;
    }

    @Override
    public int getCount()
    {
        return mUI==null ? 0 : mUI.size();
    }

    @Override
    public TMMChooseText getItem(int position)
    {
        return mUI.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	ChooseGridViewHolder holder = null;
        if(convertView==null)
        {
            holder = new ChooseGridViewHolder();
            // Inflating against the parent with attach set to false gives the cell the grid's
            // layout params; the grid attaches the view itself.
            convertView = mLayoutInflater.inflate(R.layout.tm_item_cv_choosecard, parent, false);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        }
        else
        {
        	holder = (ChooseGridViewHolder) convertView.getTag();
        }
 
        TMMChooseText data = getItem(position);
        holder.tv_text.setText(data.getText());
        final boolean select = data.getSelect();
        // Both branches set the visibility, so a recycled cell never keeps the mark state of the
        // item it showed before.
        if (select)
        {
        	holder.iv_select.setVisibility(View.VISIBLE);
        }
        else
        {
        	// INVISIBLE rather than GONE keeps the mark's space, so the text does not shift when
        	// the selection toggles.
        	holder.iv_select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /*
     * Cache UI components to avoid 'findViewById'
     */
    static class ChooseGridViewHolder{
    	TextView tv_text;
        ImageView iv_select;
    }
}
