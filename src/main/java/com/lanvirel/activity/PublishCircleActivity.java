/*
 * Screen for writing a post with text and up to photoNum photos, kept in a list whose last entry
 * is an "add" placeholder while there is room. Picking gallery photos starts a background thread
 * that compresses copies of them. Pressing the right button either posts at once when there are no
 * photos, or starts a compress thread that messages the handler when done, and the handler calls
 * publishCircle. Each thread records the previous one and joins it before working, and onDestroy
 * walks that chain to stop them all. publishCircle compresses again, attaches the files, posts to
 * "timeline/pub", and on success deletes the copies, sets result 99 and finishes.
 */
package com.lanvirel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.CommentPhotoAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.PublishCircleRes;
import com.lanvirel.model.bean.SelectPictureGallery;
import com.lanvirel.utils.BitmapDecodeFdileUtil;
import com.lanvirel.utils.CheckPermission;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.PhotoUtil;
import com.lanvirel.widget.MiotGridView;
import com.lanvirel.widget.MiotNaviBar;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class PublishCircleActivity extends BaseActivity {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    /**
     * Static, so the limit is shared by every instance; the adapter receives it too.
     */
    public static int photoNum = 9;
    public static boolean isContinue = false;
    ArrayList<SelectPictureGallery> selected = new ArrayList<SelectPictureGallery>();
    @BindView(R.id.etCircleContent)
    EditText etCircleContent;
    @BindView(R.id.mgCircleImage)
    MiotGridView mgCircleImage;
    private CommentPhotoAdapter commentPhotoAdapter;
    public CompressPicThread compressPicThread;
    /**
     * Newest compress thread; each thread links to the one before it through its previous field.
     */
    private CompressPicThread latestCompress;

    /**
     * Created with the activity on the main thread, so publishCircle runs there; any message,
     * whatever its what value, triggers a post.
     */
    Handler publishCircleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.log("publishCircleHandler", "handleMessage");
            publishCircle();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_circle);
        ButterKnife.bind(this);
        setupNaviBar();
        setupUI();
        CheckPermission.check(this, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    protected void onDestroy() {
        // Only sets each thread's stop flag; a thread finishes the file it is compressing before
        // it checks the flag.
        for (CompressPicThread t = latestCompress; t != null; t = t.previous) {
            t.requestStop();
        }
        // Drops a pending publish message so publishCircle cannot run after the screen is
        // destroyed.
        publishCircleHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setupUI() {
        // Starts the list with only the placeholder.
        selected.add(getPhotoBean("add"));
        commentPhotoAdapter = new CommentPhotoAdapter(selected, mgCircleImage, photoNum);
        mgCircleImage.setAdapter(commentPhotoAdapter);
        mgCircleImage.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setupNaviBar() {
        mnNaviBar.setNaviTitle("发布圈子");
        mnNaviBar.setLeftBtnTextAndColor("取消", R.color.text_grey, 16.0F);
        mnNaviBar.setRightBtnTextAndColor("发布", getResources().getColor(R.color.text_red), 16.0F);
        mnNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {
                loadingDialog.show();
                // With photoNum at 9, a size of 1 means the list holds just the placeholder, so
                // there is nothing to compress.
                if (selected.size() <= 1) {
                    publishCircle();
                } else {
                    // The old thread is flagged to stop, and the new one joins it before starting
                    // its own work.
                    if (compressPicThread != null) {
                        compressPicThread.requestStop();
                        compressPicThread = null;
                    }
                    // Passing the handler makes this thread trigger the post when done;
                    // gallery-started threads pass null and only compress.
                    compressPicThread = new CompressPicThread(publishCircleHandler);
                    compressPicThread.start();
                }
            }
        });
    }

    int num = 0;

    private void publishCircle() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("text", etCircleContent.getText().toString());
        // Example: 3 photos plus placeholder gives size 4 and num 3; 9 photos with no placeholder
        // gives num 9.
        if (selected.get(selected.size() - 1).sdcardPath.equals("add")) {
            num = selected.size() - 1;
        } else {
            num = selected.size();
        }
        if (num > 0) {
            // Flags the running thread to stop after its current file, because the loop below
            // compresses every photo again on this thread.
            if (compressPicThread != null) {
                compressPicThread.requestStop();
            }

            // Each path is replaced by the one the utility returns, so the upload and the later
            // delete both use the compressed file (the original if copying failed; it is not deleted).
            for (int i = 0; i < num; i++) {
                selected.get(i).sdcardPath = BitmapDecodeFdileUtil.compressBitmapFilePath(this, selected.get(i).sdcardPath, 1080, 100);
            }

            for (int i = 0; i < num; i++) {
                LogUtil.log("selected.get(i).sdcardPath", selected.get(i).sdcardPath);
                // Part names are "img" + index + "1", so the first photo is sent as "img01" and
                // the second as "img11".
                params.addBodyParameter("img" + i + "1", new File(selected.get(i).sdcardPath));
            }
        }

        MiotRequest request = new MiotRequest();
        request.sendPostRequest(this, "timeline/pub", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                // The dialog is dismissed whether or not the request succeeded.
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<PublishCircleRes>() {
                    }.getType();
                    PublishCircleRes publishCircleRes = gson.fromJson(result, type);
                    if (publishCircleRes.status.equals("success")) {
                        Toast.makeText(PublishCircleActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                        // Compressed copies are deleted only after a successful post; on failure
                        // they stay on disk. Originals are never deleted.
                        for (int i = 0; i < num; i++) {
                            BitmapDecodeFdileUtil.deleteCopy(PublishCircleActivity.this, selected.get(i).sdcardPath);
                        }
                        // Result code 99 lets the calling screen tell that a post was published.
                        setResult(99);
                        finish();
                    } else {
                        Toast.makeText(PublishCircleActivity.this, publishCircleRes.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds a list entry for a path; the "add" path marks the placeholder.
     */
    public static SelectPictureGallery getPhotoBean(String path) {
        SelectPictureGallery pb = new SelectPictureGallery();
        pb.sdcardPath = path;
        pb.sizeIsOk = true;
        return pb;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //相册选取
        if (data != null && resultCode == RESULT_OK) {
            ArrayList<SelectPictureGallery> picked = (ArrayList<SelectPictureGallery>) data.getSerializableExtra("selected");
            if (picked != null) {
                // Drops the last entry so the placeholder can be re-added after the new photos.
                selected.remove(selected.size() - 1);
                selected.addAll(picked);
                // Example: placeholder plus 3 picked photos gives 3 after removal and appending,
                // which is below 9, so a placeholder is added and the size becomes 4.
                if (selected.size() < photoNum) {
                    selected.add(getPhotoBean("add"));
                }
                commentPhotoAdapter.notifyDataSetChanged();
                isContinue = false;
                // Starts compressing right after picking, with no handler, so nothing is posted
                // when it ends.
                compressPicThread = new CompressPicThread(null);
                compressPicThread.start();
            }
        }

        // 拍照之后的
        if (requestCode == PhotoUtil.TAKEPHOTO_WITH_DATA && resultCode == Activity.RESULT_OK) {
            // A camera photo is added without starting a compress thread; publishCircle compresses
            // it when posting.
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
     * Compresses a snapshot of the photo list in the background and, when it has a handler, sends
     * one message once every entry is processed.
     */
    class CompressPicThread extends Thread {
        Handler publishCircleHandler;
        int compressed = 0;
        private volatile boolean stop = false;
        /**
         * A shallow copy of selected, so path changes made here apply to the same entry objects
         * the activity holds.
         */
        private final ArrayList<SelectPictureGallery> items;
        volatile CompressPicThread previous;

        public CompressPicThread(Handler publishCircleHandler) {
            this.publishCircleHandler = publishCircleHandler;
            compressed = 0;
            items = new ArrayList<SelectPictureGallery>(selected);
            // Links into the chain and becomes the newest; this runs on the thread that builds the
            // object, here the main thread.
            previous = latestCompress;
            latestCompress = this;
        }

        @Override
        public void run() {
            // Read once because the field is volatile and is cleared after the join.
            CompressPicThread prev = previous;
            if (prev != null) {
                try {
                    // Waits for the earlier thread so two threads do not compress the same entries
                    // at once.
                    prev.join();
                } catch (InterruptedException e) {
                    // If interrupted while waiting, the thread quits without compressing anything.
                    return;
                }
                previous = null;
            }
            if (!stop) {
                for (int i = 0; i < items.size(); i++) {
                    // The placeholder is skipped but still counted, so the count can reach
                    // items.size().
                    if (!items.get(i).sdcardPath.equals("add")) {
                        items.get(i).sdcardPath = BitmapDecodeFdileUtil.compressBitmapFilePath
                                (PublishCircleActivity.this, items.get(i).sdcardPath, 1080, 85);
                    }
                    if (stop) {
                        return;
                    }
                    compressed++;
                    // Reached only on the last entry; example: 3 photos plus placeholder send the
                    // message after the fourth step.
                    if (compressed >= items.size()) {
                        LogUtil.log("compressed", "compressedcompressedcompressedcompressed");
                        stop = false;
                        if (publishCircleHandler != null) {
                            publishCircleHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }

        /**
         * Cooperative stop: the thread is not interrupted and checks the flag after each entry.
         */
        public void requestStop() {
            stop = true;
        }
    }
}
