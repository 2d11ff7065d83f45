/*
 * Lists followed users, one row per FollowBean with avatar, nickname and location, inflated from
 * item_clerk_listview and reused through a tag-held holder. Tapping a row's chat icon opens
 * NewPersonActivity for that user, passing its uid as the "uid" extra. The list is read both when
 * a row is bound and again when the icon is clicked.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.FollowBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;

/**
 * 我的关注人adapter
 */
public class FocusPeopleAdapter extends BaseAdapter {
	/**
	 * The default empty list is replaced by the constructor argument, which must be non-null for
	 * getCount.
	 */
	private ArrayList<FollowBean> followBeans = new ArrayList<FollowBean>();
	private Context context;
	private LayoutInflater inflater;

	public FocusPeopleAdapter(Context context, ArrayList<FollowBean> followBeans) {
		this.context = context;
		this.followBeans = followBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return followBeans.size() > 0 ? followBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_clerk_listview, null);
			convertView.setTag(viewHolder);
			viewHolder.sdAvater = (SimpleDraweeView) convertView.findViewById(R.id.item_clerk_img);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_clerk_name);
			viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.item_clerk_address);
			viewHolder.icChat = (ImageView) convertView.findViewById(R.id.item_clerk_chat);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An empty avatar clears the image so that a reused row does not keep another user's
		// picture.
		if (OtherUtils.stringIsNotEmpty(followBeans.get(position).avatar)) {
			Uri uri = Uri.parse(followBeans.get(position).avatar);
			viewHolder.sdAvater.setImageURI(uri);
		}else {
			viewHolder.sdAvater.setImageURI(null);
		}

		viewHolder.tvName.setText(followBeans.get(position).nickname);

		// Province and city are joined with a tab. The city is never shown alone, because the
		// whole line is blank when the province is empty.
		if (OtherUtils.stringIsNotEmpty(followBeans.get(position).provincename)) {
			viewHolder.tvAddress.setText(followBeans.get(position).provincename + "\t" + followBeans.get(position).cityname);
		} else {
			viewHolder.tvAddress.setText("");
		}

		// A new listener on each bind ties the icon to the current position instead of the one the
		// recycled row had before.
		onClerkListener listener = new onClerkListener(position);
		viewHolder.icChat.setOnClickListener(listener);
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView sdAvater;
		TextView tvName;
		TextView tvAddress;
		ImageView icChat;
	}

	private class onClerkListener implements View.OnClickListener {
		int index;

		public onClerkListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// The entry is read at click time, so if the list has changed since the bind, the bean
			// now at that index is used.
			FollowBean clerkBean = followBeans.get(index);
			Intent itNewPerson = new Intent(context, NewPersonActivity.class);
			itNewPerson.putExtra("uid", clerkBean.uid);
			context.startActivity(itNewPerson);

		}
	}
}
