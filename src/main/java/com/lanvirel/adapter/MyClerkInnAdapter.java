/*
 * Lists the inns in a MyClerkInnBean list by name, one TextView per row, and reuses recycled rows
 * through a ViewHodler tag. A null list gives an empty view.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.MyClerkInnBean;

import java.util.List;

public class MyClerkInnAdapter extends BaseAdapter {
	Context context;
	List<MyClerkInnBean> innList;
	LayoutInflater inflater;

	public MyClerkInnAdapter(Context context, List<MyClerkInnBean> innList) {
		this.context = context;
		this.innList = innList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return innList == null ? 0 : innList.size();
	}

	@Override
	public Object getItem(int position) {

		// With a null list this returns the Integer 0 rather than a bean, so callers must check
		// getCount before casting the result.
		return innList == null ? 0 : innList.get(position);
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

		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// Only innname is bound. It is rewritten on every bind, so a recycled row never keeps the
		// previous inn's name.
		viewHodler.tvContent.setText(innList.get(position).innname);
		return convertView;
	}

	class ViewHodler {

		TextView tvContent;
	}
}
