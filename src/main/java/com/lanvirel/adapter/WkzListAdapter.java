/*
 * Shows one text row per BossBean.Inn, displaying its innname. The count and item lookups treat a
 * null list as empty, and rows are recycled through a holder kept as the view tag.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BossBean;

import java.io.Serializable;
import java.util.List;

public class WkzListAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<BossBean.Inn> innList;
	public WkzListAdapter(Context context, List<BossBean.Inn> innList){
		this.context=context;
		this.innList=innList;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return innList==null?0:innList.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the boxed Integer 0 instead of an inn; otherwise it
		// returns the inn at that position.
		return innList==null?0:(Serializable)innList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = new ViewHodler();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_wkz, null);
			 viewHodler.tvContent = (TextView) convertView.findViewById(R.id.wkzname);
			convertView.setTag(viewHodler);
		}else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
        // Each bind overwrites the text, so a recycled row never keeps the name it showed before.
        viewHodler.tvContent.setText(innList.get(position).innname);
		return convertView;
	}
	class ViewHodler{
		TextView tvContent;
	}
}
