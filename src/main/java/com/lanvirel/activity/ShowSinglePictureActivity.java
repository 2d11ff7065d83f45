/*
 * Shows one image, whose URL comes from the intent extra "url", in a SimpleDraweeView under a
 * transparent navigation bar whose left button closes the screen. onCreate binds the views, reads
 * the URL, loads it and sets up the bar, and onResume and onPause report the page to MobclickAgent
 * as "ShowPictureActivity".
 */
package com.lanvirel.activity;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 查看单张大图
 *
 */
public class ShowSinglePictureActivity extends BaseActivity {


    @BindView(R.id.sdBigPic)
    SimpleDraweeView mSdBigPic;

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;

    /**
     * Starts as "" so setupUI's equals check still works when the extra is missing and initParams
     * has only scheduled finish().
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showsinglepicture);
        // Binding must come before setupUI and setupNaviBar, which use the bound fields.
        ButterKnife.bind(this);
        initParams();
        setupUI();
        setupNaviBar();
    }

    private void setupNaviBar() {
        // 返回按钮
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };

        mnNaviBar.setNaviOnClickedListener(listener);
        mnNaviBar.setMyBackground(getResources().getColor(R.color.clear));
        mnNaviBar.setLineVisibility(false);
    }

    private void initParams() {
        if (getIntent().getStringExtra("url") != null) {
            imageUrl = getIntent().getStringExtra("url");
            System.out.println("image url" + imageUrl);
        } else {
            finish();
        }
    }


    private void setupUI() {
        if (!imageUrl.equals("") && (imageUrl.contains("http://") || imageUrl.contains("https://"))) {
            Uri uri = Uri.parse(imageUrl);
            mSdBigPic.setImageURI(uri);
            // The ratio is width over height, so a view 720 pixels wide gets a height of about 541
            // pixels.
            mSdBigPic.setAspectRatio(1.33f);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShowPictureActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowPictureActivity");
        MobclickAgent.onPause(this);
    }
}
