/*
 * Builds one row of a discovery list: a main image with a load-progress ring, a theme line, an
 * optional intro line, a hotel count shown only for level "0", and a horizontal strip of hotel
 * cards ending in a "see all" card. Every constructor inflates the same layout into this view and
 * looks up the child views; setupItem then fills them from a DiscoveryBean and may be called again
 * with another bean. Clicks open activities chosen by the bean's level or by the tapped card, and
 * each click casts the Context to NaviActivity for the slide transition, so the view must be
 * created with a NaviActivity context.
 */
package com.lanvirel.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.ActH5Activity;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.DiscoveryH5Activity;
import com.lanvirel.activity.NaviActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.DiscoverInnBean;
import com.lanvirel.model.bean.DiscoveryBean;
import com.lanvirel.model.bean.FrescoProgress;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;

/**
 * 发现栏Item
 */
public class DiscoverItem extends RelativeLayout {

	SimpleDraweeView simpleDraweeView;

	TextView tvTheme;
	
	TextView tvTheme2;

	TextView tvCount;

	ImageView ivTriangle;

    /**
     * Ring shown over the main image while it loads; hidden when the bean has no picture.
     */
    RoundProgressBar roundProgressBar;

	HorizontalScrollView horizontalScrollView;

	/**
	 * Row inside horizontalScrollView that holds the hotel cards built by initGallery.
	 */
	LinearLayout gallery;

	// 传递过来的数
	DiscoveryBean discoveryBean;

	/**
	 * Used to inflate cards, read resources and start activities; the click handlers also cast it
	 * to NaviActivity.
	 */
	private Context context;

	/**
	 * Each constructor inflates widget_discoverlist with this view as its parent and then runs
	 * initUI, so the child fields are set whichever constructor the inflater or code uses.
	 */
	public DiscoverItem(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_discoverlist, this);
		initUI();
	}

	public DiscoverItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_discoverlist, this);
		initUI();
	}

	public DiscoverItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_discoverlist, this);
		initUI();
	}

	public DiscoverItem(Context context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_discoverlist, this);
		initUI();
	}

	private void initUI() {
		//初始化view
		simpleDraweeView = (SimpleDraweeView) this
				.findViewById(R.id.item_discovery_simpledraweeview);
		tvTheme = (TextView) this.findViewById(R.id.item_discovery_theme);
		tvTheme2 = (TextView) this.findViewById(R.id.item_discovery_theme2);
		tvCount = (TextView) this.findViewById(R.id.item_discovery_count);
		ivTriangle = (ImageView) this.findViewById(R.id.item_discovery_triangle);
		roundProgressBar = (RoundProgressBar) this.findViewById(R.id.roundProgressBar);
		horizontalScrollView = (HorizontalScrollView) this
				.findViewById(R.id.discover_list_inn_hs);
		gallery = (LinearLayout) this.findViewById(R.id.discover_list_inn_gallery);
	}

	/**
	 * Fills the row from the bean and replaces what an earlier call showed; level must be non-null
	 * because it is compared with equals here and in the click listener.
	 */
	public void setupItem(final DiscoveryBean discoveryBean) {
		this.discoveryBean = discoveryBean;
		tvTheme.setText(discoveryBean.themename);
		//当levl =='0'的时候需要现实酒店数量
		if (discoveryBean.level.equals("0")) {
			// For level "0" the count is framed with dashes, so a count of 12 becomes "— 12家 —";
			// every other level hides both the count and the triangle.
			StringBuilder sb = new StringBuilder();
			sb.append("— ").append(discoveryBean.count).append("家 —");
			tvCount.setText(sb.toString());
			tvCount.setVisibility(View.VISIBLE);
			ivTriangle.setVisibility(View.VISIBLE);
		} else {
			tvCount.setVisibility(View.GONE);
			ivTriangle.setVisibility(View.GONE);
		}
		//如果有推荐语则显示
		if (OtherUtils.stringIsNotEmpty(discoveryBean.introduction)) {
			tvTheme2.setVisibility(VISIBLE);
			tvTheme2.setText(discoveryBean.introduction);
		} else {
			tvTheme2.setVisibility(GONE);
		}
		
		// Any exception thrown while setting the image or building the strip is caught and
		// dropped, so views not yet reached keep their earlier state; the image click listener is
		// still attached after this block.
		try {
			// 设置发现首页主图
			if (OtherUtils.stringIsNotEmpty(discoveryBean.pic)) {
                roundProgressBar
                        .setVisibility(View.VISIBLE);
                roundProgressBar.setProgress(1);
                // A new FrescoProgress wraps the ring and is given to a fresh hierarchy as its
                // progress bar image, so load progress for this URI goes through roundProgressBar.
                FrescoProgress progressDrawble = new FrescoProgress(
                        roundProgressBar);
                progressDrawble.setColor(context.getResources().getColor(
                        R.color.clear));
                progressDrawble.setBackgroundColor(context.getResources()
                        .getColor(R.color.clear));

                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
                        context.getResources());
                builder.setProgressBarImage(progressDrawble);
                GenericDraweeHierarchy hierarchy = builder.build();

                // Assigning the hierarchy to the drawee view
                simpleDraweeView.setHierarchy(hierarchy);
                simpleDraweeView.setImageURI(Uri.parse(discoveryBean.pic));
			} else {
				roundProgressBar.setVisibility(View.GONE);
				// A null URI clears the image, so a second setupItem call does not leave the
				// earlier bean's picture.
				simpleDraweeView.setImageURI(null);
			}
			
			// The strip is shown only when the bean has at least one hotel; a null or empty list
			// hides it.
			if (discoveryBean.innlist != null && discoveryBean.innlist.size() > 0) {
				// 设置发现首页下方的酒店列表

				initGallery(gallery, discoveryBean);
				horizontalScrollView.setVisibility(VISIBLE);
				
			} else {
				horizontalScrollView.setVisibility(GONE);
			}
		} catch (Exception e) {
			
		}

		//给图片设置点学
		simpleDraweeView.setOnClickListener(new onClickListener(discoveryBean));
	}

	/**
	 * Rebuilds the strip from scratch: it clears old cards, adds one card per hotel in list order,
	 * then appends the "see all" card, so three hotels give four children and the last one opens
	 * the full list.
	 */
	private void initGallery(LinearLayout gallery, DiscoveryBean discoveryBean) {
		if (gallery.getChildCount() > 0) {
			gallery.removeAllViews();
		}
		ArrayList<DiscoverInnBean> discoverInnBeanList = discoveryBean.innlist;

		int size = discoverInnBeanList.size();
		//添加多个酒店列表
		for (int position = 0; position < size; position++) {
			View rootLayout = LayoutInflater.from(context).inflate(R.layout.item_discoverinnlist, null);

			SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootLayout.findViewById(R.id.item_discoveryinnlist_sdAdv);
			TextView tvCity = (TextView) rootLayout
					.findViewById(R.id.item_discoveryinnlist_city);
			TextView tvName = (TextView) rootLayout
					.findViewById(R.id.item_discoveryinnlist_innname);
			TextView tvPrice = (TextView) rootLayout
					.findViewById(R.id.item_discoveryinnlist_innprice);

			// An empty image path clears the card image instead of parsing an empty URI.
			if (OtherUtils.stringIsNotEmpty(discoverInnBeanList.get(position).mainimage)) {
				simpleDraweeView.setImageURI(Uri.parse(discoverInnBeanList.get(position).mainimage));
			} else {
				simpleDraweeView.setImageURI(null);
			}

			tvCity.setText(discoverInnBeanList.get(position).cityname);

			tvName.setText(discoverInnBeanList.get(position).innname);

			tvPrice.setText("￥" + discoverInnBeanList.get(position).price);

			// Each card gets its own listener holding that hotel's bean; isLookAll false routes
			// the tap to the detail screen.
			rootLayout.setOnClickListener(new galleryOnitemclick(discoverInnBeanList.get(position), false, discoveryBean));
			
			gallery.addView(rootLayout);
		}
		View rootLayout = LayoutInflater.from(context).inflate(R.layout.item_discoverinnlist_all, null);
		// The trailing card has no hotel, so its listener takes the isLookAll branch, which never
		// reads innbean.
		rootLayout.setOnClickListener(new galleryOnitemclick(null, true, discoveryBean));
		gallery.addView(rootLayout);
	}
	
	/**
	 *	当点击HorizontalScrollView是 判断如何当前是请看全部则进行跳转异态页面，或者点击具体一个酒店进行酒店详情跳转
	 *
	 */
	private class galleryOnitemclick implements OnClickListener {
		/**
		 * Null only for the "see all" card, whose click never reads it.
		 */
		private DiscoverInnBean innbean;
		private boolean isLookAll;
		private DiscoveryBean discoveryBean;

		public galleryOnitemclick(DiscoverInnBean innbean, boolean isLookAll, DiscoveryBean discoveryBean) {
			this.innbean = innbean;
			this.isLookAll = isLookAll;
			this.discoveryBean = discoveryBean;
		}

		@Override
		public void onClick(View arg0) {
			if (isLookAll) {
				Intent intent = new Intent(context, DiscoveryH5Activity.class);
				intent.putExtra("url", discoveryBean.url);
				context.startActivity(intent);
				((NaviActivity) context).overridePendingTransition(
                        R.anim.hx_slide_in_from_right,
                        R.anim.hx_slide_out_to_left);
			} else {
				Intent it = new Intent(context, DetailActivity.class);
				// The detail screen gets innfrom and innid joined by a dash, so innfrom 3 and
				// innid 57 give "3-57", plus the check-in and check-out dates held in Constant.
				it.putExtra("innid", innbean.innfrom + "-" + innbean.innid);
				it.putExtra("fromdate", Constant.checkinDate);
				it.putExtra("enddate",
						Constant.checkoutDate);

				context.startActivity(it);
				((NaviActivity) context).overridePendingTransition(
                        R.anim.hx_slide_in_from_right,
                        R.anim.hx_slide_out_to_left);
			}
		}

	}

	/**
	 *	点击发现Item，如果有level等于2的跳到活动页面，否者跳到列表页面
	 *
	 */
	private class onClickListener implements OnClickListener {
		DiscoveryBean discoveryBean;

		public onClickListener(DiscoveryBean discoveryBean) {
			this.discoveryBean = discoveryBean;
		}

		@Override
		public void onClick(View arg0) {
			// Level "2" opens ActH5Activity with linkurl and id; any other level opens
			// DiscoveryH5Activity with url, the same page the "see all" card opens.
			if (discoveryBean.level.equals("2")) {
                //如果是活动，则进入活动详情
				Intent intent = new Intent(context, ActH5Activity.class);
				intent.putExtra("url", discoveryBean.linkurl);
				intent.putExtra("id", discoveryBean.id);
				context.startActivity(intent);
				((NaviActivity) context).overridePendingTransition(
                        R.anim.hx_slide_in_from_right,
                        R.anim.hx_slide_out_to_left);
			} else {
                //如果不是，则进入列表页
				Intent intent = new Intent(context, DiscoveryH5Activity.class);
				intent.putExtra("url", discoveryBean.url);
				context.startActivity(intent);
				((NaviActivity) context).overridePendingTransition(
                        R.anim.hx_slide_in_from_right,
                        R.anim.hx_slide_out_to_left);
			}
		}

	}

}
