/*
 * Lists Feature entries as rows of an icon and a name. The icon is picked from the feature code by
 * FeatureIconUtil.getDrawableByCode. A null list counts as empty, and row views are reused through
 * a tag-held holder.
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
import com.lanvirel.model.bean.Feature;
import com.lanvirel.utils.FeatureIconUtil;
import com.lanvirel.utils.OtherUtils;

import java.util.List;

public class FeatureAdapter extends BaseAdapter {
	private Context context;
	private List<Feature> features;
	private LayoutInflater layoutInflater;

	public FeatureAdapter(List<Feature> features, Context context) {
		this.features = features;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for an item then.
		return features != null ? features.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return features != null ? features.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodler viewHodler = new ViewHodler();
		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_feature, null);
			viewHodler.tvFeature = (TextView) view.findViewById(R.id.tvFeature);
			viewHodler.ivFeature = (ImageView) view.findViewById(R.id.ivFeature);
			view.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) view.getTag();
		}
		// An empty name sets blank text so that a reused row does not keep the previous feature's
		// name.
		if (OtherUtils.stringIsNotEmpty(features.get(i).name)) {
			viewHodler.tvFeature.setText(features.get(i).name);
		}else {
			viewHodler.tvFeature.setText("");
		}
		
		// The code is passed as it is; which drawable it maps to is decided inside
		// FeatureIconUtil.
		viewHodler.ivFeature.setImageResource(FeatureIconUtil.getDrawableByCode(features.get(i).code));
		return view;
	}

	private class ViewHodler {
		TextView tvFeature;
		ImageView ivFeature;
	}
}
