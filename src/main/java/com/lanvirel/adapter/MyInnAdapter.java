/*
 * Backs a list of MyInnBean rows, filling one item_myinns row per bean with image, name, address,
 * like count and favorite count, and passing taps on each row's cancel button to an outside
 * listener. getView binds each row by position from the shared collections list. Each
 * CancelListener keeps the position it was built with, so the host listener receives a list index,
 * not a bean. The list is kept by reference, not copied.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.MyInnBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;

public class MyInnAdapter extends BaseAdapter
{
    /**
     * Must be non-null, since getCount and getView call it directly.
     */
    private ArrayList<MyInnBean> collections;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional. When it is null, cancel taps do nothing.
     */
    private CollectActionListener collectActionListener;

    public MyInnAdapter(Context context, ArrayList<MyInnBean> collections)
    {
        this.context = context;
        this.collections = collections;
        this.inflater=LayoutInflater.from(context);
    }

    /**
     * Can be called before or after rows are built, because each CancelListener reads this field
     * at click time instead of capturing it.
     */
    public void setCollectActionListener(CollectActionListener collectActionListener){
        this.collectActionListener=collectActionListener;
    }
    @Override
    public int getCount()
    {
        // size() is never negative, so this returns size(). An empty list gives 0 rows.
        return collections.size() > 0 ? collections.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // On a fresh row this holder is filled and stored as the tag. On a recycled row it is
        // replaced by the holder already tagged, so findViewById runs once per inflated view.
        ViewHolder viewHolder=new ViewHolder();
        if(convertView==null)
        {
            convertView=inflater.inflate(R.layout.item_myinns,null);
            // Tagging before the fields are filled still works, because the same holder object is
            // stored and the assignments below are seen later through getTag.
            convertView.setTag(viewHolder);
            viewHolder.sdInn= (SimpleDraweeView) convertView.findViewById(R.id.sdInn);
            viewHolder.tvInnName= (TextView) convertView.findViewById(R.id.tvInnName);
            viewHolder.tvInnPrice= (TextView) convertView.findViewById(R.id.tvInnPrice);
            viewHolder.tvInnAddress= (TextView) convertView.findViewById(R.id.tvInnAddress);
            viewHolder.tvInnDistance= (TextView) convertView.findViewById(R.id.tvInnDistance);
            viewHolder.tvInnLikeNum= (TextView) convertView.findViewById(R.id.tvInnLikeNum);
            viewHolder.btnCancel= (Button) convertView.findViewById(R.id.btnCancel);
            viewHolder.tvInnFoucsNum= (TextView) convertView.findViewById(R.id.tvInnFoucsNum);
        }
        else
        {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        MyInnBean tc=collections.get(position);
        // Recycled rows keep their last image, so the empty case clears it with a null URI instead
        // of leaving the previous picture.
        if(OtherUtils.stringIsNotEmpty(tc.mainimage))
        {
            Uri uri=Uri.parse(tc.mainimage);
            viewHolder.sdInn.setImageURI(uri);
        }
        else
        {
            viewHolder.sdInn.setImageURI(null);
        }

        viewHolder.tvInnName.setText(tc.innname);
        viewHolder.tvInnAddress.setText(tc.address);
        // String.valueOf avoids setText(int), which TextView treats as a string resource id.
        viewHolder.tvInnLikeNum.setText(String.valueOf(tc.likecount));
        viewHolder.tvInnFoucsNum.setText(String.valueOf(tc.favoratecount));

        // A new listener is set on every bind so that a recycled button reports its current
        // position, not the one it first had.
        viewHolder.btnCancel.setOnClickListener(new CancelListener(position));
        return convertView;
    }

    private class ViewHolder
    {
        SimpleDraweeView sdInn;
        TextView tvInnName;
        TextView tvInnPrice;
        TextView tvInnDistance;
        TextView tvInnAddress;
        TextView tvInnLikeNum;
        TextView tvInnFoucsNum;
        Button btnCancel;
    }

    /**
     * Holds the position as it was when the row was bound.
     */
    class CancelListener implements View.OnClickListener{
        private int postion=0;

        CancelListener(int postion){
            this.postion=postion;
        }

        @Override
        public void onClick(View v) {
            if(collectActionListener!=null){
                collectActionListener.onClickedCancelButton(postion);
            }
        }
    }

    /**
     * Implemented by the host to react to a cancel tap. It receives the row's list position.
     */
    public interface CollectActionListener{
        void onClickedCancelButton(int position);
    }
}
