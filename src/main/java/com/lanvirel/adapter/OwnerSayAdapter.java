/*
 * Shows owner posts as item_ownersay rows, each with an image, a date and a description. The
 * constructor reads the screen size once. getView sets each newly inflated row's image height to
 * that screen width.
 */
package com.lanvirel.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.OwnerSayBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class OwnerSayAdapter extends BaseAdapter
{
    private List<OwnerSayBean> ownerSayBeans = new ArrayList<OwnerSayBean>();
    Context context;
    LayoutInflater inflater;
    /**
     * Screen width in pixels, read once in the constructor and never refreshed.
     */
    int Width = 0;
    int Height = 0;

    public OwnerSayAdapter(Context context, List<OwnerSayBean> ownerSayBeans)
    {
        this.context = context;
        this.ownerSayBeans = ownerSayBeans;
        inflater = LayoutInflater.from(context);
        // The cast requires context to be an Activity. Any other Context throws
        // ClassCastException.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Width = display.getWidth();
        Height = display.getHeight();
    }

    @Override
    public int getCount()
    {
        // A null list gives 0 rows instead of throwing.
        return ownerSayBeans != null ? ownerSayBeans.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return ownerSayBeans != null ? ownerSayBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder viewHolder = new ViewHolder();
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_ownersay, null);
            viewHolder.simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdSayImage);
            viewHolder.tvSayDate = (TextView) view.findViewById(R.id.tvSayDate);
            viewHolder.tvDesp = (TextView) view.findViewById(R.id.tvDesp);
            // The cast assumes the image's parent in item_ownersay is a LinearLayout. The params
            // are changed once per inflated row, and recycled rows keep them.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.simpleDraweeView.getLayoutParams();
            // For example, on a 1080-pixel-wide screen every image is 1080 pixels tall.
            params.height = Width;
            viewHolder.simpleDraweeView.setLayoutParams(params);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        if(OtherUtils.stringIsNotEmpty(ownerSayBeans.get(position).url)){
            Uri uri=Uri.parse(ownerSayBeans.get(position).url);
            viewHolder.simpleDraweeView.setImageURI(uri);
        }
        else {
            viewHolder.simpleDraweeView.setImageURI(null);
        }
        // createon must be non-null. Only dashes change, so "yyyy-MM-dd" shows as "yyyy/MM/dd".
        viewHolder.tvSayDate.setText(ownerSayBeans.get(position).createon.replace("-","/"));
        viewHolder.tvDesp.setText(ownerSayBeans.get(position).description);
        return view;
    }

    private class ViewHolder
    {
        SimpleDraweeView simpleDraweeView;
        TextView tvSayDate;
        TextView tvDesp;
    }
}
