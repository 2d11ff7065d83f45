/*
 * Shows only the icons of a Feature list, using the same code-to-drawable lookup through
 * FeatureIconUtil, in reused rows inflated from item_image_feature.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.Feature;
import com.lanvirel.utils.FeatureIconUtil;

import java.util.List;

public class FeatureImageAdapter extends BaseAdapter {

	private Context context;
	private List<Feature> features;
	private LayoutInflater layoutInflater;

	public FeatureImageAdapter(List<Feature> features, Context context) {
		this.features = features;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	// at most six feature icons are shown
	@Override
	public int getCount() {
		// Caps the row count: nine features give six rows, and four features give four. Unlike
		// getItem, this reads the list without a null check, so the list must be non-null.
		return features.size() <= 6 ? features.size() : 6;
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
			view = layoutInflater.inflate(R.layout.item_image_feature, null);
			viewHodler.ivFeature = (ImageView) view.findViewById(R.id.ivFeature);
			view.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) view.getTag();
		}
		// Only positions below the cap are bound, so features past the sixth are never drawn.
		viewHodler.ivFeature.setImageResource(FeatureIconUtil.getDrawableByCode(features.get(i).code));
		return view;
	}

	private class ViewHodler {
		ImageView ivFeature;
	}

}
