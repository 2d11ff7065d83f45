/*
 * Full-screen image browser that pages through a list of images. onCreate inflates the layout and
 * binds views. It then sets up a transparent navigation bar with a back button and loads the image
 * list and start index from the launching Intent into a ViewPager. The shared Constant.screenType
 * is set to portrait at start and rewritten on each orientation change. After each change the same
 * adapter is set on the pager again and the pager returns to the remembered index. Umeng analytics
 * is started and stopped in onResume and onPause.
 */
package com.lanvirel.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.adapter.InnImagesActivityAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnImageBean;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 图片查看界面
 */
public class InnImagesActivity extends BaseActivity  {

    @BindView(R.id.vpImage)
    ViewPager vpImage;
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;

    @BindView(R.id.item_innimage_currentIndex)
    TextView itemInnimageCurrentIndex;
    /**
     * showImages replaces this list with the Intent's list, which is null when no images extra is
     * present.
     */
    public List<InnImageBean> images = new ArrayList<>();
    /**
     * Zero-based index of the page in view, shared by the page listener and onConfigurationChanged
     * to restore the page after rotation.
     */
    private int currentIndex;
    PagerAdapter pagerAdapter;
    InnImagesActivityAdapter innImagesActivityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inn_images);
        // Binding must come before setupNaviBar and showImages, because both use the bound views.
        ButterKnife.bind(this);
        setupNaviBar();
        initData();
        showImages();
    }

    private void initData() {
        Constant.screenType = "portrait";
    }

    /**
     * 显示图片
     */
    private void showImages() {
        currentIndex = getIntent().getIntExtra("index",0);
        images = (List<InnImageBean>) getIntent().getSerializableExtra("images");

        // With no images the method stops here and leaves the adapter null, so
        // onConfigurationChanged skips the pager setup.
        if (images == null || images.size() <= 0) {
            return;
        }
        innImagesActivityAdapter = new InnImagesActivityAdapter(this,images,vpImage,mnNaviBar);
        vpImage.setAdapter(innImagesActivityAdapter);
        vpImage.setPageMargin(0);
        vpImage.setCurrentItem(currentIndex);
        // The counter is one-based: start index 2 with 5 images reads 3/5.
        itemInnimageCurrentIndex.setText((currentIndex+1)+"/"+images.size());
        vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page on every scroll step, so the
                // index and counter change as soon as that page changes, not only when a page is
                // settled.
                currentIndex = position;
                itemInnimageCurrentIndex.setText((position+1)+"/"+images.size());
                LogUtil.log("position",position+" positionOffset == "+positionOffset+"  positionOffsetPixels == "+positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                LogUtil.log("onPageSelected position",position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //vpImage 触摸效果事件
        vpImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mnNaviBar.setVisibility(View.INVISIBLE);
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works while
                // the bar is hidden during a drag.
                return false;
            }
        });
    }

    /**
     * 设置导航栏
     */
    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        MiotNaviBar.NaviBarClickedListener naviBarClickedListener =new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mnNaviBar.setNaviOnClickedListener(naviBarClickedListener);
        mnNaviBar.setMyBackground(getResources().getColor(R.color.clear));
        mnNaviBar.setLineVisibility(false);
    }

    /*
 * 屏幕方向改变时记录方向,判断大图浏览页面如何显示
 * */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏
            Constant.screenType = "landscape";
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换为竖屏
            Constant.screenType = "portrait";
        }
        // Setting the adapter again makes the pager rebuild its pages after screenType changes,
        // and it resets the current page to 0, hence the setCurrentItem that follows.
        if (innImagesActivityAdapter != null) {
            vpImage.setAdapter(innImagesActivityAdapter);
            vpImage.setPageMargin(0);
            vpImage.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //************************* 友盟 *************************
        MobclickAgent.onPageStart("InnImagesActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        //************************* 友盟 *************************
        MobclickAgent.onPageEnd("InnImagesActivity");
        MobclickAgent.onPause(this);
    }

}
