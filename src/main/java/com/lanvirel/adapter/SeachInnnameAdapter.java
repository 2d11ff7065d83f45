/*
 * Binds inn summaries to rows showing an image, a rounded price, the name, the address, like and
 * favourite counts, and a cancel button; the status view is hidden. The cancel button reports the
 * row position to a CollectActionListener that the owner registers. The adapter never removes the
 * entry itself, so the listener has to update the list and refresh. Row views are recycled through
 * a holder kept in the view tag.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.utils.OtherUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：本类提供了用户收藏列表的适配器
 */
public class SeachInnnameAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    private CollectActionListener collectActionListener;

    public void setCollectActionListener(CollectActionListener collectActionListener) {
        this.collectActionListener = collectActionListener;
    }

    public interface CollectActionListener {
        /**
         * Receives the position the row had when it was last bound.
         */
        public void onClickedCancelButton(int pos);
    }

    private ArrayList<InnBean> innBeans;

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or construction fails with
     * a ClassCastException.
     */
    public SeachInnnameAdapter(Context context, List<InnBean> innBeans) {
        this.context = context;
        this.innBeans = (ArrayList<InnBean>) innBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return innBeans.size() > 0 ? innBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, so callers must resolve inns by position in
        // their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 缓存
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collection, null);
            // Tagging before the lookups works because the same holder object is filled in right
            // afterwards.
            convertView.setTag(viewHolder);
            viewHolder.sdInn = (SimpleDraweeView) convertView
                    .findViewById(R.id.sdInn);
            viewHolder.tvInnName = (TextView) convertView
                    .findViewById(R.id.tvInnName);
            viewHolder.tvInnPrice = (TextView) convertView
                    .findViewById(R.id.tvInnPrice);
            viewHolder.tvInnAddress = (TextView) convertView
                    .findViewById(R.id.tvInnAddress);
            viewHolder.tvInnDistance = (TextView) convertView
                    .findViewById(R.id.tvInnDistance);
            viewHolder.tvInnLikeNum = (TextView) convertView
                    .findViewById(R.id.tvInnLikeNum);
            viewHolder.btnCancel = (TextView) convertView
                    .findViewById(R.id.btnCancel);
            viewHolder.tvInnFoucsNum = (TextView) convertView
                    .findViewById(R.id.tvInnFoucsNum);
            viewHolder.tvStatus = (TextView) convertView
                    .findViewById(R.id.tvStatus);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InnBean tc = innBeans.get(position);
        // When mainimage is empty, the image view is cleared.
        if (OtherUtils.stringIsNotEmpty(tc.mainimage)) {
            Uri uri = Uri.parse(tc.mainimage);
            viewHolder.sdInn.setImageURI(uri);
        } else {
            viewHolder.sdInn.setImageURI(null);
        }

        viewHolder.tvInnPrice.setVisibility(View.VISIBLE);
        Double price = tc.price;
        // The "#" pattern prints no decimals and rounds half to even, so 128.4 becomes "128" and
        // 199.5 becomes "200". The span then enlarges every character after the currency sign by
        // 1.2 times.
        DecimalFormat df = new DecimalFormat("#");
        SpannableString ss = new SpannableString("￥" + df.format(price));
        ss.setSpan(new RelativeSizeSpan(1.2f), 1, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.tvInnPrice.setText(ss);

        viewHolder.tvInnName.setText(tc.innname);
        viewHolder.tvInnAddress.setText(tc.address);
        // like must be non-null, because its total is read directly.
        viewHolder.tvInnLikeNum.setText(String.valueOf(tc.like.total));
        viewHolder.tvInnFoucsNum.setText(String.valueOf(tc.favorate));
        // A new listener is attached on every bind, so a recycled button reports its current
        // position rather than the position it had when first created.
        viewHolder.btnCancel.setOnClickListener(new CancelListener(position));
        viewHolder.tvStatus.setVisibility(View.GONE);
        return convertView;
    }

    class CancelListener implements View.OnClickListener {
        private int postion = 0;

        CancelListener(int postion) {
            this.postion = postion;
        }


        @Override
        public void onClick(View v) {

            // Clicks made before any listener is registered are ignored.
            if (collectActionListener != null) {
                collectActionListener.onClickedCancelButton(postion);
            }

        }
    }

    private class ViewHolder {
        SimpleDraweeView sdInn;
        TextView tvInnName, tvInnPrice, tvInnAddress, tvInnLikeNum,
                tvInnDistance;
        TextView btnCancel;
        TextView tvInnFoucsNum;
        TextView tvStatus;

    }
}
