/*
 * Full-screen pager for a list of pictures passed in the Intent, showing a "current/total" counter
 * and a transparent navigation bar whose back button closes the screen. onCreate runs in a set
 * order: bind views, set up the bar, reset the shared screen type to portrait, configure the image
 * loader, then showImages. showImages needs the loader, so initImageLoader must run before it.
 * showImages reads "images" and the starting "index", removes the "add" entry, and wires the pager
 * and counter. onConfigurationChanged updates Constant.screenType and reattaches the same adapter
 * at the remembered currentIndex.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.adapter.InfinitePagerAdapter;
import com.lanvirel.adapter.PreviewPictureAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.SelectPictureGallery;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.ViewPagerFixed;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 全屏查看图片  以及多图片切换
 */
public class PreviewPictureActivity extends BaseActivity {

    @BindView(R.id.vpImage)
    ViewPagerFixed vpImage;
    @BindView(R.id.item_innimage_currentIndex)
    TextView itemInnimageCurrentIndex;//当前图片序号
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;

    private Context context;
    /**
     * Taken from the Intent in showImages; the page-change listener reads its size for the
     * counter.
     */
    ArrayList<SelectPictureGallery> images;
    PagerAdapter pagerAdapter;
    PreviewPictureAdapter previewPictureAdapter;
    private ImageLoader imageLoader;
    /**
     * The page to show: starts as the Intent's "index" and follows onPageSelected, so a
     * configuration change can return to it.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_picture);
        ButterKnife.bind(this);
        context = this;
        setupNaviBar();
        initData();
        initImageLoader();
        showImages();

    }

    private void initImageLoader() {
        // Any exception is swallowed. If it happens before getInstance, imageLoader stays null and
        // that null is handed to PreviewPictureAdapter.
        try {
            String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/.temp_tmp";
            // The directory is created under the external storage root before StorageUtils
            // resolves it as the cache location.
            new File(CACHE_DIR).mkdirs();
            File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(),
                    CACHE_DIR);

            // RGB_565 uses two bytes per pixel against four for ARGB_8888, halving decoded bitmap
            // memory at the cost of alpha.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                    getBaseContext())
                    .defaultDisplayImageOptions(defaultOptions)
                    .discCache(new UnlimitedDiscCache(cacheDir))
                    .memoryCache(new WeakMemoryCache());

            ImageLoaderConfiguration config = builder.build();
            // getInstance returns the process-wide ImageLoader, so this init configures the loader
            // for every other user too.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        } catch (Exception e) {

        }
    }

    private void initData() {
        // Resets the shared flag to portrait on every creation, before onConfigurationChanged may
        // set it to landscape.
        Constant.screenType= "portrait";
    }

    private void showImages() {
        // Defaults to page 0 when no "index" extra is given.
        currentIndex = getIntent().getIntExtra("index", 0);
        images = (ArrayList<SelectPictureGallery>) getIntent().getSerializableExtra("images");

        // 去掉"添加图片"占位项
        int placeholderIndex = -1;
        // The null check in the loop condition skips the search when no "images" extra exists.
        // Each entry's sdcardPath must be non-null, since equals is called on it.
        for (int i = 0; images != null && i < images.size(); i++) {
            if (images.get(i).sdcardPath.equals("add")) {
                placeholderIndex = i;
                break;
            }
        }
        // Only the first "add" entry is removed: [a, add, b] becomes [a, b], and the counter then
        // shows a total of 2.
        if (placeholderIndex >= 0) {
            images.remove(placeholderIndex);
        }
        if (images != null && images.size() > 0) {
            previewPictureAdapter = new PreviewPictureAdapter(context, images, vpImage, imageLoader);
            pagerAdapter = new InfinitePagerAdapter(previewPictureAdapter);
            vpImage.setAdapter(previewPictureAdapter);
            vpImage.setPageMargin(0);
            vpImage.setCurrentItem(currentIndex);
            // currentIndex + 1 is added as numbers before the "" turns the sum into text, so index
            // 0 with 3 images reads "1/3" rather than "01/3".
            itemInnimageCurrentIndex.setText(currentIndex + 1 + "" + "/" + images.size());

            vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The counter is refreshed on every scroll callback, using the page currently
                    // leading the scroll, not only once a page settles.
                    itemInnimageCurrentIndex.setText(position + 1 + "" + "/" + images.size());
                    LogUtil.log("position", position + " positionOffset == " + positionOffset + "  positionOffsetPixels == " + positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // Only the selected position is stored; the counter text is updated in
                    // onPageScrolled instead.
                    currentIndex = position;
                    LogUtil.log("onPageSelected position", position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                PreviewPictureActivity.this.finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mnNaviBar.setNaviOnClickedListener(listener);
        // A clear background with the bottom line hidden lets the picture show through behind the
        // bar.
        mnNaviBar.setMyBackground(getResources().getColor(R.color.clear));
        mnNaviBar.setLineVisibility(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave Constant.screenType unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            Constant.screenType = "landscape";
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            Constant.screenType = "portrait";
        }


        // previewPictureAdapter is null when showImages found no images, so nothing is reattached.
        // Otherwise, setting the same adapter again rebuilds the pages and setCurrentItem returns
        // to the last selected one.
        if (previewPictureAdapter != null) {
            vpImage.setAdapter(previewPictureAdapter);
            vpImage.setPageMargin(0);
            vpImage.setCurrentItem(currentIndex);
        }

    }
}
