/*
 * Shows a pager of room images that the launching Intent passes in. onCreate binds views, sets up
 * a clear navigation bar whose back button finishes, and marks the shared Constant.screenType as
 * portrait. It then reads the "index" and "images" extras and opens the pager at that index with
 * an "n/total" counter. A page listener keeps the counter current while scrolling. On rotation,
 * screenType is updated and the same adapter is set again on the pager, keeping the page.
 * Analytics page tracking wraps onResume and onPause.
 */
package com.lanvirel.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.adapter.InfinitePagerAdapter;
import com.lanvirel.adapter.InnRoomImagesActivityAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.RoomBean;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InnRoomImagesActivity extends BaseActivity {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.vpImage)
    ViewPager vpImage;
    @BindView(R.id.item_innimage_currentIndex)
    TextView itemInnimageCurrentIndex;
    /**
     * Zero-based page index; the counter shows it plus one.
     */
    private int currentIndex;
    private String roomName = "";
    /**
     * Replaced in showImages by the "images" extra, so it is null when that extra is missing.
     */
    public List<RoomBean.Img.RoomImage> images = new ArrayList<>();
    PagerAdapter pagerAdapter;
    InnRoomImagesActivityAdapter innImagesActivityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inn_images);
        // Must run before setupNaviBar and showImages, which use the bound view fields.
        ButterKnife.bind(this);
        setupNaviBar();
        initData();
        showImages();
    }

    private void initData() {
        // Starts as portrait; onConfigurationChanged keeps it in step with later rotations.
        Constant.screenType = "portrait";
    }

    private void showImages() {
        // Defaults to 0, the first image, when no "index" extra was sent.
        currentIndex = getIntent().getIntExtra("index", 0);
        // The extra must hold a serialized ArrayList, or this cast throws.
        images = (ArrayList<RoomBean.Img.RoomImage>) getIntent().getSerializableExtra("images");
        // With a null or empty list no adapter is set and the counter text is left as in the
        // layout.
        if (images != null && images.size() > 0) {
            innImagesActivityAdapter = new InnRoomImagesActivityAdapter(this, images, vpImage, mnNaviBar);
            pagerAdapter = new InfinitePagerAdapter(innImagesActivityAdapter);
            vpImage.setAdapter(innImagesActivityAdapter);
            vpImage.setPageMargin(0);
            vpImage.setCurrentItem(currentIndex);
            // Evaluated left to right, so currentIndex + 1 is integer addition before the string
            // join: index 2 with 5 images gives "3/5".
            itemInnimageCurrentIndex.setText(currentIndex + 1 + "/" + images.size());
            vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // position is the first visible page, so while dragging from page 2 toward
                    // page 3 the counter stays at "3/5" until the pager passes over.
                    itemInnimageCurrentIndex.setText(position + 1 + "/" + images.size());
                    LogUtil.log("position", position + " positionOffset == " + positionOffset + "  positionOffsetPixels == " + positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtil.log("onPageSelected position", position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void setupNaviBar() {
        // getStringExtra gives null when no "title" extra was sent, replacing the empty default.
        roomName = getIntent().getStringExtra("title");
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        MiotNaviBar.NaviBarClickedListener naviListener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {
            }
        };
        mnNaviBar.setNaviOnClickedListener(naviListener);
        // A clear background with the divider line hidden keeps the bar from covering the image.
        mnNaviBar.setMyBackground(getResources().getColor(R.color.clear));
        mnNaviBar.setLineVisibility(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //监听屏幕方向的变化
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Constant.screenType = "landscape";
            //switch to landscape
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //switch to portrait
            Constant.screenType = "portrait";
        }
        // Null when showImages found no images; rotation then only updates screenType.
        if (innImagesActivityAdapter != null) {
            // Read before setAdapter, which puts the pager back on its first page.
            currentIndex = vpImage.getCurrentItem();
            // Setting the same adapter again makes the pager drop and recreate its pages for the
            // new screen shape.
            vpImage.setAdapter(innImagesActivityAdapter);
            vpImage.setPageMargin(0);
            // Returns to the page that was showing before the adapter was set again.
            vpImage.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must use the same page name to pair up.
        MobclickAgent.onPageStart("InnImagesActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InnImagesActivity");
        MobclickAgent.onPause(this);
    }

}
