/*
 * Backs a grid of photos picked for a comment, where an entry whose sdcardPath is "add" is drawn
 * as an add cell and every other entry as a local-file thumbnail with a delete icon. Tapping the
 * add cell shows an action sheet. Its gallery choice starts a multi-pick intent with request code
 * 200, and its camera choice checks permission and starts a capture intent with
 * PhotoUtil.TAKEPHOTO_WITH_DATA. Tapping a photo opens a preview with request code 10. Results
 * land in the hosting activity, which must be a BaseActivity and can fetch the captured file path
 * through handleCameraResultPath.
 */
package com.lanvirel.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.BaseActivity;
import com.lanvirel.activity.CommentActivity;
import com.lanvirel.activity.PreviewPictureActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.SelectPictureGallery;
import com.lanvirel.utils.CheckPermission;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.PhotoUtil;
import com.lanvirel.widget.ActionSheet;

import java.util.ArrayList;

public class CommentPhotoAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 视图容器
	private Context context;
	ActionSheet.ActionSheetListener photoActionSheetListener;
	/**
	 * Set to the tapped cell's position before any action starts, so the activity handling the
	 * result can tell which cell began it.
	 */
	public int change_position;
	private ArrayList<SelectPictureGallery> allList = new ArrayList<SelectPictureGallery>();

	private PhotoUtil photoUtil;

	private int listSize = 0;

	/**
	 * Set to "add" when the add cell opens the action sheet.
	 */
	private String changeType;

	private int maxPhotoNum;

	public CommentPhotoAdapter(ArrayList<SelectPictureGallery> allList,
			GridView gridView, int maxPhotoNum) {
		this.allList = allList;
		context = gridView.getContext();
		inflater = LayoutInflater.from(context);
		this.maxPhotoNum = maxPhotoNum;
		this.photoActionSheetListener = new ActionSheet.ActionSheetListener() {

			@Override
			public void onOtherButtonClick(ActionSheet actionSheet, int index) {
				switch (index) {
				case 0:
					Intent galleryIntent = new Intent(
							"MIOT.ACTION_MULTIPLE_PICK");
					LogUtil.log("allList.size()", allList.size() + "");
					// allList includes the "add" entry, so adding one gives the remaining
					// capacity. For example, with a maximum of 9, two photos and the add cell make
					// size 3, so 9 - 3 + 1 = 7 more may be picked.
					galleryIntent.putExtra("pic_num", maxPhotoNum
							- allList.size() + 1);
					((BaseActivity) context).startActivityForResult(
							galleryIntent, 200);
					break;
				case 1:
					// 相机
					if (CheckPermission.check((BaseActivity) context,
							Manifest.permission.CAMERA,
							context.getResources().getString(
									R.string.tip_permission_camera))) {
						takePicture();
					}
					break;
				}
	
			}

			@Override
			public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

			}
		};
	}

	@Override
	public int getCount() {
		return allList.size() > 0 ? allList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return allList != null ? allList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gv_photo, null);
			holder.imageView = (SimpleDraweeView) convertView
					.findViewById(R.id.item_photo);
			holder.imageViewDelete = (ImageView) convertView
					.findViewById(R.id.deletepic);
			holder.imageViewAdd = (ImageView) convertView
					.findViewById(R.id.item_photo_add);
			holder.tvAlert = (TextView) convertView
					.findViewById(R.id.item_gv_photo_alert);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The constant is compared first, so a null sdcardPath takes the photo branch instead of
		// throwing here.
		if ("add".equals(allList.get(position).sdcardPath)) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageViewDelete.setVisibility(View.GONE);
			holder.imageViewAdd.setVisibility(View.VISIBLE);
			holder.tvAlert.setVisibility(View.GONE);
			// Both branches mark the entry as acceptable, so photoSizeIsOk stops counting an entry
			// as failing once its row has been bound.
			allList.get(position).sizeIsOk = true; 
		} else {
			holder.imageView.setImageURI(Uri.parse("file://"
					+ allList.get(position).sdcardPath));
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageViewDelete.setVisibility(View.VISIBLE);
			holder.imageViewAdd.setVisibility(View.GONE);
			holder.tvAlert.setVisibility(View.GONE);
			allList.get(position).sizeIsOk = true;
		}
		// Listeners are rebuilt on each bind with the current position. The delete listener is
		// also attached to the add cell, but its icon is hidden there.
		holder.imageViewDelete.setOnClickListener(new mOnDeleteClickListener(
				allList.get(position), holder.imageView, position));
		convertView.setOnClickListener(new mOnClickListener(allList
				.get(position), position));

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	class mOnClickListener implements View.OnClickListener {

		SelectPictureGallery CommentPhotoBean;
		int position;

		mOnClickListener(SelectPictureGallery CommentPhotoBean, int position) {
			this.CommentPhotoBean = CommentPhotoBean;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			change_position = position;
			if ("add".equals(CommentPhotoBean.sdcardPath)) {
				changeType = "add";
				showPhotoAction();
			} else {
				Intent intent = new Intent(context,
						PreviewPictureActivity.class);
				Bundle bd = new Bundle();
				// The whole list, including the "add" entry, goes to the preview.
				bd.putSerializable("images", allList);
				bd.putInt("index", position);
				intent.putExtras(bd);
				((BaseActivity) context)
						.startActivityForResult(intent, 10);
			}
	

		}

	}

	public static class ViewHolder {
		SimpleDraweeView imageView;
		ImageView imageViewDelete;
		ImageView imageViewAdd;
		TextView tvAlert;
	}

	class mOnDeleteClickListener implements View.OnClickListener {

		SelectPictureGallery CommentPhotoBean;
		int position;
		ImageView imageView;

		mOnDeleteClickListener(SelectPictureGallery CommentPhotoBean,
				ImageView imageView, int position) {
			this.CommentPhotoBean = CommentPhotoBean;
			this.imageView = imageView;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// Removes by the position captured at bind time and clears the static continue flag on
			// CommentActivity.
			allList.remove(position);
			CommentActivity.isContinue = false;
			// 保证列表末尾始终有一个添加按钮
			if (allList.isEmpty() || !allList.get(allList.size() - 1).sdcardPath.equals("add")) {
				// Appends an add cell if the list became empty or no longer ends with one. For
				// example, a full grid with no add cell gets it back after one deletion.
				allList.add(CommentActivity.getPhotoBean("add"));
			}
			notifyDataSetChanged();
		}

	}

	private void showPhotoAction() {

		// Index 0 is the album and index 1 is the camera, matching the cases in the action sheet
		// listener.
		String[] titles = new String[] { "相册", "拍照" };

		ActionSheet.createBuilder(context,
				((BaseActivity) context).getSupportFragmentManager())
				.setCancelButtonTitle("取消").setOtherButtonTitles(titles)
				.setCancelableOnTouchOutside(true)
				.setListener(photoActionSheetListener).show();
	}

	private void takePicture() {

		// A new PhotoUtil per capture means handleCameraResultPath reports the most recent
		// capture. Before any capture it returns "".
		photoUtil = new PhotoUtil(context);
		Intent intent = photoUtil.getTakePhotoIntentNameByTime();
		((BaseActivity) context).startActivityForResult(intent, PhotoUtil.TAKEPHOTO_WITH_DATA);

	}

	public String handleCameraResultPath() {
		if (photoUtil != null) {
			return photoUtil.handleCameraResultPath();
		} else {
			return "";
		}
	}

	/**
	 * Returns true for an empty list and false as soon as any entry has sizeIsOk false.
	 */
	public boolean photoSizeIsOk() {
		boolean photoIsOk = true;
		for(SelectPictureGallery sp:allList){
			if(sp.sizeIsOk == false){
				photoIsOk = false;
				break;
			}
		}
		return photoIsOk;
	}
}
