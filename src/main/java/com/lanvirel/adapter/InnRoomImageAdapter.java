/*
 * Pages through a room's images, with one full-size image view per page. Each page is inflated
 * when the pager asks for it and is removed when the pager destroys it. The inflated layout itself
 * serves as the page key. When an image has a URL, it is loaded through Fresco, and the round
 * progress bar inside that page is wired into the view's drawee hierarchy. Tapping any page opens
 * a full image viewer at that index with the whole image list and the room name as its title.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.InnRoomImagesActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.FrescoProgress;
import com.lanvirel.model.bean.RoomBean;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.RoundProgressBar;

import java.util.ArrayList;

/**
 * Used by the rooms list, where each room row gets its own instance built from that room's image
 * list.
 */
public class InnRoomImageAdapter extends PagerAdapter {
    /**
     * The caller's list is stored by reference and sent whole to the viewer screen.
     */
    public ArrayList<RoomBean.Img.RoomImage> images;
    private Context context;
    private String price,roomName;
    private boolean isCollect;
    TextView tvCurrentIndex;

   public InnRoomImageAdapter(Context context, ArrayList<RoomBean.Img.RoomImage> images) {
       this.images=new ArrayList<>();
       this.context = context;
       this.images=images;
   }
    public InnRoomImageAdapter(Context context, ArrayList<RoomBean.Img.RoomImage> images,TextView tvCurrentIndex,String roomName) {
        this.images=new ArrayList<>();
        this.context = context;
        this.images=images;
        this.tvCurrentIndex=tvCurrentIndex;
        this.roomName=roomName;
    }
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This works by identity because instantiateItem returns the inflated page layout as its
        // key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

       // attachToRoot is false, so the layout is inflated with the container's layout params and
       // then added explicitly below.
       View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_innimage, view, false);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageLayout.findViewById(R.id.item_innimage_draweeView);
        RoundProgressBar roundProgressBar = (RoundProgressBar) imageLayout.findViewById(R.id.roundProgressBar);
        // A missing list, a null entry or an empty URL falls to the else branch, which clears the
        // image instead of loading one.
        if (null != images && null != images.get(position) && OtherUtils.stringIsNotEmpty(images.get(position).url)) {
            roundProgressBar.setVisibility(View.VISIBLE);
            // The progress bar starts visible at 1, so some progress shows before the load reports
            // any.
            roundProgressBar.setProgress(1);
            // The progress drawable wraps this page's own progress bar and becomes the hierarchy's
            // progress bar image. Its color and background are set to R.color.clear.
            FrescoProgress progressDrawble = new FrescoProgress(roundProgressBar);
            progressDrawble.setColor(context.getResources().getColor(R.color.clear));
            progressDrawble.setBackgroundColor(context.getResources().getColor(R.color.clear));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            builder.setProgressBarImage(progressDrawble);
            GenericDraweeHierarchy hierarchy = builder.build();
            simpleDraweeView.setHierarchy(hierarchy);

            simpleDraweeView.setImageURI(Uri.parse(images.get(position).url));
        }else {
            simpleDraweeView.setImageURI(null);
        }
        // Index 0 puts the new page at the front of the container's children; the pager lays pages
        // out by position, not by child order.
        view.addView(imageLayout, 0);
        simpleDraweeView.setOnClickListener(new onItemListner(position,roomName));
        return imageLayout;

    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
    /**
     * Holds the page index and room name captured when the page was built; the image list itself
     * is read from the adapter at click time.
     */
    private class onItemListner implements View.OnClickListener{
        private int index;
        private String roomName;
        public onItemListner(int index,String roomName) {
            this.index = index;
            this.roomName=roomName;
        }

        @Override
        public void onClick(View view) {
            Intent intent =new Intent(context, InnRoomImagesActivity.class);
            intent.putExtra("title",roomName);
            intent.putExtra("index",index);
            intent.putExtra("images",images);
            context.startActivity(intent);


        }
    }
}
