/*
 * Supplies the pages of a ViewPager banner of inns, building one page per DiscoverInnBean from
 * item_discoverinnlist with its image, city, name and price. instantiateItem inflates the page,
 * adds it to the container and returns the page view itself as the key. That is why
 * isViewFromObject compares by identity and destroyItem removes that same view. No pager state is
 * saved or restored.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.DiscoverInnBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现--banner的adpter
 */
public class DiscoverInnlistAdapter extends PagerAdapter {

	private Context context;
	/**
	 * The default empty list is replaced by the constructor argument, so the list passed in must
	 * be non-null for getCount.
	 */
	private List<DiscoverInnBean> discoverInnBeanList = new ArrayList<DiscoverInnBean>();

	public DiscoverInnlistAdapter(Context context, List<DiscoverInnBean> discoverInnBeanList) {
		this.context = context;
		this.discoverInnBeanList = discoverInnBeanList;
	}

	@Override
	public int getCount() {
		return discoverInnBeanList.size() > 0 ? discoverInnBeanList.size() : 0;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		// Inflated with attachToRoot false so that the view can be added explicitly below, at
		// index 0 of the container.
		View rootLayout = LayoutInflater.from(context).inflate(R.layout.item_discoverinnlist, view, false);
		SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootLayout.findViewById(R.id.item_discoveryinnlist_sdAdv);
		TextView tvCity = (TextView) rootLayout.findViewById(R.id.item_discoveryinnlist_city);
		TextView tvName = (TextView) rootLayout.findViewById(R.id.item_discoveryinnlist_innname);
		TextView tvPrice = (TextView) rootLayout.findViewById(R.id.item_discoveryinnlist_innprice);
		if (OtherUtils.stringIsNotEmpty(discoverInnBeanList.get(position).mainimage)) {
			simpleDraweeView.setImageURI(Uri.parse(discoverInnBeanList.get(position).mainimage));
		}else {
			// When mainimage is empty the drawee gets a null URI, so no image is requested for
			// that inn.
			simpleDraweeView.setImageURI(null);
		}
		tvCity.setText(discoverInnBeanList.get(position).cityname);
		tvName.setText(discoverInnBeanList.get(position).innname);
		// The price is shown with a yuan sign in front, so a price of 120 becomes "￥120".
		tvPrice.setText("￥" + discoverInnBeanList.get(position).price);
		view.addView(rootLayout, 0);
		simpleDraweeView.setOnClickListener(new onItemListner(position));
		return rootLayout;
	}

	private class onItemListner implements View.OnClickListener {
		private int index;

		public onItemListner(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View view) {

		}
	}

}
