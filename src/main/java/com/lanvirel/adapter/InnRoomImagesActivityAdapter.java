package com.lanvirel.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.lanvirel.model.bean.RoomBean;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;

import java.util.List;

/**
 * Full-screen pager of InnRoomImagesActivity: the same pages as InnImagesActivityAdapter over room
 * (or comment) images, each showing url, else img_thumb.
 */
public class InnRoomImagesActivityAdapter extends InnImagesActivityAdapter {

    private List<RoomBean.Img.RoomImage> roomImages;

    public InnRoomImagesActivityAdapter(Context context, List<RoomBean.Img.RoomImage> images, ViewPager viewPager, MiotNaviBar naviBar) {
        super(context, null, viewPager, naviBar);
        this.roomImages = images;
    }

    @Override
    public int getCount() {
        return roomImages != null ? roomImages.size() : 0;
    }

    @Override
    protected String getImageUrl(int position) {
        RoomBean.Img.RoomImage image = roomImages.get(position);
        if (image == null) {
            return null;
        }
        return OtherUtils.stringIsNotEmpty(image.url) ? image.url : image.img_thumb;
    }
}
