/*
 * Shows the user's coupon codes with amount, code, source, description and title, and styles each
 * row as available, expired or used. The amount type picks which unit label is shown and the left
 * margin of the price. The isexpire and status strings pick the overlay, background and colours.
 * Rows are reused through a ViewHolder tag, so each branch rewrites the visibility and colours it
 * handles.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CouponCodeBean;

import java.util.ArrayList;

public class MyCouponAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private ArrayList<CouponCodeBean> couponCodeList = new ArrayList<CouponCodeBean>();

	/**
	 * One LayoutParams instance holds the price margins for the current bind, and each row's price
	 * view gets its own copy. Its margins are rewritten on each bind, so each branch below must set
	 * all four.
	 */
	LinearLayout.LayoutParams layoutParams = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public MyCouponAdapter(Context context,
			ArrayList<CouponCodeBean> couponCodeList) {
		this.context = context;
		this.couponCodeList = couponCodeList;
		this.inflater = LayoutInflater.from(this.context);
		// Created once here and shared by every getView call. Only its margins change between
		// binds.
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int getCount() {
		return couponCodeList != null ? couponCodeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return couponCodeList != null ? couponCodeList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 优化
	private class ViewHolder {
		public TextView price;
		public TextView code;
		public TextView title;
		public TextView codefrom;
		public TextView code_desc;
		public RelativeLayout rlExpired, rlUsed;
		public LinearLayout codeRule;
		public TextView measure;
		public TextView measure1;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_get_discount, null);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.price);
			viewHolder.code = (TextView) convertView
					.findViewById(R.id.code);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.code_title);
			viewHolder.codefrom = (TextView) convertView
					.findViewById(R.id.codeFrom);
			viewHolder.code_desc = (TextView) convertView
					.findViewById(R.id.code_time);
			viewHolder.rlExpired = (RelativeLayout) convertView
					.findViewById(R.id.rlExpired);
			viewHolder.codeRule = (LinearLayout) convertView
					.findViewById(R.id.codeRule);
			viewHolder.measure = (TextView) convertView
					.findViewById(R.id.measure);
			viewHolder.measure1 = (TextView) convertView
					.findViewById(R.id.measure1);
			viewHolder.rlUsed = (RelativeLayout) convertView
					.findViewById(R.id.rlUsed);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// amounttype must be non-null. "discount" shows measure1 and indents the price; any other
		// type shows measure with no indent.
		if (couponCodeList.get(position).amounttype.equals("discount")) {
			viewHolder.measure1
					.setVisibility(View.VISIBLE);
			viewHolder.measure.setVisibility(View.GONE);
			layoutParams.setMargins(
					context.getResources()
							.getDimensionPixelOffset(
									R.dimen.cupon_item_marginleft), 0, 0, 0);
			// The copy constructor gives the price view its own params with the current margins,
			// so later edits to the shared field don't shift rows already bound.
			viewHolder.price.setLayoutParams(new LinearLayout.LayoutParams(
					(ViewGroup.MarginLayoutParams) layoutParams));
		} else {
			viewHolder.measure1.setVisibility(View.GONE);
			viewHolder.measure
					.setVisibility(View.VISIBLE);
			// All four margins are reset to 0, so a row recycled from a discount coupon loses its
			// indent.
			layoutParams.setMargins(0, 0, 0, 0);
			viewHolder.price.setLayoutParams(new LinearLayout.LayoutParams(
					(ViewGroup.MarginLayoutParams) layoutParams));
		}

		viewHolder.price.setText(couponCodeList.get(position).amount);
		viewHolder.code.setText(couponCodeList.get(position).code);
		viewHolder.codefrom.setText(couponCodeList.get(position).codefrom);
		viewHolder.code_desc.setText(couponCodeList.get(position).desc);
		viewHolder.title.setText(couponCodeList.get(position).title);
		// The checks run in order: isexpire "0" with status "1" is available, then isexpire "1" is
		// expired whatever the status, then status "2" is used. An expired coupon with status "2"
		// therefore shows the expired overlay. Any other pair, such as isexpire "0" with status
		// "0", matches no branch, and the row keeps the overlay and colours from whatever it last
		// showed.
		if (couponCodeList.get(position).isexpire.equals("0")
				&& couponCodeList.get(position).status.equals("1")) {
			// 可用
			viewHolder.rlExpired.setVisibility(View.GONE);
			// Both overlays are hidden and the red theme is applied, with the code text in grey.
			viewHolder.rlUsed.setVisibility(View.GONE);
			viewHolder.codeRule
					.setBackgroundResource(R.drawable.mycoupon_bg);
			viewHolder.measure.setTextColor(context.getResources()
					.getColor(R.color.text_red));
			viewHolder.measure1.setTextColor(context.getResources()
					.getColor(R.color.text_red));
			viewHolder.price.setTextColor(context.getResources().getColor(
					R.color.text_red));
			viewHolder.code.setTextColor(context.getResources().getColor(
					R.color.text_grey));
			viewHolder.codefrom
					.setBackgroundResource(R.color.text_red);
		} else if (couponCodeList.get(position).isexpire.equals("1")) {
			// 过期
			viewHolder.rlExpired.setVisibility(View.VISIBLE);
			// The used overlay is hidden explicitly, so a row recycled from a used coupon shows
			// only the expired overlay.
			viewHolder.rlUsed.setVisibility(View.GONE);
			viewHolder.codeRule
					.setBackgroundResource(R.drawable.mycoupon_graybg);
			viewHolder.measure.setTextColor(context.getResources()
					.getColor(R.color.coupon_grey));
			viewHolder.measure1.setTextColor(context.getResources()
					.getColor(R.color.coupon_grey));
			viewHolder.price.setTextColor(context.getResources().getColor(
					R.color.coupon_grey));
			viewHolder.code.setTextColor(context.getResources().getColor(
					R.color.coupon_grey));
			viewHolder.codefrom
					.setBackgroundResource(R.color.coupon_grey);
		} else if (couponCodeList.get(position).status.equals("2")) {
			// 使用过
			viewHolder.rlUsed.setVisibility(View.VISIBLE);
			// Likewise, the expired overlay is hidden when a coupon is marked as used.
			viewHolder.rlExpired.setVisibility(View.GONE);
			viewHolder.codeRule
					.setBackgroundResource(R.drawable.mycoupon_graybg);
			viewHolder.measure.setTextColor(context.getResources()
					.getColor(R.color.coupon_grey));
			viewHolder.measure1.setTextColor(context.getResources()
					.getColor(R.color.coupon_grey));
			viewHolder.price.setTextColor(context.getResources().getColor(
					R.color.coupon_grey));
			viewHolder.code.setTextColor(context.getResources().getColor(
					R.color.coupon_grey));
			viewHolder.codefrom
					.setBackgroundResource(R.color.coupon_grey);
		}

		return convertView;
	}
}
