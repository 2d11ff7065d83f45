/*
 * Lists notification entries as item_notify_remind rows showing the sender's avatar, title,
 * content and a shortened creation time. Tapping a row opens MyCouponActivity when the entry's
 * data.tgt is "couponlist", and otherwise opens NewPersonActivity for the entry's fromuid. Each
 * row's click listener holds the bean it was bound with.
 */
package com.lanvirel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.MyCouponActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.activity.PersonActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.NotifyRemindBean;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;

public class NotifyRemindAdapter extends BaseAdapter {
    private ArrayList<NotifyRemindBean> notifyRemindList;
    private LayoutInflater inflater;
    private Activity activity;
    public NotifyRemindAdapter(ArrayList<NotifyRemindBean> notifyRemindList,Activity context) {
        this.notifyRemindList = notifyRemindList;
        this.inflater = LayoutInflater.from(context);
        this.activity=context;
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return notifyRemindList.size() > 0 ? notifyRemindList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=new ViewHolder();
        if(convertView==null)
        {
            convertView=inflater.inflate(R.layout.item_notify_remind,null);
            viewHolder.sdRemind= (SimpleDraweeView) convertView.findViewById(R.id.item_remind_sd);
            viewHolder.tvTitle= (TextView) convertView.findViewById(R.id.item_remind_title);
            viewHolder.tvContent= (TextView) convertView.findViewById(R.id.item_remind_content);
            viewHolder.tvTime= (TextView) convertView.findViewById(R.id.item_remind_time);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        NotifyRemindBean notifyRemindBean=notifyRemindList.get(position);

        // Both userinfo and its avatar are checked. If either is missing, the image is cleared so
        // a recycled row does not keep the previous avatar.
        if(notifyRemindBean.userinfo!=null&&OtherUtils.stringIsNotEmpty(notifyRemindBean.userinfo.avatar)){
            Uri uri=Uri.parse(notifyRemindBean.userinfo.avatar);
            viewHolder.sdRemind.setImageURI(uri);
        }
        else {
            viewHolder.sdRemind.setImageURI(null);
        }
        viewHolder.tvTitle.setText(notifyRemindBean.title);
        viewHolder.tvContent.setText(notifyRemindBean.content);
        viewHolder.tvTime.setText(formateTime(notifyRemindBean.createon));
        // Replaced on each bind so that a recycled row acts on its current entry.
        convertView.setOnClickListener(new onItemLister(notifyRemindBean));
        return convertView;
    }

    /**
     * Removes 5 leading and 3 trailing characters and swaps "-" for "/". For example, "yyyy-MM-dd
     * HH:mm:ss" becomes "MM/dd HH:mm". Input under 8 characters makes substring throw, and the raw
     * text is shown. Empty input gives "".
     */
    private String formateTime(String time){
        String result="";
        if(OtherUtils.stringIsNotEmpty(time)){
            try {
                result= time.substring(5,time.length()-3).replace("-","/");
            }catch (Exception e){
                result=time;
            }
        }
        return result;
    }

    class ViewHolder{
        SimpleDraweeView sdRemind;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
    }

    private class onItemLister implements View.OnClickListener{
        NotifyRemindBean notifyRemindBean;
        public onItemLister(NotifyRemindBean notifyRemindBean){
            this.notifyRemindBean=notifyRemindBean;
        }
        @Override
        public void onClick(View view) {
            Intent it=new Intent(activity,PersonActivity.class);
            // data and data.tgt must be non-null here, since equals is called on tgt directly. The
            // comparison is exact and case-sensitive.
            if(notifyRemindBean.data.tgt.equals("couponlist"))
            {
                it = new Intent(activity, MyCouponActivity.class);
                // NEW_TASK is set only in this branch; the profile branch starts without it.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(it);
            }
            else
            {
                SelectedUser selectedUser=new SelectedUser();
                selectedUser.uid = notifyRemindBean.fromuid;
                Intent itNewPerson = new Intent(activity, NewPersonActivity.class);
                // NewPersonActivity receives the sender's uid under the key "uid".
                itNewPerson.putExtra("uid", selectedUser.uid);
                activity.startActivity(itNewPerson);

            }

        }
    }

}
