/*
 * Lets the user review and edit the nickname, sex, birthday and avatar held in Constant.user, then
 * posts them to "user/modify". onCreate binds the views, wires the back button and fills the form
 * from Constant.user. An avatar tap runs either a gallery pick or the camera, and both paths pass
 * through a crop step before the preview is shown. Save validates the nickname and sends the form
 * together with the cropped file that photoUtil still holds. On success it updates Constant.user,
 * rewrites the local user records, opens RegisteredCompleteActivity and finishes. selectSex is
 * shared between the sex sheet and the request.
 */
package com.lanvirel.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.EditProfileRes;
import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.utils.CheckPermission;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.PhotoUtil;
import com.lanvirel.widget.ActionSheet;
import com.lanvirel.widget.DialogMenuDatePicker;
import com.lanvirel.widget.TipDialog;

import java.io.File;
import java.lang.reflect.Type;

public class ImproveProfileActivity extends BaseActivity {

	/**
	 * Name：完善资料
	 */

	@BindView(R.id.sdAvatar)
	SimpleDraweeView mSdAvatar;
	@BindView(R.id.me_top_line)
	View mMeTopLine;
	@BindView(R.id.etNickName)
	EditText mEtNickName;
	@BindView(R.id.rlNickName)
	RelativeLayout mRlNickName;
	@BindView(R.id.etSex)
	TextView mTvSex;
	@BindView(R.id.rlSex)
	RelativeLayout mRlSex;
	@BindView(R.id.btnSaveProfile)
	Button mBtnSaveProfile;
	@BindView(R.id.etBirthday)
	TextView etBirthday;
	@BindView(R.id.rlBirthday)
	RelativeLayout rlBirthday;

	@BindView(R.id.ivBack)
	ImageView ivBack;

	private PhotoUtil photoUtil;
	/**
	 * Sex code sent to the server, "1" for male and "2" for female; setupView replaces this
	 * default with the value from Constant.user.
	 */
	private String selectSex = "1";
	/**
	 * Set only in updateProfile, from photoUtil's crop result at save time.
	 */
	private File uploadFile = null;

	/**
	 * Kept as a field so that the button callbacks created with the dialog can dismiss that same
	 * instance.
	 */
	TipDialog scancelTipDialog;

	private DialogMenuDatePicker ddp;

	DialogMenuDatePicker.OnSelectedDateListener onSelectedDateListener = new DialogMenuDatePicker.OnSelectedDateListener() {
		@Override
		public void onSelectedDate(int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, so 1 is added; year 2000, month 0, day 5 gives "2000-1-5"
			// with no zero padding.
			etBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improveprofile);
		// Binding must come before setupNaviBar and setupView, because both use the bound fields.
		ButterKnife.bind(this);
		setupNaviBar();
		setupView();
		photoUtil = new PhotoUtil(this);
	}

	private void setupView() {
		mSdAvatar.setImageURI(Uri.parse(Constant.user.avatar)); //设置头像
		mSdAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoAction();
			}
		});

		mEtNickName.setText(Constant.user.nickname); //设置昵称
		if (!TextUtils.isEmpty(Constant.user.nickname)) {
			// Moves the cursor to the end of the preloaded nickname.
			mEtNickName.setSelection(mEtNickName.getText().length()); //设置光标
		}
		if (OtherUtils.stringIsNotEmpty(Constant.user.birthday)) {
			etBirthday.setText(Constant.user.birthday);
		}

		// Any code other than "1" or "2" falls back to female, both in the label and in selectSex.
		if (Constant.user.sex.equals("1")) {
			mTvSex.setText("男");
			selectSex = "1";
		} else if (Constant.user.sex.equals("2")) {
			mTvSex.setText("女");
			selectSex = "2";
		} else {
			mTvSex.setText("女");
			selectSex = "2";
		}

		mRlSex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSexAction();
			}
		});
		mBtnSaveProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CheckParams()){
					updateProfile();
				}
			}
		});
		rlBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDatePicker();
			}
		});
	}

	/**
	 * Returns true only when the nickname is non-empty; sex and birthday are not checked here.
	 */
	private boolean CheckParams(){
		boolean result = false;
		etBirthday.getText().toString();
		if (OtherUtils.stringIsEmpty(mEtNickName.getText().toString())) {
			Toast.makeText(ImproveProfileActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	private void showDatePicker() {
		ddp = new DialogMenuDatePicker(ImproveProfileActivity.this, R.style.dialogStyle);
		String timeText = etBirthday.getText().toString();
		// The placeholder text is not a date, so the picker receives an empty string instead of
		// it.
		if (timeText.equals("请选择")) {
			ddp.setOnSelectedDateListener(onSelectedDateListener, "");
		} else {
			ddp.setOnSelectedDateListener(onSelectedDateListener, timeText);
		}
		ddp.show();

		// Window attributes are changed after show(); a 1080-pixel-wide display gives a dialog
		// width of 1026 pixels, with the background dimmed at 0.35.
		Window win = ddp.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width=(int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
		lp.dimAmount = 0.35f;
		win.setAttributes(lp);
		win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	private void setupNaviBar() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The left "取消" button only closes the dialog, while the right "确定" button leaves
				// without saving, using a slide-out animation.
				scancelTipDialog = new TipDialog(ImproveProfileActivity.this, false, new TipDialog.TipDialogButtonListener() {
					public void onLeftBtnClicked() {
						scancelTipDialog.dismiss();
					}
					public void onCenterBtnClicked() {
					}
					public void onRightBtnClicked() {
						scancelTipDialog.dismiss();
						finish();
						overridePendingTransition(R.anim.hx_slide_in_from_left, R.anim.hx_slide_out_to_right);
					}
				});
				// The dialog is shown first and its buttons and message are set afterwards.
				scancelTipDialog.show();
				scancelTipDialog.setCenterButtonVisibility(false);
				scancelTipDialog.setLeftButtonText("取消");
				scancelTipDialog.setRightButtonText("确定");
				scancelTipDialog.setMsg("完善资料能让更多新朋友了解你，要跳过吗？");
			}
		});
	}

	/**
	 * 1 从相册添加、2 打开相机拍摄
	 */

	private void showAlbum() {
		Intent localIntent = photoUtil.getGalleyPickIntent();
		// The picked image comes back to onActivityResult under GALLERYPICK_WITH_DATA.
		startActivityForResult(localIntent,PhotoUtil.GALLERYPICK_WITH_DATA);
	}

	// 拍照
	private void takePicture() {
		Intent localIntent =  photoUtil.getTakePhotoIntent();
		startActivityForResult(localIntent,PhotoUtil.TAKEPHOTO_WITH_DATA);
	}

	private void cropImage(File photo) {
		Intent localIntent =  photoUtil.getCropIntent(photo);
		startActivityForResult(localIntent,PhotoUtil.CROP_WITH_DATA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera and gallery branches both feed cropImage, and only the crop branch updates
		// the avatar preview.
		switch (requestCode) {
			case PhotoUtil.TAKEPHOTO_WITH_DATA:
				// In this branch resultCode is not checked; whether the photo file exists decides
				// if cropping starts.
				File f =  photoUtil.handleCameraResult();
				if(f!=null && f.exists()){
					cropImage(f);
				}
				break;
			case PhotoUtil.GALLERYPICK_WITH_DATA:
				if (resultCode == RESULT_OK) {
					File fileGallery = photoUtil.handleGalleryResult(this, data);
					if (fileGallery != null) {
						// Deletes a fixed temporary file on external storage before cropping the
						// picked image.
						File delfile = new File(Environment.getExternalStorageDirectory().toString() + "/Miot/Temp.jpg");
						delfile.delete();//删除临时图片
						cropImage(fileGallery);
					}
				}
				break;
			case PhotoUtil.CROP_WITH_DATA:
				File file = photoUtil.handleCropResult();
				if (file != null && file.exists()) {
					// Fresco's memory and disk caches are cleared first so that the view does not
					// show an earlier cached image for this URI.
					ImagePipeline imagePipeline = Fresco.getImagePipeline();
					imagePipeline.clearMemoryCaches();
					imagePipeline.clearDiskCaches();
					mSdAvatar.setImageURI(Uri.fromFile(file)); //显示
				}
				break;
		}
	}

	ActionSheet.ActionSheetListener photoActionSheetListener = new ActionSheet.ActionSheetListener() {
		@Override
		public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		}
		@Override
		public void onOtherButtonClick(ActionSheet actionSheet, int index) {
			// Indexes follow the order of the items in showPhotoAction: 0 is the album and 1 is
			// the camera, which opens only if CheckPermission.check returns true.
			switch (index) {
				case 0:
					photoUtil.refereshGallery();
					showAlbum();
					break;
				case 1:
					if (CheckPermission.check(ImproveProfileActivity.this, Manifest.permission.CAMERA, getString(R.string.tip_permission_camera))) {
						takePicture();
					}
					break;
			}
		}
	};

	ActionSheet.ActionSheetListener sexActionSheetListener = new ActionSheet.ActionSheetListener() {
		@Override
		public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		}
		@Override
		public void onOtherButtonClick(ActionSheet actionSheet, int index) {
			// Index 0 ("男") selects code "1" and index 1 ("女") selects code "2", matching the
			// items in showSexAction.
			switch (index) {
				case 0:
					selectSex = "1";
					mTvSex.setText("男");
					break;
				case 1:
					selectSex = "2";
					mTvSex.setText("女");
					break;
			}
			System.out.println("selected sex" + selectSex);
		}
	};

	private void showPhotoAction() {
		String[] items = { "相册", "拍照" };
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(items)
				.setCancelableOnTouchOutside(true)
				.setListener(photoActionSheetListener).show();
	}

	private void showSexAction() {
		String[] items = { "男", "女" };
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(items)
				.setCancelableOnTouchOutside(true)
				.setListener(sexActionSheetListener).show();
	}

	/**
	 * Sends nickname, sex and birthday as body parameters, and adds the avatar file only when
	 * photoUtil returns a crop result.
	 */
	private void updateProfile() {
		MiotRequest request = new MiotRequest();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("nickname", String.valueOf(mEtNickName.getText().toString()));
		requestParams.addBodyParameter("sex", selectSex);
		requestParams.addBodyParameter("birthday", etBirthday.getText().toString());
		System.out.println("sex"+selectSex);
		// The crop result is read again at save time, so if the user never cropped an image no
		// avatar parameter is sent.
		uploadFile = photoUtil.handleCropResult();
		if (uploadFile != null) {
			requestParams.addBodyParameter("avatar", uploadFile);
		}
		// loadingDialog comes from BaseActivity and is dismissed first in the callback, whatever
		// the outcome.
		loadingDialog.show();
		request.sendPostRequest(this, "user/modify", requestParams, new RequestCallback() {
			@Override
			public void callback(boolean isSucceed, String result) {
				LogUtil.log("result", result);
				loadingDialog.dismiss();
				// Any exception while parsing or applying the response, for example from malformed
				// JSON, shows the same failure toast as a failed request.
				try {
					if (isSucceed) {
						Gson gson = new Gson();
						Type type = new TypeToken<EditProfileRes>() {
						}.getType();
						EditProfileRes res = gson.fromJson(result, type);
						// On success, nickname and sex are taken from the form, the avatar pair is
						// replaced only when the server returns a non-empty avatar, and the
						// birthday comes from the response.
						if (res.status.equals("success")) {

							Constant.user.nickname = mEtNickName.getText().toString();
							Constant.user.sex = selectSex;
							if (res.user.avatar != null && !TextUtils.isEmpty(res.user.avatar)) {
								Constant.user.avatar = res.user.avatar;
								Constant.user.avatarbig = res.user.avatarbig;
							}
							Constant.user.birthday = res.user.birthday;

							// The order matters: updateHxUserInfo ends by leaving this screen, so
							// the user table is rewritten before that happens.
							updateUserInfo();
							updateHxUserInfo();
						} else {
							Toast.makeText(ImproveProfileActivity.this, res.msg, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ImproveProfileActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){
					LogUtil.log(e.toString());
					Toast.makeText(ImproveProfileActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void updateUserInfo() {
		// Empties the MiotUser table through deleteTable, then inserts the current Constant.user.
		MiotDbHelper dbHelper = new MiotDbHelper(this, "miot.db", null, 1);
		dbHelper.deleteTable("MiotUser");
		dbHelper.insertUser(Constant.user);
	}

	private void updateHxUserInfo() {
		MiotDbHelper dbHelper = new MiotDbHelper(this, "miot.db", null, 1);
		// Copies six fields from Constant.user into the HXInfo record that is stored locally.
		HXInfo hxUser = new HXInfo();
		hxUser.hxid = Constant.user.hxid;
		hxUser.nickname = Constant.user.nickname;
		hxUser.avatar = Constant.user.avatar;
		hxUser.roleid = Constant.user.roleid;
		hxUser.rolename = Constant.user.rolename;
		hxUser.avatarbig = Constant.user.avatarbig;
		dbHelper.getWritableDatabase();
		dbHelper.insertHXUser(hxUser);

		enterCompleteAc();
	}

	private void enterCompleteAc(){
		Intent intent = new Intent(this, RegisteredCompleteActivity.class);
		startActivity(intent);
		// Finishing removes this screen, so pressing back on the completion screen does not return
		// here.
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consuming the back key on release stops the Activity's default back handling, so the
		// screen closes only through the ivBack dialog or a successful save.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
