/*
 * Lists InnBean hotels through FriendMiotInnItem rows. Each row is handed its bean, its position,
 * an action listener and the screen width, so the item widget can lay itself out. Row views come
 * from item_friend_inn and are reused through a tag-held holder.
 */
package com.lanvirel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.widget.FriendMiotInnItem;

import java.util.ArrayList;

/**
 * 联谊酒店adapter
 */
public class FriendHotelListAdapter extends BaseAdapter {
	private ArrayList<InnBean> hotelList;
	private LayoutInflater inflater;
	private Context context;
	private FriendMiotInnItem.InnItemActionListener innItemActionListener;
	int Width = 0;
	int Height = 0;

	public FriendHotelListAdapter(Context context, ArrayList<InnBean> hotelList) {
		this.context = context;
		this.hotelList = hotelList;
		inflater = LayoutInflater.from(context);
		// The context is cast to Activity to reach its WindowManager, so this adapter must be
		// built with an Activity. The display size is read once here and is not updated later.
		WindowManager wm = ((Activity) context).getWindowManager();
		Display display = wm.getDefaultDisplay();
		Width = display.getWidth();
		Height = display.getHeight();
	}

	/**
	 * The listener is handed to each row at bind time. Setting it before the list is shown lets
	 * every row receive it, while rows bound earlier keep what they were given.
	 */
	public void setOnInnItemActionListener(FriendMiotInnItem.InnItemActionListener innItemActionListener) {
		this.innItemActionListener = innItemActionListener;
	}

	@Override
	public int getCount() {
		return hotelList.size() > 0 ? hotelList.size() : 0;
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
			convertView = inflater.inflate(R.layout.item_friend_inn, null);
			viewHolder.miotInnItem = (FriendMiotInnItem) convertView.findViewById(R.id.miInnItem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.miotInnItem.setupItem(hotelList.get(position), position,innItemActionListener,Width);
		return convertView;
	}

	private class ViewHolder {
		FriendMiotInnItem miotInnItem;
	}
}
