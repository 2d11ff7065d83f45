/*
 * Profile editor that pre-fills avatar, nickname, sex and birthday from the shared Constant.user
 * and posts the edits to "user/modify". Sex comes from an action sheet and birthday from a date
 * dialog. The avatar comes from the gallery or the camera: each result returned in
 * onActivityResult starts a crop request, and the crop result is previewed. When saving, the crop
 * file is fetched again from photoUtil and attached if present. A successful reply updates
 * Constant.user first, then rewrites the local user and HX user rows from it.
 */
package com.lanvirel.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.lanvirel.widget.MiotNaviBar;

import java.io.File;
import java.lang.reflect.Type;

public class EditProfileActivity extends BaseActivity {
	
	@BindView(R.id.mnNaviBar)
	MiotNaviBar mMnNaviBar;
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
	@BindView(R.id.ivRightArrow)
	ImageView ivRightArrow;
	@BindView(R.id.etBirthday)
	TextView etBirthday;
	@BindView(R.id.rlBirthday)
	RelativeLayout rlBirthday;

	/**
	 * Sex code sent to the server: "1" is shown as 男 and "2" as 女. It stays "1" when the stored
	 * sex matches neither code.
	 */
	private String selectSex = "1";
	
	private PhotoUtil photoUtil;
	/**
	 * Assigned only in updateProfile, from photoUtil's crop result at the moment of saving.
	 */
	private File uploadFile = null;

	/**
	 * A new dialog replaces this reference on every birthday tap.
	 */
	private DialogMenuDatePicker ddp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editprofile);
		// Binding must come before setupNaviBar and setupView, because both dereference the bound
		// fields.
		ButterKnife.bind(this);
		
		
		setupNaviBar();
		setupView();
		// Created after setupView, which is fine because photoUtil is only used from click
		// handlers and activity results.
		photoUtil = new PhotoUtil(this);
	}
	
	private void setupView(){
		mSdAvatar.setImageURI(Uri.parse(Constant.user.avatar));
		mSdAvatar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					showPhotoAction();
			}
		});
		
		mEtNickName.setText(Constant.user.nickname);
		if (!TextUtils.isEmpty(Constant.user.nickname)) {
			// Moves the cursor to the end of the pre-filled nickname. This is skipped when the
			// nickname is empty.
			mEtNickName.setSelection(mEtNickName.getText().length());
		}
		
		// Any sex value other than "1" or "2" leaves the label as the layout sets it, and
		// selectSex keeps its default "1".
		if (Constant.user.sex.equals("1")) {
			mTvSex.setText("男");
			selectSex = "1";
		}
		else if (Constant.user.sex.equals("2")) {
			mTvSex.setText("女");
			selectSex = "2";
		}

		if(OtherUtils.stringIsNotEmpty(Constant.user.birthday)){
			etBirthday.setText(Constant.user.birthday);
		}
		
		
		mRlSex.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSexAction();
				
			}
		});
		mBtnSaveProfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateProfile();
			}
		});

		rlBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDatePicker();
			}
		});
	}

	private void showDatePicker() {
		ddp = new DialogMenuDatePicker(this, R.style.dialogStyle);
		String date = etBirthday.getText().toString();
		// While the label still shows the placeholder text, the dialog receives an empty initial
		// date instead of that text.
		if(date.equals("请选择")){
			ddp.setOnSelectedDateListener(onSelectedDateListener,"");
		}else{
			ddp.setOnSelectedDateListener(onSelectedDateListener,date);
		}
		ddp.show();
		Window win = ddp.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = win.getAttributes();
		// The dialog width is 95% of the display width; for example, a 1080 px wide screen gives
		// (int) 1026.0 = 1026 px.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
		lp.dimAmount = 0.35f;
		win.setAttributes(lp);
		// FLAG_DIM_BEHIND is what makes the 0.35 dimAmount take effect on the content behind the
		// dialog.
		win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	DialogMenuDatePicker.OnSelectedDateListener onSelectedDateListener = new DialogMenuDatePicker.OnSelectedDateListener() {
		@Override
		public void onSelectedDate(final int year, final int monthOfYear,
								   final int dayOfMonth) {
			// monthOfYear is zero-based, so 1 is added. Parts are not zero-padded: year 2020,
			// month 0 and day 5 gives "2020-1-5".
			etBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

		}
	};
	
	private void setupNaviBar(){
		mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
		mMnNaviBar.hideButton(1);
		mMnNaviBar.setNaviTitle(getString(R.string.editprofile));
		MiotNaviBar.NaviBarClickedListener listener = 
				new MiotNaviBar.NaviBarClickedListener() {
					
					@Override
					public void onClickedRightBtn() {
						
					}
					
					@Override
					public void onClickedLeftBtn() {
						finish();
						// Calling overridePendingTransition right after finish replaces the
						// default exit animation with the slide-out to the right.
						EditProfileActivity.this.overridePendingTransition(R.anim.hx_slide_in_from_left, R.anim.hx_slide_out_to_right);
					}
				};
		mMnNaviBar.setNaviOnClickedListener(listener);
	}
	
	private void showAlbum(){
		Intent intent = photoUtil.getGalleyPickIntent();
		startActivityForResult(intent, PhotoUtil.GALLERYPICK_WITH_DATA);
	}
	
	private void takePicture(){
		
		Intent intent = photoUtil.getTakePhotoIntent();
		startActivityForResult(intent, PhotoUtil.TAKEPHOTO_WITH_DATA);
	}
	
	private void cropImage(File photo){
		Intent intent = photoUtil.getCropIntent(photo);
		startActivityForResult(intent, PhotoUtil.CROP_WITH_DATA);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Gallery picks are processed only on RESULT_OK, and the picked file is then passed to the
        // crop step.
        case PhotoUtil.GALLERYPICK_WITH_DATA: {
            if (resultCode == RESULT_OK) {
            	File fileGallery = photoUtil.handleGalleryResult(this,data);
                if (fileGallery != null) {
                	// Remove the stale temporary photo before cropping the picked image
                	File delfile = new File(Environment.getExternalStorageDirectory().toString() +"/Miot/Temp.jpg");
                	delfile.delete();
                	cropImage(fileGallery);
                }
            }
            break;
        }
        // The camera result does not check resultCode. Cropping starts only if handleCameraResult
        // returns a file that exists.
        case PhotoUtil.TAKEPHOTO_WITH_DATA: {
        	File f = photoUtil.handleCameraResult();
            if (f != null && f.exists()) {
            	cropImage(f);
            } 
            break;
        }
        case PhotoUtil.CROP_WITH_DATA: {
	        File file = photoUtil.handleCropResult();
	        if(file != null && file.exists()){
	        	// Both Fresco caches are cleared before the preview. If the crop output reuses a
	        	// file URI already shown, the old cached bitmap would otherwise appear.
	        	ImagePipeline imagePipeline = Fresco.getImagePipeline();
	        	imagePipeline.clearMemoryCaches();
	        	imagePipeline.clearDiskCaches();
	        	
	        	mSdAvatar.setImageURI(Uri.fromFile(file));
	        }
	        break;
        }
		default:
			break;
        }
    }
	
	private void showPhotoAction(){
		 // The title order fixes the indexes in photoActionSheetListener: 0 opens the album and 1
		 // opens the camera.
		 String[] titles = {"相册", "拍照"};  
		 ActionSheet.createBuilder(this, getSupportFragmentManager())  
		            .setCancelButtonTitle("取消")  
		            .setOtherButtonTitles(titles)  
		            .setCancelableOnTouchOutside(true)  
		            .setListener(photoActionSheetListener).show(); 
	}
	
	private void showSexAction(){
		String[] titles = {"男", "女"};  
		 ActionSheet.createBuilder(this, getSupportFragmentManager())  
		            .setCancelButtonTitle("取消")  
		            .setOtherButtonTitles(titles)  
		            .setCancelableOnTouchOutside(true)  
		            .setListener(sexActionSheetListener).show(); 
	}

	
	ActionSheet.ActionSheetListener photoActionSheetListener = new ActionSheet.ActionSheetListener() {

        @Override  
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {  
 
        }  

        @Override  
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {  
            switch (index) {  
            case 0:
            	// The gallery is refreshed before the picker opens.
            	photoUtil.refereshGallery();
                showAlbum();
                break;  
 
            case 1:
            	// The camera opens only when CheckPermission.check returns true. Otherwise nothing
            	// further happens in this handler.
            	if (CheckPermission.check(EditProfileActivity.this,Manifest.permission.CAMERA,getString(R.string.tip_permission_camera))) takePicture();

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
            // Indexes follow the title order in showSexAction: 0 maps to code "1" and 1 maps to
            // code "2".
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
    
    private void updateProfile(){
    	MiotRequest request = new MiotRequest();
    	RequestParams requestParams = new RequestParams();
    	// Nickname and birthday are sent as currently displayed, so an unset birthday sends the
    	// placeholder label text.
    	requestParams.addBodyParameter("nickname", String.valueOf(mEtNickName.getText().toString()));
    	requestParams.addBodyParameter("sex", selectSex);
    	requestParams.addBodyParameter("birthday", etBirthday.getText().toString());
    	System.out.println("sex" + selectSex);
    	// The avatar is taken from whatever crop result photoUtil reports now. When it returns
    	// null, no avatar part is sent and the server keeps the current one.
    	uploadFile = photoUtil.handleCropResult();
    	if (uploadFile != null) {
    		requestParams.addBodyParameter("avatar", uploadFile);
		}
    	loadingDialog.show();
    	// Button 0 stays hidden while the request is in flight, which blocks leaving through it,
    	// and the callback restores it.
    	mMnNaviBar.hideButton(0);
    	request.sendPostRequest(this, "user/modify", requestParams, new RequestCallback() {
			
			@Override
			public void callback(boolean isSucceed, String result) {
				LogUtil.log("result", result);
				// The dialog and button are restored on every outcome. A failed request shows no
				// message.
				loadingDialog.dismiss();
				mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
				mMnNaviBar.showButton(0);
				if (isSucceed) {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<EditProfileRes>() {}.getType();
						EditProfileRes res = gson.fromJson(result, type );
						// Only a reply with status "success" changes local state. Any other status
						// just shows the server's msg.
						if(res.status.equals("success")){
							// Nickname and sex are copied from the screen, while avatar and
							// birthday are copied from the server's reply.
							Constant.user.nickname = String.valueOf(mEtNickName.getText().toString());
							Constant.user.sex = selectSex;
							// The avatar URLs are replaced only when the reply carries a non-empty
							// avatar, so a save without a new photo keeps the old ones.
							if (res.user.avatar!=null && !TextUtils.isEmpty(res.user.avatar)) {
								Constant.user.avatar = res.user.avatar;
								Constant.user.avatarbig = res.user.avatarbig;
							}
							Constant.user.birthday = res.user.birthday;
							// Constant.user must be updated before these calls, because both
							// rebuild the stored rows from it.
							updateUserInfo();
							updateHxUserInfo();
							Toast.makeText(EditProfileActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(EditProfileActivity.this, res.msg, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// A reply that fails to parse, or lacks status or user, ends here and is
						// only logged.
						LogUtil.log(e.toString());
					}
				}
			}
		});
    }

    /**
     * Replaces the stored user by emptying the MiotUser table and inserting the current
     * Constant.user.
     */
    private void updateUserInfo(){
    	MiotDbHelper dbHelper = new MiotDbHelper(this, "miot.db", null, 1);
    	dbHelper.deleteTable("MiotUser");
    	dbHelper.insertUser(Constant.user);
    }
    
    /**
     * Copies the chat-facing fields of the updated Constant.user into an HXInfo record and inserts
     * it into the same database.
     */
    private void updateHxUserInfo(){
    	MiotDbHelper dbHelper = new MiotDbHelper(this, "miot.db", null, 1);
    	HXInfo hxUser = new HXInfo();
    	hxUser.hxid = Constant.user.hxid;
    	hxUser.nickname = Constant.user.nickname;
        hxUser.avatar = Constant.user.avatar;
        hxUser.roleid = Constant.user.roleid;
        hxUser.rolename = Constant.user.rolename;
        hxUser.avatarbig = Constant.user.avatarbig;
    	dbHelper.getWritableDatabase();
        dbHelper.insertHXUser(hxUser);
    }
}
