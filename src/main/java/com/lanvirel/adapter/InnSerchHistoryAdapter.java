/*
 * Binds a list of InnNameSerch entries to rows that show only each entry's innname in grey.
 * Recycled row views are reused through a ViewHolder stored as the view's tag. The list given to
 * the constructor is kept by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnNameSerch;

import java.util.ArrayList;

public class InnSerchHistoryAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	private ArrayList<InnNameSerch> innNameSerchList = new ArrayList<InnNameSerch>();

	public InnSerchHistoryAdapter(Context context, ArrayList<InnNameSerch> innNameSerchList) {
		this.context = context;
		this.innNameSerchList = innNameSerchList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return innNameSerchList.size();
	}

	@Override
	public Object getItem(int position) {
		return innNameSerchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 优化
	private class ViewHolder {

		public TextView tvName;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_innname_seach, null);
			// Tagging before the lookup below still works, because the tag is the same holder
			// object that then receives tvName.
			convertView.setTag(viewHolder);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.innName);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The colour is set on every bind, not only on inflation, so a recycled row ends up grey
		// whatever it showed before.
		viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.coupon_grey));
		viewHolder.tvName.setText(innNameSerchList.get(position).innname);

		return convertView;
	}

}
