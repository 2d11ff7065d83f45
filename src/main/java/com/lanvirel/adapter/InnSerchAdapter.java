/*
 * Lists inn names from a search, one text row per result, with every row drawn in the text color
 * given to the constructor.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnNameSerch;

import java.util.ArrayList;

/**
 * Unlike the other list adapters, this one returns the real entry from getItem and uses the
 * position as the item id.
 */
public class InnSerchAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InnNameSerch> innNameSerchList=new ArrayList<>();
    private LayoutInflater inflater;
    private int textColor;
    public InnSerchAdapter(Context context, ArrayList<InnNameSerch> innNameSerchList,int textColor) {
        this.context = context;
        this.innNameSerchList = innNameSerchList;
        inflater = LayoutInflater.from(context);
        this.textColor=textColor;
    }

    @Override
    public int getCount() {
        return innNameSerchList.size();
    }

    @Override
    public Object getItem(int position) {
        return innNameSerchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call; for a recycled view it is replaced by the holder
        // stored in the view's tag.
        ViewHolder viewHolder=new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_innname_seach,null);
            convertView.setTag(viewHolder);
            viewHolder.tvName =(TextView)convertView.findViewById(R.id.innName);
        }else
             viewHolder = (ViewHolder)convertView.getTag();

        // The color is applied on every bind, so recycled rows always use the adapter's color.
        viewHolder.tvName.setTextColor(textColor);
        viewHolder.tvName.setText(innNameSerchList.get(position).innname);
        return convertView;
    }
    private class ViewHolder {
     public TextView tvName;
    }
}
