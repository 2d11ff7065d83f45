/*
 * Feeds inn beans into rows that each wrap a MiotInnItem widget and hands all row setup to that
 * widget. Each bind passes the bean, its position, the shared action listener and the screen
 * width, which is read once in the constructor. The constructor casts the context to Activity to
 * get the display, so the adapter must be built with an Activity.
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
import com.lanvirel.widget.MiotInnItem;

import java.util.ArrayList;

public class HotelListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private ArrayList<InnBean> hotelList;

	private MiotInnItem.InnItemActionListener innItemActionListener;

	/**
	 * Display size in pixels at construction time; Width is passed to every item in getView.
	 */
	int Width = 0;
	int Height = 0;

	private Context context;

	public HotelListAdapter(Context context, ArrayList<InnBean> hotelList) {
		this.context = context;
		this.hotelList = hotelList;
		inflater = LayoutInflater.from(context);
		// A context that is not an Activity makes this cast throw ClassCastException.
		WindowManager wm = (WindowManager) ((Activity) context)
				.getWindowManager();
		Display display = wm.getDefaultDisplay();
		Width = display.getWidth();
		// Display.getWidth and getHeight are deprecated platform calls but still return the
		// display size in pixels.
		Height = display.getHeight();
	}

	/**
	 * The listener is passed to items only during getView, so rows already bound keep the previous
	 * listener until they are bound again.
	 */
	public void setOnInnItemActionListener(MiotInnItem.InnItemActionListener action) {
		this.innItemActionListener = action;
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
			convertView = inflater.inflate(R.layout.item_inn, null);
			viewHolder.miotInnItem = (MiotInnItem) convertView
					.findViewById(R.id.miInnItem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The widget gets the current listener and width on every bind, which keeps recycled rows
		// up to date.
		viewHolder.miotInnItem.setupItem(hotelList.get(position), position,
				innItemActionListener, Width);

		return convertView;
	}

	private class ViewHolder {
		MiotInnItem miotInnItem;
	}

}
