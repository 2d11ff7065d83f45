/*
 * Binds a list of coupon beans to list rows by inflating item_get_discount and caching the row's
 * child views in a ViewHolder stored as the view's tag. Each row shows the amount, the code, a
 * date range and the source. The row is then styled from the bean's isexpire and status strings:
 * active coupons get the red style with no overlay, expired ones get the grey style with the
 * expired overlay, and used ones get the grey style with the used overlay. getCount and getItem
 * accept a null list, but getView indexes the list directly.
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

/**
 * 
 * 我的优惠券listview Adapter
 * 
 *
 */
public class GetDiscountAdapter extends BaseAdapter {

	/**
	 * The empty list is replaced by whatever the constructor receives, which may be null; getCount
	 * and getItem check for that case.
	 */
	private ArrayList<CouponCodeBean> couponCodeList = new ArrayList<CouponCodeBean>();
	private Context context;
	private LayoutInflater inflater;

	public GetDiscountAdapter(Context Context, ArrayList<CouponCodeBean> couponCodeList) {
		this.context = Context;
		// The caller's list object itself is kept, so edits the caller makes to it are what later
		// rows display.
		this.couponCodeList = couponCodeList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView never asks getView for a row.
		return couponCodeList != null ? couponCodeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return couponCodeList != null ? couponCodeList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// This fresh holder is only used for a newly inflated row; a recycled row replaces it with
		// the holder found in its tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_get_discount, null);

			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.code = (TextView) convertView.findViewById(R.id.code);
			viewHolder.code_time = (TextView) convertView.findViewById(R.id.code_time);
			viewHolder.codefrom = (TextView) convertView.findViewById(R.id.codeFrom);
			viewHolder.rlExpired = (RelativeLayout) convertView.findViewById(R.id.rlExpired);
			viewHolder.codeRule = (LinearLayout) convertView.findViewById(R.id.codeRule);
			viewHolder.measure = (TextView) convertView.findViewById(R.id.measure);
			viewHolder.rlUsed = (RelativeLayout) convertView.findViewById(R.id.rlUsed);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups
			// above.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.price.setText(couponCodeList.get(position).amount);// 价格
		viewHolder.code.setText(couponCodeList.get(position).code);// 名字
		// The start and end dates are joined with the separator 至 so both appear on one line.
		viewHolder.code_time.setText(couponCodeList.get(position).fromdate + " 至 " + couponCodeList.get(position).expiredate);// 时间
		viewHolder.codefrom.setText(couponCodeList.get(position).codefrom);// 按钮

		// Every branch sets both overlays, the background and all three colours, because recycled
		// rows carry the previous coupon's styling. The expired check runs before the used check,
		// so a coupon that is both expired and used ("1" and "2") shows as expired. A combination
		// that matches no branch, such as isexpire "0" with status "0", leaves the recycled
		// styling unchanged.
		if (couponCodeList.get(position).isexpire.equals("0") && couponCodeList.get(position).status.equals("1")) {
			viewHolder.rlExpired.setVisibility(View.GONE);
			viewHolder.rlUsed.setVisibility(View.GONE);
			viewHolder.codeRule.setBackgroundResource(R.drawable.mycoupon_bg);
			viewHolder.measure.setTextColor(context.getResources().getColor(R.color.text_red));
			viewHolder.price.setTextColor(context.getResources().getColor(R.color.text_red));
			viewHolder.code.setTextColor(context.getResources().getColor(R.color.text_grey));
		} else if (couponCodeList.get(position).isexpire.equals("1")) {
			viewHolder.rlExpired.setVisibility(View.VISIBLE);
			viewHolder.rlUsed.setVisibility(View.GONE);

			viewHolder.codeRule.setBackgroundResource(R.drawable.mycoupon_graybg);
			viewHolder.measure.setTextColor(context.getResources().getColor(R.color.coupon_grey));
			viewHolder.price.setTextColor(context.getResources().getColor(R.color.coupon_grey));
			viewHolder.code.setTextColor(context.getResources().getColor(R.color.coupon_grey));
		} else if (couponCodeList.get(position).status.equals("2")) {
			viewHolder.rlUsed.setVisibility(View.VISIBLE);
			viewHolder.rlExpired.setVisibility(View.GONE);

			viewHolder.codeRule.setBackgroundResource(R.drawable.mycoupon_graybg);
			viewHolder.measure.setTextColor(context.getResources().getColor(R.color.coupon_grey));
			viewHolder.price.setTextColor(context.getResources().getColor(R.color.coupon_grey));
			viewHolder.code.setTextColor(context.getResources().getColor(R.color.coupon_grey));

		}

		return convertView;
	}

	/**
	 * Holds the row's views so that each bind avoids repeated view lookups; one instance lives in
	 * each row's tag.
	 */
	private class ViewHolder {

		TextView price, code, code_time;
		TextView codefrom;
		LinearLayout codeRule;
		RelativeLayout rlExpired, rlUsed;
		TextView measure;

	}

}
