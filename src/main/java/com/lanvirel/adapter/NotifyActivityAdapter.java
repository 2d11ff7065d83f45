/*
 * Lists notification entries as item_notify_remind rows. Each row shows a title, content, a
 * shortened creation time and a fixed placeholder image. Tapping a row opens EventActivity with
 * the entry's url and title. getView binds by position and gives each row a click listener that
 * holds that row's bean, so a tap uses the bean the row was last bound with.
 */
package com.lanvirel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.EventActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.NotifyRemindBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;

public class NotifyActivityAdapter extends BaseAdapter {
    private ArrayList<NotifyRemindBean> notifyRemindList;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * The context is kept as an Activity, so startActivity works without NEW_TASK.
     */
    public NotifyActivityAdapter(ArrayList<NotifyRemindBean> notifyRemindList,Activity context) {
        this.notifyRemindList = notifyRemindList;
        this.inflater = LayoutInflater.from(context);
        this.activity=context;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; a null list throws here.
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
        // Only the placeholder is set; this adapter binds no image URI.
        viewHolder.sdRemind.getHierarchy().setPlaceholderImage(R.drawable.ic_miot90);
        viewHolder.tvTitle.setText(notifyRemindBean.title);
        viewHolder.tvContent.setText(notifyRemindBean.content);
        viewHolder.tvTime.setText(formateTime(notifyRemindBean.createon));
        // Replaced on each bind so that a recycled row opens its current entry.
        convertView.setOnClickListener(new onItemLister(notifyRemindBean));
        return convertView;
    }

    /**
     * Drops the first 5 and last 3 characters, then turns dashes into slashes. For example, a
     * 19-character "yyyy-MM-dd HH:mm:ss" becomes substring(5,16) "MM-dd HH:mm", then "MM/dd
     * HH:mm". Input rejected by stringIsNotEmpty gives "". Input shorter than 8 characters makes
     * substring throw, and the raw text is returned.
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
            Intent starter = new Intent(activity, EventActivity.class);
            starter.putExtra("url",notifyRemindBean.url);
            starter.putExtra("title",notifyRemindBean.title);
            activity.startActivity(starter);
        }
    }

}
