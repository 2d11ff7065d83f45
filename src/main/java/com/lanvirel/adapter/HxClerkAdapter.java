/*
 * Lists clerk beans in item_clerk_listview rows. Each row shows the avatar through Fresco, the
 * nickname, and the province and city separated by a tab. getView puts the chat icon and bottom
 * line into the holder but does not change them.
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
import com.lanvirel.model.bean.MyClerkBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class HxClerkAdapter extends BaseAdapter {

	/**
	 * Public and replaced by the constructor's list, so outside code that holds this reference
	 * sees the same items the adapter shows.
	 */
	public List<MyClerkBean> clerkBeans = new ArrayList<MyClerkBean>();
	Context context;
	/**
	 * Count captured once at construction; getCount reads the live list instead, so this value can
	 * fall out of date.
	 */
	int size = 0;
	private LayoutInflater inflater;

	public HxClerkAdapter(Context context, List<MyClerkBean> clerkBeans) {
		this.context = context;
		this.clerkBeans = clerkBeans;
		inflater = LayoutInflater.from(context);
		// The list must be non-null here, since size() on null throws NullPointerException.
		this.size = clerkBeans.size();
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
		// Position serves as the id, matching getItem's indexing.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_clerk_listview, null);
			// Tagging before the fields are filled works because the tag holds this same holder
			// object.
			convertView.setTag(viewHolder);
			viewHolder.simpleDraweeView = (SimpleDraweeView) convertView
					.findViewById(R.id.item_clerk_img);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.item_clerk_name);
			viewHolder.tvAddress = (TextView) convertView
					.findViewById(R.id.item_clerk_address);
			viewHolder.icChat = (ImageView) convertView
					.findViewById(R.id.item_clerk_chat);
			viewHolder.line = convertView.findViewById(R.id.bottom_line);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A missing or empty avatar clears the image so a recycled row does not keep another
		// clerk's photo.
		if (OtherUtils.stringIsNotEmpty(clerkBeans.get(position).avatar)) {
			Uri uri = Uri.parse(clerkBeans.get(position).avatar);
			viewHolder.simpleDraweeView.setImageURI(uri);

		} else {
			viewHolder.simpleDraweeView.setImageURI(null);
		}
		viewHolder.tvName.setText(clerkBeans.get(position).nickname);
		// Province and city are joined with a tab, so their spacing depends on the TextView's tab
		// stops.
		viewHolder.tvAddress.setText(clerkBeans.get(position).provincename
				+ "\t" + clerkBeans.get(position).cityname);
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView simpleDraweeView;
		TextView tvName, tvAddress;
		ImageView icChat;
		View line;
	}
}
