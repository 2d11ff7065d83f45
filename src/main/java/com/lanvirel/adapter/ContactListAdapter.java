/*
 * Shows a list of OrderClerkBean entries, each row with an avatar, nickname, and province and city
 * separated by a tab, reusing row views through a tagged holder.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.OrderClerkBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter {

	public List<OrderClerkBean> clerkBeans = new ArrayList<OrderClerkBean>();

	Context context;
	private LayoutInflater inflater;
	/**
	 * Records the list length at construction; getCount reads the live list instead.
	 */
	int size = 0;

	public ContactListAdapter(Context context, List<OrderClerkBean> clerklist) {
		this.context = context;
		this.clerkBeans = clerklist;
		inflater = LayoutInflater.from(context);
		size = clerklist.size();
	}

	@Override
	public int getCount() {
		return clerkBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return clerkBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_clerk_listview, null);
			// The tag is set before the fields are filled. This still works because the tag holds
			// the same holder object that is filled next.
			convertView.setTag(viewHolder);
			viewHolder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.item_clerk_img);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_clerk_name);
			viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.item_clerk_address);
			viewHolder.icChat = (ImageView) convertView.findViewById(R.id.item_clerk_chat);
			viewHolder.line = convertView.findViewById(R.id.bottom_line);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		OrderClerkBean clerkBean = clerkBeans.get(position);
		// A null entry leaves the recycled row's previous content in place.
		if (clerkBean != null) {

			if (OtherUtils.stringIsNotEmpty(clerkBean.avatar)) {
				Uri uri = Uri.parse(clerkBean.avatar);
				viewHolder.simpleDraweeView.setImageURI(uri);
			} else {
				viewHolder.simpleDraweeView.setImageURI(null);
			}
			viewHolder.tvName.setText(clerkBean.nickname);
			viewHolder.tvAddress.setText(clerkBean.provincename + "\t" + clerkBean.cityname);

		}

		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView simpleDraweeView;
		TextView tvName, tvAddress;
		ImageView icChat;
		View line;

	}

	/**
	 * Holds a row index; its onClick has an empty body.
	 */
	private class onClerkListener implements View.OnClickListener {

		int index;

		public onClerkListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {

		}

	}

}
