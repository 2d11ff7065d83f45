/*
 * Supplies ad pages to a ViewPager: each page shows the ad's picture through a Fresco drawee view
 * and opens an in-app web page when tapped. Page creation and the click handler both read the list
 * passed to the constructor by position, so that list should keep its entries while pages exist.
 * Pager state is neither saved nor restored.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.ActH5Activity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.AdvertiseBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementAdapter extends PagerAdapter {

	private List<AdvertiseBean> advs=new ArrayList<AdvertiseBean>();
	private Context context;
	public AdvertisementAdapter(Context context,List<AdvertiseBean> advs) {
		this.context=context;
		this.advs=advs;
	}

	@Override
	public int getCount() {
		// An empty list gives zero pages, so the pager shows nothing.
		return advs.size()>0?advs.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own root view, because instantiateItem returns the inflated
		// layout itself as the key object.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the root view that instantiateItem returned; no other cleanup is done per page.
        container.removeView((View)object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View imageLayout=LayoutInflater.from(context).inflate(R.layout.item_advertisement, container, false);
        SimpleDraweeView simpleDraweeView=(SimpleDraweeView) imageLayout.findViewById(R.id.sdAdv);
        // A missing or empty picurl clears the image instead of parsing an empty URI.
        if(OtherUtils.stringIsNotEmpty(advs.get(position).picurl)){
			simpleDraweeView.setImageURI(Uri.parse(advs.get(position).picurl));
		}else{
			simpleDraweeView.setImageURI(null);
		}
        
        container.addView(imageLayout, 0);
        // The listener keeps the position, not the bean, so a tap reads whatever entry sits at
        // that index at tap time.
        simpleDraweeView.setOnClickListener(new onItemListner(position));
	    return imageLayout;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
	
	/**
	 * Builds an intent for ActH5Activity with the ad's url and title; when the ad has a share
	 * object, "needshare" is true and the bean travels as "sharebean", otherwise "needshare" is
	 * false.
	 */
	private class onItemListner implements View.OnClickListener{
		private int index;
		
		public onItemListner(int index){
			this.index=index;
		}

		@Override
		public void onClick(View v) {
			Intent intent= new Intent(context,ActH5Activity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("url", advs.get(index).url);
			if(advs.get(index).share!=null){
				intent.putExtra("needshare", true);
				bundle.putSerializable("sharebean", advs.get(index).share);
			}else{
				intent.putExtra("needshare", false);
			}
			intent.putExtra("title", advs.get(index).title);
			// Merges the bundle's "url" and optional "sharebean" into the extras that already hold
			// "needshare" and "title", so the receiver reads all of them from one extras set.
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
		
	}

}
