/*
 * Lists nearby points of interest in a ListView, each row showing a running number, name, distance
 * and address. Rows recycle through a ViewHolder stored as the view's tag. getItem and getItemId
 * return no data, so code outside the adapter must map a position to its entry from its own list.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.AroundPoiRes;

import java.util.List;

/**
 * 周围poi
 *
 */
public class AroundPoiAdapter extends BaseAdapter{

	private List<AroundPoiRes.AroundPoiInfo> poiInfos;
	private Context context;
	private LayoutInflater inflater;
	
	public AroundPoiAdapter(List<AroundPoiRes.AroundPoiInfo> poiInfos,Context context) {
		this.poiInfos=poiInfos;
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// An empty list gives zero rows.
		return poiInfos.size()>0?poiInfos.size():0;
	}
	@Override
	public Object getItem(int position) {
		// Returns null for every position, so getItemAtPosition on the list view yields null for
		// this adapter.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made each call; a recycled view replaces it with the holder kept in its
		// tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_aroundpoi, null);
			convertView.setTag(viewHolder);
			viewHolder.tvPoiIcon=(TextView) convertView.findViewById(R.id.tvPoiIcon);
			viewHolder.tvPoiName=(TextView) convertView.findViewById(R.id.tvPoiName);
			viewHolder.tvPoiDistance=(TextView) convertView.findViewById(R.id.tvPoiDistance);
			viewHolder.tvPoiAddress=(TextView) convertView.findViewById(R.id.tvPoiAddress);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AroundPoiRes.AroundPoiInfo info=poiInfos.get(position);
		// The badge shows the 1-based index: position 0 shows "1", position 4 shows "5".
		viewHolder.tvPoiIcon.setText(String.valueOf(position+1));
		viewHolder.tvPoiName.setText(info.name);
		viewHolder.tvPoiDistance.setText(info.distance);
		viewHolder.tvPoiAddress.setText(info.address);
		return convertView;
	}
	
	private class ViewHolder{
		TextView tvPoiIcon;
		TextView tvPoiName;
		TextView tvPoiDistance;
		TextView tvPoiAddress;
	}

}
