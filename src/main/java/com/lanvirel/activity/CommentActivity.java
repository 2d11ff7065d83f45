/*
 * Lets the user review the order passed in the "orderBean" extra, using a whole-star rating, a
 * category from CommentCategoryBean rows in the local xUtils database, text of at least ten
 * characters, and up to photoNum photos. Photos are kept in selected, which ends with an "add"
 * placeholder while there is room. On submit, photos are compressed and sent one at a time to
 * "upload/image", and each reply's UploadBean is collected. After the last photo, "comment/add"
 * posts the review with comma-joined image lists. A failure stops the chain and sets isContinue,
 * so the next tap resumes where it stopped.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.CommentPhotoAdapter;
import com.lanvirel.fragment.OrderComment;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.model.bean.CommentCategoryBean;
import com.lanvirel.model.bean.OrderBean;
import com.lanvirel.model.bean.SelectPictureGallery;
import com.lanvirel.model.bean.UploadBean;
import com.lanvirel.model.bean.UploadImgRes;
import com.lanvirel.utils.BitmapDecodeFdileUtil;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.PhotoUtil;
import com.lanvirel.widget.MiotGridView;
import com.lanvirel.widget.MiotNaviBar;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.gridview_picture)
    MiotGridView gridviewPicture;
    @BindView(R.id.tvSubmitComment)
    TextView tvSubmitComment;

    /**
     * Cap on entries in selected. A placeholder is added only while fewer than photoNum entries
     * are held, so with 5 the grid never grows past five cells.
     */
    public static int photoNum = 5;
    /**
     * True after a failed upload or submit, false again whenever the photo set changes. Being
     * static, its value is shared by every instance of this activity.
     */
    public static boolean isContinue = false;

    CommentPhotoAdapter commentPhotoAdapter;

    OrderBean orderBean;
    /**
     * Display strings in the same order as categoryBeans, so a spinner position indexes both
     * lists.
     */
    ArrayList<String> typeCodeArr;
    ArrayList<SelectPictureGallery> selected = new ArrayList<>();
    private ArrayList<CommentCategoryBean> categoryBeans;
    /**
     * Upload replies in photo order; getRequestParams joins them.
     */
    ArrayList<UploadBean> uploadBeans = new ArrayList<>();
    private int uploadTotal;
    /**
     * Index in selected of the next photo to upload. Photos come before the placeholder, so
     * indices 0 to uploadTotal-1 are all real files.
     */
    private int uploadIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        setupNaviBar();
        initUI();
    }

    private void initUI() {
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        // When the order is missing, the activity shows a toast and finishes, and none of the form
        // is set up.
        if (orderBean == null){
            Toast.makeText(this, "该订单暂时无法写点评，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            selected.add(getPhotoBean("add"));
            commentPhotoAdapter = new CommentPhotoAdapter(selected, gridviewPicture, photoNum);
            gridviewPicture.setAdapter(commentPhotoAdapter);
            gridviewPicture.setSelector(new ColorDrawable(Color.TRANSPARENT));
            initCommentType();
            // Whole-star steps, so the score sent is a value such as "4.0".
            ratingbar.setStepSize(1);
            tvSubmitComment.setOnClickListener(this);
        }
    }

    /**
     * If the query throws or returns null, categoryBeans stays null and the spinner stays empty.
     * If the table is empty, the spinner has no selection and reports -1. onClick refuses to
     * submit in both cases.
     */
    private void initCommentType() {
        DbUtils db = DbUtils.create(this);
        try {
            categoryBeans = (ArrayList<CommentCategoryBean>) db.findAll(CommentCategoryBean.class);
            if (categoryBeans != null) {
                typeCodeArr = new ArrayList<>();
                for (int i = 0; i < categoryBeans.size(); i++) {
                    typeCodeArr.add(categoryBeans.get(i).val);
                }
                if (typeCodeArr != null) {
                    ArrayAdapter<String> codeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_comment, typeCodeArr);
                    codeAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_custom);
                    spinnerType.setAdapter(codeAdapter);
                    // The drop-down list opens 30 pixels below the spinner.
                    spinnerType.setDropDownVerticalOffset(30);
                    spinnerType.setSelection(0);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.hideButton(1);
        mnNaviBar.setNaviTitle("写点评");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                CommentActivity.this.finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mnNaviBar.setNaviOnClickedListener(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles any result whose data carries a "selected" list. It drops the last entry (the
        // placeholder while there is room) and appends the picked photos. It adds a new
        // placeholder if there is still room: for example [a, add] plus two picks gives [a, p1,
        // p2, add].
        if (data != null && resultCode == RESULT_OK) {
            ArrayList<SelectPictureGallery> picked = (ArrayList<SelectPictureGallery>) data.getSerializableExtra("selected");
            if (picked != null) {
                selected.remove(selected.size() - 1);
                selected.addAll(picked);
                if (selected.size() < photoNum) {
                    selected.add(getPhotoBean("add"));
                }
                commentPhotoAdapter.notifyDataSetChanged();
                // The photo set changed, so the next submit restarts uploading from the first
                // photo.
                isContinue = false;
            }
        }
        // 3000: camera capture result
        if (requestCode == PhotoUtil.TAKEPHOTO_WITH_DATA && resultCode == RESULT_OK) {
            // The camera path comes from the adapter, which started the capture.
            String path = commentPhotoAdapter.handleCameraResultPath();
            if (OtherUtils.stringIsNotEmpty(path)) {
                selected.remove(selected.size() - 1);
                selected.add(getPhotoBean(path));
                if (selected.size() < photoNum) {
                    selected.add(getPhotoBean("add"));
                }
                commentPhotoAdapter.notifyDataSetChanged();
                isContinue = false;
            }

        }
    }

    /**
     * sizeIsOk is forced true, so placeholders and camera photos built here are never marked as
     * too large.
     */
    public static SelectPictureGallery getPhotoBean(String path) {
        SelectPictureGallery pb = new SelectPictureGallery();
        pb.sdcardPath = path;
        pb.sizeIsOk = true;
        return pb;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvSubmitComment:
                // Checks run in order: text length after trimming, then whether categories loaded
                // with a valid selection, then photo sizes. For example, "  nice  " trims to 4
                // characters and fails the first check.
                if (etComment.getText().toString().trim().length() < 10){
                    etComment.setError("评论内容请大于10个字");
                    etComment.requestFocus();
                } else if (categoryBeans == null || spinnerType.getSelectedItemPosition() < 0) {
                    Toast.makeText(this, "该订单暂时无法写点评，请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (commentPhotoAdapter.photoSizeIsOk()){
                    // A fresh attempt resets the counters. A continued one keeps uploadIndex at
                    // the photo that failed and keeps the replies already collected, so finished
                    // photos are not sent again.
                    if (!isContinue) {
                        uploadIndex = 0;
                        uploadBeans.clear();
                        uploadTotal = getUploadTotal();
                    }
                    // Dismissed on every failure path and in submitComment's callback.
                    loadingDialog.show();
                    // With no photos left to upload, the comment is posted directly.
                    if (uploadIndex < uploadTotal) {
                        uploadImg();
                    } else {
                        submitComment();
                    }
                } else {
                    Toast.makeText(this, "您选择的图片不符合规格，请重新选择", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Counts real photos by excluding a trailing "add" entry. For example, [p1, p2, add] gives 2,
     * five photos give 5, and [add] alone gives 0, so the review is posted without uploads.
     */
    private int getUploadTotal() {
        int num;
        if (selected.get(selected.size() - 1).sdcardPath.equals("add")) {
            num = selected.size() - 1;
        } else {
            num = selected.size();
        }
        return num;
    }


    /**
     * Sends the review fields with one image, the one at uploadIndex. Its callback calls this
     * method again until every photo is done. For example, with uploadTotal 3 it runs for indices
     * 0, 1 and 2, and the third success raises uploadIndex to 3 and calls submitComment.
     */
    private void uploadImg() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type","comment");
        params.addBodyParameter("id", orderBean.id);
        params.addBodyParameter("rtid",orderBean.roomtypeid);
        params.addBodyParameter("oid", orderBean.oid);
        params.addBodyParameter("score", String.valueOf(ratingbar.getRating()));
        params.addBodyParameter("category", categoryBeans.get(spinnerType.getSelectedItemPosition()).key);
        params.addBodyParameter("comment", etComment.getText().toString());
        params.addBodyParameter("rtname", orderBean.roomtypename);
        // The returned compressed path replaces the stored one. It is what gets uploaded and later
        // deleted if it is a compressed copy (a failed copy returns the original path).
        selected.get(uploadIndex).sdcardPath = BitmapDecodeFdileUtil.compressBitmapFilePath(this,
                selected.get(uploadIndex).sdcardPath, 1080, 100);

        params.addBodyParameter("img", new File(selected.get(uploadIndex).sdcardPath));

        MiotRequest request = new MiotRequest();
        request.sendPostRequest(this, "upload/image", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                Gson gson = new Gson();
                Type type = new TypeToken<UploadImgRes>() {
                }.getType();
                UploadImgRes uploadImgRes = gson.fromJson(result, type);
                if (isSucceed) {
                    if (uploadImgRes.status.equals("success")) {
                        // The index advances only on success, and the reply's data is kept in both
                        // branches before the next step.
                        uploadIndex++;
                        if (uploadIndex < uploadTotal) {
                            uploadBeans.add(uploadImgRes.data);
                            uploadImg();
                        } else {
                            uploadBeans.add(uploadImgRes.data);
                            submitComment();
                        }
                    } else {
                        // On failure uploadIndex stays at the failed photo. The toast counts from
                        // one (index 1 shows the second picture), and the next tap retries that
                        // same photo.
                        loadingDialog.dismiss();
                        isContinue = true;
                        tvSubmitComment.setText("继续提交");
                        Toast.makeText(CommentActivity.this, "第" + (uploadIndex + 1) + "张图," + uploadImgRes.msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    loadingDialog.dismiss();
                    isContinue = true;
                    tvSubmitComment.setText("继续提交");
                    Toast.makeText(CommentActivity.this, "第" + (uploadIndex + 1) + "张图上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the review with the collected image lists. After a failed post uploadIndex already
     * equals uploadTotal, so the next tap comes straight back here without uploading again.
     */
    private void submitComment() {
        RequestParams params = getRequestParams();

        MiotRequest request = new MiotRequest();
        request.sendPostRequest(this, "comment/add", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                // Dismissed first so the dialog closes whatever the outcome.
                loadingDialog.dismiss();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseRes>() {
                }.getType();
                BaseRes baseRes = gson.fromJson(result, type);
                if (isSucceed) {
                    if (baseRes != null && baseRes.status.equals("success")) {
                        Toast.makeText(CommentActivity.this, baseRes.msg, Toast.LENGTH_SHORT).show();
                        // Sets a static flag on OrderComment before this screen closes.
                        OrderComment.OrderCommentRefresh = true;
                        // After uploading, these paths are the compressed copies (or originals, which deleteCopy skips).
                        int num = getUploadTotal();
                        for (int i = 0; i < num; i++) {
                            BitmapDecodeFdileUtil.deleteCopy(CommentActivity.this, selected.get(i).sdcardPath);
                        }
                        finish();
                    } else {
                        isContinue = true;
                        tvSubmitComment.setText("继续提交");
                        Toast.makeText(CommentActivity.this, baseRes != null ? baseRes.msg : "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isContinue = true;
                    tvSubmitComment.setText("继续提交");
                    Toast.makeText(CommentActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @NonNull
    private RequestParams getRequestParams() {
        LogUtil.log("category", categoryBeans.get(spinnerType.getSelectedItemPosition()).key);
        LogUtil.log("comment", etComment.getText().toString());
        LogUtil.log("score", String.valueOf(ratingbar.getRating()));
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "comment");
        params.addBodyParameter("id", orderBean.id);
        params.addBodyParameter("rtid", orderBean.roomtypeid);
        params.addBodyParameter("oid", orderBean.oid);
        params.addBodyParameter("score", String.valueOf(ratingbar.getRating()));
        params.addBodyParameter("category", categoryBeans.get(spinnerType.getSelectedItemPosition()).key);
        params.addBodyParameter("comment", etComment.getText().toString());
        params.addBodyParameter("rtname", orderBean.roomtypename);

        StringBuffer thumb100 = new StringBuffer();
        StringBuffer thumb700 = new StringBuffer();
        StringBuffer uploadimg = new StringBuffer();

        for (int i = 0; i < uploadBeans.size(); i++) {
            thumb100.append(uploadBeans.get(i).thumb100);
            thumb100.append(",");

            thumb700.append(uploadBeans.get(i).thumb700);
            thumb700.append(",");

            uploadimg.append(uploadBeans.get(i).url);
            uploadimg.append(",");
        }

        // Each buffer gets exactly one comma per bean, so once thumb100 has content all three end
        // in a comma. Dropping the last character of each turns "a,b," into "a,b".
        if (thumb100.length() > 1){
            thumb100.deleteCharAt(thumb100.length() - 1);
            thumb700.deleteCharAt(thumb700.length() - 1);
            uploadimg.deleteCharAt(uploadimg.length() - 1);
        }

        LogUtil.log("thumb100.toString()", thumb100.toString());

        params.addBodyParameter("thumb100", thumb100.toString());
        params.addBodyParameter("thumb700", thumb700.toString());
        params.addBodyParameter("uploadimg", uploadimg.toString());

        return params;
    }
}
