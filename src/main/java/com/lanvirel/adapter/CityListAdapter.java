package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CityBean;
import com.lanvirel.utils.OtherUtils;

import java.util.List;

/**
 * Lists the cities and districts found by a city search. A district row reads "district(city)",
 * a city row only the city name.
 */
public class CityListAdapter extends BaseAdapter {

    private Context context;
    private List<CityBean> cityBeanList;
    private LayoutInflater inflater;

    public CityListAdapter(Context context, List<CityBean> cityBeanList) {
        this.context = context;
        // Kept by reference: the caller indexes the same list on item click.
        this.cityBeanList = cityBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cityBeanList != null ? cityBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cityBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_list, null);
            viewHolder.tvCityName = (TextView) convertView.findViewById(R.id.item_city_list_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CityBean cityBean = cityBeanList.get(position);
        // 有区域则显示 区域(城市)
        if (OtherUtils.stringIsEmpty(cityBean.regionname)) {
            viewHolder.tvCityName.setText(cityBean.cityname);
        } else {
            viewHolder.tvCityName.setText(cityBean.regionname + "(" + cityBean.cityname + ")");
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvCityName;
    }
}
