/*
 * Binds a list of DiscoveryBean entries to rows that each hold one DiscoverItem widget, which
 * fills itself through setupItem. A null list reads as empty, and row views are reused through a
 * tag-held holder.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvirel.inn.MiotApplication;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.DiscoveryBean;
import com.lanvirel.widget.DiscoverItem;

import java.util.ArrayList;

public class DiscoveryAdapter extends BaseAdapter {
	private ArrayList<DiscoveryBean> discoveryBeans;
	private LayoutInflater inflater;
	private Context context;

	public DiscoveryAdapter(Context context, ArrayList<DiscoveryBean> discoveryBeans) {
		// With no context given, the application context is used so the inflater can still be
		// created.
		if (context == null) {
			this.context = MiotApplication.applicationContext;
		}else {
			this.context = context;
		}
		this.discoveryBeans = discoveryBeans;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return discoveryBeans != null ? discoveryBeans.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return discoveryBeans != null ? discoveryBeans.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodler viewHodler = new ViewHodler();
		if (view == null) {
			view = inflater.inflate(R.layout.item_discovery, null);
			viewHodler.discoverItem = (DiscoverItem) view.findViewById(R.id.discoverItem);
			view.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) view.getTag();
		}
		// Only reached when getCount is positive, so the list is non-null here.
		viewHodler.discoverItem.setupItem(discoveryBeans.get(i));
		return view;
	}

	private class ViewHodler {
		DiscoverItem discoverItem;
	}
}
