/*
 * Renders coupons in a ListView: each row shows the amount with an enlarged figure, the coupon
 * code, a month/day validity range, and an active or greyed expired style chosen from isexpire.
 * Rows recycle through a ViewHolder, so colors and overlay visibility set in either branch stay on
 * the view until a later bind overwrites them. formateDate turns dash-separated date strings into
 * short month/day text for the range.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BossCouponBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 老板给的优惠券
 *
 */
public class BossCouponAdapter extends BaseAdapter {
	private List<BossCouponBean> bossCouponBeans=new ArrayList<BossCouponBean>();
	private Context context;
	private LayoutInflater inflater;
	
	public BossCouponAdapter(Context context,List<BossCouponBean> bossCouponBeans){
		this.context=context;
		this.bossCouponBeans=bossCouponBeans;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, and getItem below likewise returns null.
		return bossCouponBeans!=null?bossCouponBeans.size():0;
	}
	@Override
	public Object getItem(int position) {
		return bossCouponBeans!=null?bossCouponBeans.get(position):null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made each call; a recycled view swaps it for the one in its tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_boss_coupon, null);
			viewHolder.tvCouponNum=(TextView) convertView.findViewById(R.id.item_boss_coupon_num);
			viewHolder.tvPrice=(TextView) convertView.findViewById(R.id.item_boss_coupon_price);
			viewHolder.tvValidity=(TextView) convertView.findViewById(R.id.item_boss_coupon_date);
			viewHolder.linearLayout=(LinearLayout) convertView.findViewById(R.id.item_boss_coupon_ll);
			viewHolder.tvTip=(TextView) convertView.findViewById(R.id.item_boss_coupon_tip);
			viewHolder.tvTip2=(TextView) convertView.findViewById(R.id.item_boss_coupon_tip2);
			viewHolder.rlExpired=(RelativeLayout) convertView.findViewById(R.id.rlExpired);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SpannableString ss=new SpannableString("￥"+bossCouponBeans.get(position).firsttimesave);
		// The span starts at index 1 so the "￥" keeps normal size and only the amount is doubled:
		// "￥20" draws "20" at twice the size.
		ss.setSpan(new RelativeSizeSpan(2), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.tvPrice.setText(ss);
		viewHolder.tvCouponNum.setText("券号："+bossCouponBeans.get(position).code);
		// Only the exact string "0" counts as still valid; any other value, such as "1", takes the
		// expired style.
		if(bossCouponBeans.get(position).isexpire.equals("0")){
			viewHolder.linearLayout.setBackgroundResource(R.drawable.ic_avator_coupon);
			viewHolder.tvValidity.setTextColor(context.getResources().getColor(R.color.navi_title));
			viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.text_red));
			viewHolder.tvCouponNum.setTextColor(context.getResources().getColor(R.color.text_grey));
			viewHolder.tvTip.setTextColor(context.getResources().getColor(R.color.navi_title));
			viewHolder.tvTip2.setTextColor(context.getResources().getColor(R.color.navi_title));
			// Hides the expired overlay, which the other branch shows, so a recycled row always
			// gets the overlay state of its current coupon.
			viewHolder.rlExpired.setVisibility(View.GONE);
		}else{
			viewHolder.linearLayout.setBackgroundResource(R.drawable.ic_avator_coupon_grey);
			viewHolder.tvValidity.setTextColor(context.getResources().getColor(R.color.coupon_grey));
			viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.coupon_grey));
			viewHolder.tvCouponNum.setTextColor(context.getResources().getColor(R.color.coupon_grey));
			viewHolder.rlExpired.setVisibility(View.VISIBLE);
		}
		// A fromdate with month 03 and day 05 and an expiredate with month 12 and day 31 show as
		// "3/5~12/31"; an empty date contributes "" on its side of the "~".
		viewHolder.tvValidity.setText(formateDate(bossCouponBeans.get(position).fromdate)+"~"+formateDate(bossCouponBeans.get(position).expiredate));
		return convertView;
	}
	
	/**
	 * Splits on "-" and takes the second and third parts as month and day, so a non-empty date
	 * needs at least three parts or indexing throws. Empty or null input returns "". A leading
	 * zero is dropped by removing every "0" from the part, so "09" becomes "9" while "10" is kept.
	 */
	private String formateDate(String date){
		String result="";
		if(OtherUtils.stringIsNotEmpty(date)){
			String[] str=date.split("-");
			String mm=str[1];
			String dd=str[2];
			if(mm.startsWith("0")){
				mm=mm.replace("0", "");
			}
			if(dd.startsWith("0")){
				dd=dd.replace("0", "");
			}
			result=mm+"/"+dd;
		}
		return result;
	}
	
	private class ViewHolder{
		TextView tvCouponNum;
		TextView tvPrice;
		TextView tvValidity;
		LinearLayout linearLayout;
		TextView tvTip;
		TextView tvTip2;
		RelativeLayout rlExpired;
	}
}
