/*
 * Shows question rows, each with a title and content text. Unlike adapters that accept a null
 * list, this one never holds null: setData swaps a null argument for an empty list, so getCount
 * and appendData need no null checks. changeData replaces the whole list and refreshes; appendData
 * adds to the current list in place and refreshes.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.entity.TMMy_NormalQuestion;

import java.util.ArrayList;

public class TMMy_NormalQuestionAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TMMy_NormalQuestion> questionList;
	
	/**
	 * Does not notify the view by itself. The constructor calls it before any list is attached,
	 * while changeData follows it with a refresh.
	 */
	private void setData(ArrayList<TMMy_NormalQuestion> list){
		if(list == null){
			questionList = new ArrayList<TMMy_NormalQuestion>();
		} else{
			questionList = list;
		}
	}
	
	/**
	 * Passing null clears the rows, for example 8 rows become 0.
	 */
	public void changeData(ArrayList<TMMy_NormalQuestion> list){
		setData(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * A null argument is ignored and causes no refresh. Otherwise the items are added to the list
	 * object currently held, which may be the caller's own list; 10 rows plus 5 new items give 15
	 * rows.
	 */
	public void appendData(ArrayList<TMMy_NormalQuestion> addList) {
		if (addList != null) {
			questionList.addAll(addList);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param list
	 */
	public TMMy_NormalQuestionAdapter(Context context, ArrayList<TMMy_NormalQuestion> list) {
		this.mContext = context;
		setData(list);
	}

	@Override
	public int getCount() {
		return questionList.size();
	}

	@Override
	public TMMy_NormalQuestion getItem(int position) {
		return questionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		// Views and holder are created only for a fresh row. A recycled row brings its holder in
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_normal_question, null);
			hold = new ViewHold(this);
			hold.mContent = (TextView) convertView.findViewById(R.id.tv_item_down_up_content);
			hold.mTitle = (TextView) convertView.findViewById(R.id.tv_item_down_up_title);
			
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		TMMy_NormalQuestion question = getItem(position);
		hold.mTitle.setText(question.getTitle());
		hold.mContent.setText(question.getContent());
		return convertView;
	}

	/*
	 * Cache UI components to avoid 'findViewById'
	 */
	static class ViewHold {
		/**
		 * The owning adapter. mTitle and mContent are the title and content views of one row.
		 */
		final TMMy_NormalQuestionAdapter adapter;
		TextView mTitle;
		TextView mContent;
		ViewHold(TMMy_NormalQuestionAdapter parent){
			adapter = parent;
		}
	}
}
