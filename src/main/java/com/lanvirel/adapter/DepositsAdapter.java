/*
 * Fills a list with account entries, one row per DepositBean, inflated from item_cashdetail and
 * reused through a ViewHolder kept as the row's tag. getView picks the row text by the entry's
 * fromcode. "sysreturn" rows show the order number, guest, room type and room count. "reward" rows
 * show the reward name, and any other code leaves the second line blank. Every row shows the
 * reformatted creation time and a signed, coloured amount chosen by type. A CollectActionListener
 * can be registered through setCollectActionListener, and CancelListener forwards its stored
 * position to it.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.DepositBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 我的--明细adpter
 */
public class DepositsAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes the caller makes to this list show up after
	 * notifyDataSetChanged. It must not be null, since getCount reads its size.
	 */
	private ArrayList<DepositBean> collections;
	private LayoutInflater inflater;
	private CollectActionListener collectActionListener;
	private Context context;

	public interface CollectActionListener {
		void onClickedCancelButton(int postion);
	}

	public DepositsAdapter(Context context, ArrayList<DepositBean> collections) {
		this.context = context;
		this.collections = collections;
		inflater = LayoutInflater.from(context);
	}

	public void setCollectActionListener(
			CollectActionListener collectActionListener) {
		this.collectActionListener = collectActionListener;
	}

	@Override
	public int getCount() {
		return collections.size() > 0 ? collections.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but is only kept when a new row is inflated. For a
		// recycled row it is replaced by the one stored in the tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cashdetail, null);
			convertView.setTag(viewHolder);
			viewHolder.tvCashTitle = (TextView) convertView
					.findViewById(R.id.tvCashTitle);
			viewHolder.tvCashFirst = (TextView) convertView
					.findViewById(R.id.tvCashFirst);
			viewHolder.tvCaseSecond = (TextView) convertView
					.findViewById(R.id.tvCashSecond);
			viewHolder.tvCashAmount = (TextView) convertView
					.findViewById(R.id.tvCashAmount);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DepositBean deposit = collections.get(position);
		// createon is parsed with the first pattern and re-printed with the second, which drops
		// the year and the seconds.
		SimpleDateFormat orgSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat newsdf = new SimpleDateFormat("MM/dd HH:mm");
		// If createon is missing or cannot be parsed, dateStr stays "" and only the text after it is shown.
		String dateStr = "";
		// fromcode, and type below, are compared by calling equals on the field, so both must be
		// non-null for each entry.
		if (deposit.fromcode.equals("sysreturn")) {
			viewHolder.tvCashTitle.setText(deposit.fromname);
			if (deposit.createon != null) {
				try {
					dateStr = newsdf.format(orgSdf.parse(deposit.createon));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			viewHolder.tvCashFirst
					.setText(dateStr + "，订单号" + deposit.orderid);
			viewHolder.tvCaseSecond.setText(deposit.guestname + " " + deposit.roomtypename
					+ deposit.num + "间");

		} else if (deposit.fromcode.equals("reward")) {
			viewHolder.tvCashTitle.setText(deposit.fromname);
			if (deposit.createon != null) {
				try {
					dateStr = newsdf.format(orgSdf.parse(deposit.createon));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			viewHolder.tvCashFirst.setText(dateStr);

			viewHolder.tvCaseSecond.setText(deposit.rewardname);

		} else {
			viewHolder.tvCashTitle.setText(deposit.fromname);
			if (deposit.createon != null) {
				try {
					dateStr = newsdf.format(orgSdf.parse(deposit.createon));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			viewHolder.tvCashFirst.setText(dateStr);

			viewHolder.tvCaseSecond.setText("");

		}
		// Entries of type "in" get a plus sign in green, and every other type gets a minus sign in
		// red. An amount of 50 therefore shows as "+50" or "-50".
		if (deposit.type.equals("in")) {
			viewHolder.tvCashAmount.setText("+" + deposit.amount);
			viewHolder.tvCashAmount.setTextColor(context.getResources()
					.getColor(R.color.deposit_green));
		} else {
			viewHolder.tvCashAmount.setText("-" + deposit.amount);
			viewHolder.tvCashAmount.setTextColor(context.getResources()
					.getColor(R.color.text_red));

		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvCashTitle;
		TextView tvCashFirst;
		TextView tvCaseSecond;
		TextView tvCashAmount;
	}

	class CancelListener implements View.OnClickListener {
		private int postion = 0;

		CancelListener(int postion) {
			this.postion = postion;
		}

		@Override
		public void onClick(View v) {
			if (collectActionListener != null) {
				collectActionListener.onClickedCancelButton(postion);
			}

		}
	}

}
