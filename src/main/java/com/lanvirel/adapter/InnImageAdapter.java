/*
 * Pages through inn images in a ViewPager. instantiateItem inflates item_innimage for a page,
 * loads the page's url through Fresco with a RoundProgressBar as its progress, and adds the page
 * view to the container; destroyItem removes that view again. Tapping an image opens
 * InnImagesActivity with the tapped index and the whole image list. saveState returns null and
 * restoreState does nothing, so no pager state is kept across recreation.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.InnImagesActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.FrescoProgress;
import com.lanvirel.model.bean.InnImageBean;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.RoundProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InnImageAdapter extends PagerAdapter {

	/**
	 * Public and replaced by the constructor's list, so outside changes to that list change the
	 * pages.
	 */
	public List<InnImageBean> images = new ArrayList<InnImageBean>();
	TextView tvCurrentIndex;
	private boolean isCollect;
	private String price;
	private Context context;

	public InnImageAdapter(Context context, List<InnImageBean> images) {
		this.context = context;
		this.images = images;
	}

	public InnImageAdapter(Context context, List<InnImageBean> images,
			TextView tvCurrentIndex) {
		this.context = context;
		this.images = images;
		this.tvCurrentIndex = tvCurrentIndex;
	}

	@Override
	public int getCount() {
		// The list must be non-null; the pager calls this to find how many pages exist.
		return images.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the page view returned by instantiateItem, so removing it undoes the addView
		// there.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with the container for layout params but not attached; it is added explicitly
		// below.
		View imageLayout = LayoutInflater.from(context).inflate(
				R.layout.item_innimage, container, false);
		SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageLayout
				.findViewById(R.id.item_innimage_draweeView);

		RoundProgressBar roundProgressBar = (RoundProgressBar) imageLayout
				.findViewById(R.id.roundProgressBar);

		if (OtherUtils.stringIsNotEmpty(images.get(position).url)) {

			// The bar starts visible at 1 so loading shows before Fresco reports progress.
			roundProgressBar.setVisibility(View.VISIBLE);
			roundProgressBar.setProgress(1);
			FrescoProgress progressDrawble = new FrescoProgress(
					roundProgressBar);
			progressDrawble.setColor(context.getResources().getColor(
					R.color.clear));
			progressDrawble.setBackgroundColor(context.getResources().getColor(
					R.color.clear));

			GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
					context.getResources());
			builder.setProgressBarImage(progressDrawble);
			GenericDraweeHierarchy hierarchy = builder.build();
			// A new hierarchy per page ties the progress image to this page's own bar.
			simpleDraweeView.setHierarchy(hierarchy);

			simpleDraweeView.setImageURI(Uri.parse(images.get(position).url));

		} else {
			// An empty url leaves the page blank, and the bar keeps the visibility set in the
			// layout.
			simpleDraweeView.setImageURI(null);
		}
		container.addView(imageLayout, 0);
		// Each page's listener captures its own position, which becomes the starting index in the
		// gallery.
		simpleDraweeView.setOnClickListener(new onItemListner(position));
		return imageLayout;
	}

	private class onItemListner implements View.OnClickListener {

		private int index;

		public onItemListner(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(context, InnImagesActivity.class);
			intent.putExtra("index", index);
			// The cast requires the list's runtime class to be Serializable, as ArrayList is;
			// another List type makes it throw ClassCastException.
			intent.putExtra("images", (Serializable) images);
			context.startActivity(intent);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object returned by instantiateItem, so identity is the
		// match.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null tells the pager there is no adapter state to save.
		return null;
	}

}
