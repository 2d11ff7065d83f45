package com.lanvirel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.FrescoProgress;
import com.lanvirel.model.bean.InnImageBean;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.RoundProgressBar;

import java.util.List;

/**
 * Full-screen pager of InnImagesActivity. Each page shows the whole image (thumb1000, else url);
 * tapping a page shows or hides the navigation bar.
 */
public class InnImagesActivityAdapter extends PagerAdapter {

    private Context context;
    private List<InnImageBean> images;
    private MiotNaviBar naviBar;

    public InnImagesActivityAdapter(Context context, List<InnImageBean> images, ViewPager viewPager, MiotNaviBar naviBar) {
        this.context = context;
        this.images = images;
        this.naviBar = naviBar;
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
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_image_pager, container, false);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageLayout.findViewById(R.id.item_image_pager_drawee);
        RoundProgressBar roundProgressBar = (RoundProgressBar) imageLayout.findViewById(R.id.item_image_pager_progress);

        String url = getImageUrl(position);
        if (OtherUtils.stringIsNotEmpty(url)) {
            roundProgressBar.setVisibility(View.VISIBLE);
            roundProgressBar.setProgress(1);
            FrescoProgress progressDrawble = new FrescoProgress(roundProgressBar);
            progressDrawble.setColor(context.getResources().getColor(R.color.clear));
            progressDrawble.setBackgroundColor(context.getResources().getColor(R.color.clear));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            builder.setProgressBarImage(progressDrawble);
            // 全屏显示整张图片
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            GenericDraweeHierarchy hierarchy = builder.build();
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setImageURI(Uri.parse(url));
        } else {
            roundProgressBar.setVisibility(View.GONE);
            simpleDraweeView.setImageURI(null);
        }
        imageLayout.setOnClickListener(naviBarToggle);
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    /**
     * 第 position 张图的地址：圈子图片只有 thumb1000，客栈图片有 url
     */
    protected String getImageUrl(int position) {
        InnImageBean image = images.get(position);
        if (image == null) {
            return null;
        }
        return OtherUtils.stringIsNotEmpty(image.thumb1000) ? image.thumb1000 : image.url;
    }

    /**
     * 点击图片显示/隐藏导航栏
     */
    private View.OnClickListener naviBarToggle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (naviBar.getVisibility() == View.VISIBLE) {
                naviBar.setVisibility(View.INVISIBLE);
            } else {
                naviBar.setVisibility(View.VISIBLE);
            }
        }
    };
}
