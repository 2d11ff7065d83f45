/*
 * Shows collected inns as item_collection rows. Each row has a Fresco image loaded from mainimage,
 * a price drawn as the yuan sign followed by a whole number with enlarged digits, and the name,
 * address and like count. Every bind hides the cancel button and also attaches a CancelListener
 * that holds the row's position. That listener forwards clicks to the optional
 * CollectActionListener installed through setCollectActionListener.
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

public class HisCollectionAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CollectionBean> collections;
	private CollectActionListener collectActionListener;

	public HisCollectionAdapter(Context context,
			ArrayList<CollectionBean> collections) {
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
		// Both branches amount to size(), so the list must be non-null.
		return collections.size() > 0 ? collections.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so callers must map a
		// position to their own list rather than query the adapter.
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
			convertView = inflater.inflate(R.layout.item_collection, null);
			// Setting the tag before the fields are filled is fine, because the tag refers to the
			// same holder object that is filled below.
			convertView.setTag(viewHolder);
			viewHolder.sdInn = (SimpleDraweeView) convertView
					.findViewById(R.id.sdInn);
			viewHolder.tvInnName = (TextView) convertView
					.findViewById(R.id.tvInnName);
			viewHolder.tvInnPrice = (TextView) convertView
					.findViewById(R.id.tvInnPrice);
			viewHolder.tvInnAddress = (TextView) convertView
					.findViewById(R.id.tvInnAddress);
			viewHolder.tvInnDistance = (TextView) convertView
					.findViewById(R.id.tvInnDistance);
			viewHolder.tvInnLikeNum = (TextView) convertView
					.findViewById(R.id.tvInnLikeNum);
			viewHolder.btnCancel = (TextView) convertView
					.findViewById(R.id.btnCancel);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CollectionBean tc = collections.get(position);

		// The button is hidden on every bind, but its listener is still replaced further down.
		viewHolder.btnCancel.setVisibility(View.GONE);

		if (OtherUtils.stringIsNotEmpty(tc.mainimage)) {
			Uri uri = Uri.parse(tc.mainimage);
			viewHolder.sdInn.setImageURI(uri);
		} else {
			// Passing null clears any image left in a recycled row by a previous inn.
			viewHolder.sdInn.setImageURI(null);
		}
		Double price = tc.price;
		// The "#" pattern prints no fraction digits and rounds half-even, so a price of 199.6
		// shows as "￥200" and 128.5 shows as "￥128".
		DecimalFormat df = new DecimalFormat("#");
		SpannableString ss = new SpannableString("￥" + df.format(price));
		// The span starts at index 1, past the currency sign, so only the digits are scaled by
		// 1.2.
		ss.setSpan(new RelativeSizeSpan(1.2f), 1, ss.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		viewHolder.tvInnPrice.setText(ss);
		viewHolder.tvInnName.setText(tc.innname);
		viewHolder.tvInnAddress.setText(tc.address);
		viewHolder.tvInnLikeNum.setText(String.valueOf(tc.likecount));
		// A new listener is created on each bind so that a recycled button reports the row it
		// currently shows, not the row it first showed.
		viewHolder.btnCancel.setOnClickListener(new CancelListener(position));
		return convertView;
	}

	class CancelListener implements View.OnClickListener {
		/**
		 * Position captured at bind time and passed to the callback unchanged.
		 */
		private int postion = 0;

		CancelListener(int postion) {
			this.postion = postion;
		}

		@Override
		public void onClick(View v) {
			// When no listener has been set, the click does nothing.
			if (collectActionListener != null) {
				collectActionListener.onClickedCancelButton(postion);
			}
		}
	}

	/**
	 * Implemented by the host to react to a cancel tap for a given row position.
	 */
	public interface CollectActionListener {
		void onClickedCancelButton(int postion);
	}

	private class ViewHolder {
		SimpleDraweeView sdInn;
		TextView tvInnName, tvInnPrice, tvInnAddress, tvInnDistance,
				tvInnLikeNum;
		TextView btnCancel;
	}

}
