/*
 * Shows search suggestions built from points of interest, and starts HotelListActivity with a
 * SearchCondition when one is tapped. Row 0 is worded and colored as a search by feature tag;
 * every other row is a search near that place. The click listener uses the same split by index.
 * Row 0 reuses the adapter's SearchCondition with the tag set. Other rows build a new condition
 * from its dates plus the place's coordinates.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.activity.HotelListActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.PoiBean;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.OtherUtils;

import java.util.List;

public class PoiListAdapter extends BaseAdapter {
    private Context context;
    private List<PoiBean> poiBeanList;
    /**
     * Shared with the caller by reference; tapping row 0 writes hoteltag and regionname into this
     * same object.
     */
    private  SearchCondition searchCondition;
    private LayoutInflater layoutInflater;
    public PoiListAdapter(Context context, List<PoiBean> poiBeanList, SearchCondition searchCondition) {
        this.context = context;
        this.poiBeanList=poiBeanList;
        this.searchCondition=searchCondition;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return poiBeanList != null ? poiBeanList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return poiBeanList != null ? poiBeanList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler viewHodler = new ViewHodler();
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_innname_seach, null);
            view.setTag(viewHodler);
            viewHodler.tvName = (TextView) view.findViewById(R.id.innName);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // Position 0 reads as a search for inns with that feature, in special_search_text color.
        // Other rows read as a search for inns near that place, in text_red.
        if(i==0){
            viewHodler.tvName.setText("查找\""+poiBeanList.get(i).name+"\"特色客栈");
            // Both branches set a color so a recycled row never keeps the other row style.
            viewHodler.tvName.setTextColor(OtherUtils.getColor(context,R.color.special_search_text));
        }else{
            viewHodler.tvName.setText("查找\""+poiBeanList.get(i).name+"\"附近的客栈");
            viewHodler.tvName.setTextColor(OtherUtils.getColor(context,R.color.text_red));
        }
        // Rebound on each call so that a recycled row searches with its current index.
        view.setOnClickListener(new itemClickListener(i));
        return view;
    }

    private class ViewHodler {
        private TextView tvName;
    }

    private class itemClickListener implements View.OnClickListener{
        int index;
        public  itemClickListener(int i){
            this.index=i;
        }
        @Override
        public void onClick(View view) {
            Intent intent3 = new Intent(context, HotelListActivity.class);

            SearchCondition search = new SearchCondition();
            if (index == 0) {
                // Takes the adapter's condition itself instead of a copy, so the tag and region
                // name set next stay in it for later clicks and for the caller. The new object
                // made above is dropped.
                search = searchCondition;
                search.hoteltag = poiBeanList.get(index).name;
                search.regionname="\""+poiBeanList.get(index).name+"\"特色的客栈";
            } else {
                // Only the two dates are carried over; other fields of searchCondition are left at
                // the new object's defaults.
                search.fromdate = searchCondition.fromdate;
                search.enddate = searchCondition.enddate;
                // location must be non-null for every row after the first.
                search.lat =poiBeanList.get(index).location.lat;
                search.lng=poiBeanList.get(index).location.lng;
                search.regionname=poiBeanList.get(index).name+"附近的客栈";
            }
            // putExtra accepts SearchCondition only if it is Serializable or Parcelable.
            intent3.putExtra("searchCondition", search);
            context.startActivity(intent3);
        }
    }
}
