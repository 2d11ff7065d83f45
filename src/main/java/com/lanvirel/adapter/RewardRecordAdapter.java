/*
 * Builds reward history rows from a list of records. Records of type "in" show a prefix and suffix
 * around the sender name and a plus-signed amount; all other records show a prefix before the
 * recipient name and a minus-signed amount. In both cases only the name is tinted grey with a
 * span. The creation time is reformatted to month, day, hours and minutes, and the raw string is
 * shown when parsing fails.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.RewardRecordBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RewardRecordAdapter extends BaseAdapter {

    private ArrayList<RewardRecordBean> recordBeans = new ArrayList<RewardRecordBean>();
    private LayoutInflater inflater;
    private Context context;

    public RewardRecordAdapter(Context context, ArrayList<RewardRecordBean> recordBeans){
        this.context = context;
        this.recordBeans = recordBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Equivalent to size(). recordBeans must not be null, because size() is called on it
        // directly.
        return recordBeans.size() > 0 ? recordBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position, so code handling clicks must
        // look records up by position in its own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_reward, null);
            viewHolder.tvDesp = (TextView) convertView.findViewById(R.id.tvRewardName);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvRewardDate);
            viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tvRewardAmount);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tvRewardMethod);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RewardRecordBean rewardRecordBean = recordBeans.get(position);



        SimpleDateFormat sdfOrg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfNew = new SimpleDateFormat("MM/dd HH:mm");
        // Only the exact string "in" takes the incoming branch; every other value is shown as
        // outgoing. type must be non-null, since equals is called on it.
        if (rewardRecordBean.type.equals("in")){
            String prefix = "来自 ", fromName = rewardRecordBean.fromname, endfix = " 的打赏";
            String combine = prefix + fromName + endfix;
            System.out.println("text size" + combine.length());
            SpannableString ss = new SpannableString(combine);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.text_grey));
            // The prefix is 3 characters and the suffix 4, so the span from 3 to length minus 4
            // covers exactly the sender name. For a 3-character name the text is 10 characters
            // long and the span runs from 3 to 6.
            ss.setSpan(span, 3, ss.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvDesp.setText(ss);
            viewHolder.tvAmount.setText("+" + rewardRecordBean.amount);
        }else {
            String prefix = "打赏给 ", toName = rewardRecordBean.toname;
            String combine = prefix + toName;
            System.out.println("text size" + combine.length());
            SpannableString ss = new SpannableString(combine);

            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.text_grey));

            // The outgoing prefix is 4 characters, so the span from 4 to the end covers only the
            // recipient name.
            ss.setSpan(span, 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvDesp.setText(ss);
            viewHolder.tvAmount.setText("-" + rewardRecordBean.amount);
        }
        viewHolder.tvType.setText(rewardRecordBean.gatewaystr);

        // 时间格式化
        Date orgDate = null;
        // createon is read as yyyy-MM-dd HH:mm:ss and shown as MM/dd HH:mm, which drops the year
        // and the seconds. On a ParseException the raw string is shown instead, so a recycled row
        // never keeps the previous record's date.
        try {
            orgDate = sdfOrg.parse(rewardRecordBean.createon);
            viewHolder.tvDate.setText(sdfNew.format(orgDate));
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.tvDate.setText(rewardRecordBean.createon);
        }

        return convertView;
    }

    class ViewHolder{
        TextView tvDate, tvDesp, tvAmount, tvType;
    }
}
