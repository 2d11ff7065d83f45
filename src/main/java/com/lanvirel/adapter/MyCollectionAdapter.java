/*
 * Binds collected inns to rows showing an image, name, price, address, like and favourite counts
 * and a status marker, reusing rows through a ViewHolder tag. Tapping a row's cancel button does
 * not change the list. It passes the row position to the CollectActionListener set by the owner,
 * which decides what to remove.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CollectionBean;
import com.lanvirel.utils.OtherUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyCollectionAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CollectionBean> collections;

	public void setCollectActionListener(CollectActionListener collectActionListener) {
		this.collectActionListener = collectActionListener;
	}

	private CollectActionListener collectActionListener;

	public MyCollectionAdapter(Context context, ArrayList<CollectionBean> collections) {

		this.context = context;
		this.collections = collections;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		// collections must be non-null. The conditional yields the plain size, so an empty list
		// gives 0.
		return collections.size() > 0 ? collections.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// getItem and getItemId carry no data, so callers look items up by position in their own
		// list.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	// 优化
	private class ViewHolder {
		public SimpleDraweeView sdInn;
		public TextView tvInnName;
		public TextView tvInnPrice;
		public TextView tvInnAddress;
		public TextView tvInnDistance;
		public TextView tvInnLikeNum;
		public TextView btnCancel;
		public TextView tvInnFoucsNum;
		public TextView tvStatus;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collection, null);
			convertView.setTag(viewHolder);
			viewHolder.sdInn = (SimpleDraweeView) convertView.findViewById(R.id.sdInn);

			viewHolder.tvInnName = (TextView) convertView.findViewById(R.id.tvInnName);
			viewHolder.tvInnPrice = (TextView) convertView.findViewById(R.id.tvInnPrice);
			viewHolder.tvInnAddress = (TextView) convertView.findViewById(R.id.tvInnAddress);
			viewHolder.tvInnDistance = (TextView) convertView.findViewById(R.id.tvInnDistance);
			viewHolder.tvInnLikeNum = (TextView) convertView.findViewById(R.id.tvInnLikeNum);
			viewHolder.btnCancel = (TextView) convertView.findViewById(R.id.btnCancel);
			viewHolder.tvInnFoucsNum = (TextView) convertView.findViewById(R.id.tvInnFoucsNum);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		CollectionBean tc = collections.get(position);

		if (OtherUtils.stringIsNotEmpty(tc.mainimage)) {

			Uri uri = Uri.parse(tc.mainimage);
			viewHolder.sdInn.setImageURI(uri);

		} else {
			viewHolder.sdInn.setImageURI(null);
		}
		Double price = tc.price;
        // The "#" pattern drops the fraction using half-even rounding, so 128.5 becomes "128" and
        // 129.5 becomes "130". price must be non-null.
        DecimalFormat df = new DecimalFormat("#");
        SpannableString ss = new SpannableString("￥" + df.format(price));
        // The span starts at index 1, so it enlarges the digits by 1.2x while the leading ￥ stays
        // normal size; in "￥199" only "199" grows.
        ss.setSpan(new RelativeSizeSpan(1.2f), 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		viewHolder.tvInnPrice.setText(ss);
		viewHolder.tvInnName.setText(tc.innname);
		viewHolder.tvInnAddress.setText(tc.address);
		viewHolder.tvInnLikeNum.setText(String.valueOf(tc.likecount));
		viewHolder.tvInnFoucsNum.setText(String.valueOf(tc.favoratecount));
		// Each bind sets a new listener, so a recycled row reports its current position.
		viewHolder.btnCancel.setOnClickListener(new CancelListener(position));
		// Only status "0" shows tvStatus. Every other value hides it, which also resets a recycled
		// row. status must be non-null.
		if (tc.status.equals("0")) {
			viewHolder.tvStatus.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvStatus.setVisibility(View.GONE);
		}

		return convertView;
	}

	class CancelListener implements View.OnClickListener {
		private int postion = 0;

		CancelListener(int postion) {
			this.postion = postion;
		}

		@Override
		public void onClick(View v) {
			// Without a registered listener the click is ignored.
			if (collectActionListener != null) {
				collectActionListener.onClickedCancelButton(postion);
			}

		}

	}

	public interface CollectActionListener {
		void onClickedCancelButton(int postion);
	}

}
