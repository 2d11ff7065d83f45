/*
 * Lists goods for sale at an inn. Each row shows a Fresco image with a RoundProgressBar as its
 * load indicator, plus a name, description, price and purchase button. The row and the button use
 * the same onItemLister click path. When isAutoConfirm is "1", a logged-in user tapping a buyable
 * good opens OrderedCommodityActivity with the bean, and a logged-out user gets the WeChat login
 * popup. Any other isAutoConfirm value shows a dialog that offers to call InnInfo.innPhone.
 */
package com.lanvirel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.OrderedCommodityActivity;
import com.lanvirel.fragment.InnInfo;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.FrescoProgress;
import com.lanvirel.model.bean.GoodBean;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.PhoneTipDialog;
import com.lanvirel.widget.RoundProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InnGoodsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<GoodBean> innGoodsList;
	/**
	 * Used only for the slide transition after starting the order screen; context is what starts
	 * the activity.
	 */
	private Activity activity;
	/**
	 * "1" enables in-app ordering; any other value routes every click to the phone dialog.
	 */
	private String isAutoConfirm;

	public InnGoodsAdapter(Context context, ArrayList<GoodBean> innGoodsList,
			Activity activity, String isAutoConfirm) {
		this.context = context;
		this.innGoodsList = innGoodsList;
		inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.isAutoConfirm = isAutoConfirm;
	}

	@Override
	public int getCount() {
		// Same as size(); the list must be non-null.
		return innGoodsList.size() > 0 ? innGoodsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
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
			convertView = inflater.inflate(R.layout.item_inngoods, null);
			viewHolder.sdGoodsPic = (SimpleDraweeView) convertView
					.findViewById(R.id.sdInnRooms);
			viewHolder.tvGoodsName = (TextView) convertView
					.findViewById(R.id.tvInnRoomsName);
			viewHolder.tvGoodsTip = (TextView) convertView
					.findViewById(R.id.tvInnRoomsTip);
			viewHolder.tvGoodsPrice = (TextView) convertView
					.findViewById(R.id.tvInnRoomsPrice);
			viewHolder.btnPurchase = (TextView) convertView
					.findViewById(R.id.btnPurchase);
			viewHolder.roundProgressBar = (RoundProgressBar) convertView
					.findViewById(R.id.roundProgressBar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GoodBean goodBean = innGoodsList.get(position);
		// When canbuy is "0" the button is disabled and ignores taps, but the row listener
		// attached at the end of getView still runs the same handler.
		viewHolder.btnPurchase.setOnClickListener(new onItemLister(goodBean));

		if (OtherUtils.stringIsNotEmpty(goodBean.mainimage)) {
			Uri uri = Uri.parse(goodBean.mainimage);
			viewHolder.roundProgressBar.setVisibility(View.VISIBLE);
			// The bar starts at 1 so it is visibly running before Fresco reports real progress.
			viewHolder.roundProgressBar.setProgress(1);
			// A new hierarchy is built on every bind so the progress image drives the
			// RoundProgressBar of the row being bound now, not the one a recycled view first held.
			FrescoProgress progressDrawble = new FrescoProgress(
					viewHolder.roundProgressBar);
			progressDrawble.setColor(context.getResources().getColor(
					R.color.clear));
			progressDrawble.setBackgroundColor(context.getResources().getColor(
					R.color.clear));

			GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
					context.getResources());
			builder.setProgressBarImage(progressDrawble);
			GenericDraweeHierarchy hierarchy = builder.build();
			viewHolder.sdGoodsPic.setHierarchy(hierarchy);
			viewHolder.sdGoodsPic.setImageURI(uri);

		} else {
			viewHolder.sdGoodsPic.setImageURI(null);
			// Hiding the bar here stops a recycled row from showing a stale progress ring when
			// there is no image.
			viewHolder.roundProgressBar.setVisibility(View.GONE);
		}

		// Only "0" disables the button and shows the server's reason text; any other value,
		// including null, gives an enabled 购买 button.
		if ("0".equals(goodBean.canbuy)) {
			viewHolder.btnPurchase.setText(goodBean.cantbuytext);
			viewHolder.btnPurchase.setEnabled(false);
		} else {
			viewHolder.btnPurchase.setText("购买");
			viewHolder.btnPurchase.setEnabled(true);
		}

		viewHolder.tvGoodsName.setText(goodBean.goodsname);
		viewHolder.tvGoodsTip.setText(goodBean.description);

		// saleprice must parse as a number, or Double.valueOf throws NumberFormatException. For
		// example, "58.00" becomes "￥58元", and the span from 1 to length-1 doubles the size of
		// "58" while leaving the sign and 元 unscaled.
		DecimalFormat df = new DecimalFormat("#");
		SpannableString ss = new SpannableString("￥"
				+ df.format(Double.valueOf(goodBean.saleprice)) + "元");
		ss.setSpan(new RelativeSizeSpan(2f), 1, ss.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.tvGoodsPrice.setText(ss);

		// The whole row opens the same flow as the button, and does so even when the button is
		// disabled.
		convertView.setOnClickListener(new onItemLister(goodBean));
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView sdGoodsPic;
		TextView tvGoodsName, tvGoodsTip, tvGoodsPrice;
		TextView btnPurchase;
		RoundProgressBar roundProgressBar;
	}

	/**
	 * Captures the bean at bind time so a click acts on the good the row showed.
	 */
	private class onItemLister implements View.OnClickListener {

		GoodBean goodBean;

		public onItemLister(GoodBean goodBean) {
			this.goodBean = goodBean;
		}

		@Override
		public void onClick(View view) {
			// isAutoConfirm must be non-null here, or equals throws.
			if (isAutoConfirm.equals("1")) {
				if (Constant.isLogin()) {

					// If canbuy is not "1", a click from a logged-in user does nothing in this
					// branch.
					if ("1".equals(goodBean.canbuy)) {
						Intent intent = new Intent(context,
								OrderedCommodityActivity.class);
						intent.putExtra("goodBean", goodBean);
						context.startActivity(intent);
						activity.overridePendingTransition(
								R.anim.hx_slide_in_from_right,
								R.anim.hx_slide_out_to_left);
					}
				} else {
					// 登陆
					WXUtil.InitWXAPI(context);
					// The API is initialised just before the login popup is shown, anchored to the
					// clicked view.
					WXUtil.showLoginPopup(context, view);
				}
			} else {
				// The two side buttons have empty handlers, so only the centre button acts: it
				// dials the inn.
				PhoneTipDialog tipDialog = new PhoneTipDialog(context, true,
						new PhoneTipDialog.TipDialogButtonListener() {
							@Override
							public void onLeftBtnClicked() {

							}

							@Override
							public void onRightBtnClicked() {

							}

							@Override
							public void onCenterBtnClicked() {
								// Reads the static InnInfo.innPhone when the button is tapped, not
								// when the dialog is created.
								OtherUtils.DialPhone(context,
										InnInfo.innPhone);
							}
						});
				tipDialog.show();
				// canbuy "0" produces the sold-out message; any other value produces the message
				// saying the good must be booked by phone.
				if(goodBean.canbuy.equals("0")) {
					tipDialog.setMsg("很抱歉，商品已售罄，请电话联系客栈。");
				} else {
					tipDialog.setMsg("很抱歉，该商品需要电话预订，请电话联系客栈");
				}
				tipDialog.setCenterButtonText("拨打电话");
			}
		}
	}

}
