/*
 * Shows search history entries as single text rows. Entries of type "0" show a city, written as
 * region followed by the city in parentheses when a region is set. All other entries show an inn
 * name. The list is read directly on each call, so the caller owns any changes to it and must
 * refresh the adapter after them.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.SearchHistoryBean;
import com.lanvirel.utils.OtherUtils;

import java.util.List;

public class SeachHistotyAdapter extends BaseAdapter {

    Context context;

    List<SearchHistoryBean> searchHistoryBeans;

    public SeachHistotyAdapter(Context context, List<SearchHistoryBean> searchHistoryBeans) {
        this.context = context;
        this.searchHistoryBeans = searchHistoryBeans;
    }

    @Override
    public int getCount() {
        // searchHistoryBeans must not be null, because size() is called without a check.
        return searchHistoryBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return searchHistoryBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 缓存
        ViewHodler viewHodler = new ViewHodler();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_search_history, null);
            viewHodler.textView = (TextView) convertView
                    .findViewById(R.id.item_cityname_tv);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // type must be non-null, since equals is called on it. A city entry needs cityBean set,
        // and any other entry needs innNameSerch set.
        if (searchHistoryBeans.get(position).type.equals("0")) {

            if (searchHistoryBeans.get(position).type != null && !searchHistoryBeans.get(position).type.equals("2")) {
                // Example: region "X" in city "Y" displays as "X(Y)", while an empty region
                // displays just "Y".
                if (OtherUtils.stringIsEmpty(searchHistoryBeans.get(position).cityBean.regionname)) {
                    viewHodler.textView.setText(searchHistoryBeans.get(position).cityBean.cityname);
                } else {
                    // 如果有区域，则展示区域
                    viewHodler.textView.setText(searchHistoryBeans.get(position).cityBean.regionname + "("+searchHistoryBeans.get(position).cityBean.cityname+")");
                }
            }else{
                viewHodler.textView.setText(searchHistoryBeans.get(position).cityBean.cityname);
            }
        } else {
            viewHodler.textView.setText(searchHistoryBeans.get(position).innNameSerch.innname);
        }
        return convertView;
    }

    private class ViewHodler {
        TextView textView;
    }
}
