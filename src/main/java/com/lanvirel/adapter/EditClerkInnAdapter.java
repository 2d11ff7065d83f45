/*
 * Shows a list of KzBean names, each with a selected or unselected icon, and lets a row click flip
 * its selection. Selection lives in a static map from row position to Boolean. The constructor
 * fills it for every position with one starting value, and getView reads it back to pick the icon.
 * Because the map is static, all instances and the static accessors share it, and each new adapter
 * replaces it.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.KzBean;

import java.util.HashMap;
import java.util.List;

public class EditClerkInnAdapter extends BaseAdapter {

	private List<KzBean> clerkInnBeanList;
	private LayoutInflater mInflater;
	private static HashMap<Integer, Boolean> isSelected;
	private Context mContext;
	/**
	 * Only the four-argument constructor can set this. When it is false, getView attaches no click
	 * listener, so rows only display their state.
	 */
	private boolean isCanSelected = true;

	public EditClerkInnAdapter(Context context, List<KzBean> clerkInnBeanList, boolean isSelect) {
		this.mContext = context;
		this.clerkInnBeanList = clerkInnBeanList;
		mInflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		initSelectStatus(isSelect);
	}

	public EditClerkInnAdapter(Context context, List<KzBean> clerkInnBeanList, boolean isSelect, boolean isCanSelected) {
		this.clerkInnBeanList = clerkInnBeanList;
		this.isCanSelected = isCanSelected;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		initSelectStatus(isSelect);
	}

	/**
	 * Puts an entry for every index present now. Positions added to the list later have no entry
	 * until setSingleSelected is called or the map is replaced.
	 */
	private void initSelectStatus(boolean isSelect) {
		for (int i = 0; i < clerkInnBeanList.size(); i++) {
			getIsSelected().put(i, isSelect);
		}
	}

	public static void setSingleSelected(int position, boolean isSelected) {
		EditClerkInnAdapter.isSelected.put(position, isSelected);
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		EditClerkInnAdapter.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return clerkInnBeanList.size() > 0 ? clerkInnBeanList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_clerkinn, null);
			convertView.setTag(viewHolder);
			viewHolder.tvInnName = (TextView) convertView.findViewById(R.id.tvInnName);
			viewHolder.ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		KzBean innBean = clerkInnBeanList.get(position);
		viewHolder.tvInnName.setText(innBean.name);

		// Unboxes the stored Boolean, so the position must have an entry in the map.
		if (getIsSelected().get(position)) {
			viewHolder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_clerk_inn_selected));
		} else {
			viewHolder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_clerk_inn_select));
		}

		if (isCanSelected) {
			// A new listener bound to this position is set on each bind, replacing the one left
			// from the row's previous position.
			convertView.setOnClickListener(new ItemClickListener(position));
		}

		return convertView;
	}

	private class ItemClickListener implements View.OnClickListener {
		private int postion;

		public ItemClickListener(int postion) {
			this.postion = postion;
		}

		@Override
		public void onClick(View v) {
			// Flips the stored flag, so false becomes true, then notifyDataSetChanged redraws the
			// list so the icon follows.
			getIsSelected().put(postion, !getIsSelected().get(postion));
			notifyDataSetChanged();
		}
	}

	private static class ViewHolder {
		TextView tvInnName;
		ImageView ivSelect;
	}

}
