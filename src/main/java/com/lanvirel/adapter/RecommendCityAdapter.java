/*
 * Lists hot cities as text rows. The row whose position equals selectedIndex gets the selected
 * background and white text, and every other row gets the plain background and grey text. Rows are
 * recycled through a holder stored in the view tag, so each bind must reset both the background
 * and the color.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CityHot;
import com.lanvirel.utils.OtherUtils;

import java.util.List;

public class RecommendCityAdapter extends BaseAdapter {

	/**
	 * May be null. getCount then reports zero, so getView is never asked for a row and its
	 * unchecked get is not reached.
	 */
	public List<CityHot> cityHotList;
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Read only inside getView, so after changing it the caller has to refresh the list, for
	 * example with notifyDataSetChanged, before the highlight moves.
	 */
	public int selectedIndex = 0;

	public RecommendCityAdapter(List<CityHot> cityHotList, Context context) {
		this.cityHotList = cityHotList;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cityHotList != null ? cityHotList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cityHotList != null ? cityHotList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 缓存
		ViewHodler viewHodler = new ViewHodler();
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_textview, null);
			viewHodler.tvName = (TextView) convertView
					.findViewById(R.id.tvName);
			viewHodler.itemll = (LinearLayout) convertView
					.findViewById(R.id.item_ll);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		// Both branches set the background and the text color, because a recycled row may still
		// carry the other state from its previous position.
		if (selectedIndex == position) {

			// From API 21 the drawable is resolved against the context theme; older versions use
			// the single-argument lookup.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0
																		// 以上的版本
				viewHodler.itemll.setBackground(context.getResources()
						.getDrawable(R.drawable.recommend_city_bg_selected,
								context.getTheme()));
			} else {
				viewHodler.itemll.setBackground(context.getResources()
						.getDrawable(R.drawable.recommend_city_bg_selected));
			}
			viewHodler.tvName.setTextColor(OtherUtils.getColor(context,
					R.color.white));
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0
				// 以上的版本
				viewHodler.itemll.setBackground(context.getResources()
						.getDrawable(R.drawable.recommend_city_bg,
								context.getTheme()));
			} else {
				viewHodler.itemll.setBackground(context.getResources()
						.getDrawable(R.drawable.recommend_city_bg));
			}

			viewHodler.tvName.setTextColor(OtherUtils.getColor(context,
					R.color.text_grey));
		}

		viewHodler.tvName.setText(cityHotList.get(position).cityname);

		return convertView;
	}

	private class ViewHodler {
		TextView tvName;
		LinearLayout itemll;
	}
}
