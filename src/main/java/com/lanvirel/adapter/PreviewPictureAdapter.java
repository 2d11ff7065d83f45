package com.lanvirel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.SelectPictureGallery;
import com.lanvirel.widget.ViewPagerFixed;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over pictures picked from the phone (sdcardPath), loaded with the given
 * ImageLoader.
 */
public class PreviewPictureAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<SelectPictureGallery> images;
    private ImageLoader imageLoader;

    public PreviewPictureAdapter(Context context, ArrayList<SelectPictureGallery> images, ViewPagerFixed viewPager, ImageLoader imageLoader) {
        this.context = context;
        this.images = images;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_preview_picture, container, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.item_preview_picture_image);
        String path = images.get(position).sdcardPath;
        if (imageLoader != null) {
            imageLoader.displayImage("file://" + path, imageView);
        } else {
            // ImageLoader 初始化失败时直接读本地文件
            imageView.setImageURI(Uri.fromFile(new File(path)));
        }
        container.addView(imageLayout, 0);
        return imageLayout;
    }
}
