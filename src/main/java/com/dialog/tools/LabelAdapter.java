/*
 * Supplies the label dialog's rows, each a text label whose background colour shows whether it is
 * selected. Selection state lives in the static type map keyed by position. Every instance shares
 * this map, and DialogUtils updates it on clicks. Constructing an adapter marks position 0
 * selected and every other position unselected.
 */
package com.dialog.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelAdapter extends BaseAdapter {
	
	List<String> listdata;
	Context context;
	/**
	 * Kept static so the dialog's click handler can change it without holding the adapter. Entries
	 * left from a longer earlier list are never read, because getView only asks for positions
	 * below the current size.
	 */
	public static Map<Integer, Boolean> type=new HashMap<Integer, Boolean>();
	public LabelAdapter(Context context,List<String> listdata){
		this.listdata = listdata;
		this.context=context;
		for (int i = 0; i < listdata.size(); i++) {
			if(i==0){
				type.put(i, true);
			}else{
				type.put(i, false);
			}
			
		}
		
	}
	
	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        // Reuses the recycled row and its cached TextView, so findViewById runs only once per
        // inflated row.
        if (convertView == null){
        	convertView = LayoutInflater.from(context).inflate(R.layout.dialog_item_label, null);
            holder=new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tv_label);
            convertView.setTag(holder);
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
        holder.label.setText(listdata.get(position));
		// The constructor wrote an entry for every position below the list size, so unboxing this
		// Boolean always finds a value.
		if(type.get(position)){
			holder.label.setBackgroundColor(Color.parseColor("#FD7A66"));
		}else{
			holder.label.setBackgroundColor(Color.WHITE);
		}
        
        return convertView;
	}
	class ViewHolder{
		TextView label;
	}

}
