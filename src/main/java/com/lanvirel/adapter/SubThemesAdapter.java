/*
 * Lists theme sections, each row holding a subtheme title and an embedded inn list backed by its
 * own HotelListAdapter. The adapter also serves as the scroll listener and header source for a
 * PinnedHeaderListView. A row shows its title only where its subtheme name differs from the
 * previous row's name. The pinned header shows the name of the section at the top and switches to
 * a pushed state where two adjacent names differ. Inn clicks record the section index and inn
 * index in static fields and start the detail screen for a result, so the context must be a
 * SubthemeActivity.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.SubthemeActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.DetailThemesBean;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.widget.MiotInnItem;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题adapter的新需求 下拉展示：HeaderView根据顶部View吸顶移动 根据下拉的滚动条切换当前HeaderView
 * item中有listview，直接把item的listview传进来，就把item添加过去
 */
public class SubThemesAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    private static final String TAG = SubThemesAdapter.class.getSimpleName();

    private Context mContext;

    private List<DetailThemesBean> mData;
    private LayoutInflater mLayoutInflater;

    /**
     * Both fields are static, so all instances share them and they hold the last click until the
     * next one. Both are set just before the detail screen starts.
     */
    public static int currentIndex;
    public static int subCurrentIndex;


    public SubThemesAdapter(Context pContext, List<DetailThemesBean> pData) {
        mContext = pContext;
        mData = pData;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            view = mLayoutInflater.inflate(R.layout.item_subtheme, null);
            viewHolder = new ViewHolder();

            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.miotListView = (MiotListView) view.findViewById(R.id.innListview);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }


        // A fresh inner adapter and fresh listeners are built on every bind, so in a recycled row
        // they always point at the inn list of the current position.
        HotelListAdapter hotelListAdapter = new HotelListAdapter(mContext, mData.get(position).innlist);
        hotelListAdapter.setOnInnItemActionListener(new innItemActionListener(mData.get(position).innlist, hotelListAdapter));
        viewHolder.miotListView.setAdapter(hotelListAdapter);

        viewHolder.miotListView.setOnItemClickListener(new itemClickListener(mData.get(position).innlist, position));

        if (needTitle(position)) {
            viewHolder.title.setText(mData.get(position).subthemes.name);
            viewHolder.title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null. needTitle, isMove and configurePinnedHeader
        // treat null as having no header.
        return mData != null && position < getCount() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is given the first visible position; other list types ignore
        // the scroll.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    // 0：不显示头部，1：显示头部，2：头部正在被推动
    @Override
    public int getPinnedHeaderState(int position) {
        // Here list positions run one ahead of data indexes, so position 0 or an empty adapter
        // means no header. With names A, A, B, position 2 compares data items 1 and 2, finds
        // different names and returns 2, while position 1 returns 1.
        if (getCount() == 0 || position - 1 < 0) {
            return 0;
        }
        return isMove((position - 1)) ? 2 : 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpaha) {
        // Uses the same one-ahead offset as getPinnedHeaderState. A missing item or an empty name
        // leaves the header text as it was.
        DetailThemesBean itemEntity = (DetailThemesBean) getItem(position - 1);
        String headerValue = "";
        if (itemEntity != null) {
            headerValue = itemEntity.subthemes.name;
        }
        Log.e(TAG, "header = " + headerValue);
        if (!TextUtils.isEmpty(headerValue)) {
            TextView headerTextView = (TextView) headerView.findViewById(R.id.header);
            headerTextView.setText(headerValue);
        }

    }

    /**
     * 返回这个位置的数据是不是一个新的分类开始的标志
     */
    private boolean needTitle(int position) {
        // Example: names A, A, B show titles at positions 0 and 2 only. A null item or a null name
        // hides the title.
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        DetailThemesBean currentEntity = (DetailThemesBean) getItem(position);
        DetailThemesBean previousEntity = (DetailThemesBean) getItem(position - 1);
        if (null == currentEntity || null == previousEntity) {
            return false;
        }
        String currentHeader = currentEntity.subthemes.name;
        String previousHeader = previousEntity.subthemes.name;
        if (null == previousHeader || null == currentHeader) {
            return false;
        }
        return !currentHeader.equals(previousHeader) ? true : false;
    }

    /**
     * 传进来的是第一个可见项，这个项目跟下一个项目进行比较， 判断是不是正在吸顶移动的状态
     */
    private boolean isMove(int position) {

        DetailThemesBean currentEntity = (DetailThemesBean) getItem(position);
        DetailThemesBean nextEntity = (DetailThemesBean) getItem(position + 1);

        // The last item has no next entry, so the header is never in the pushed state there.
        if (null == currentEntity || null == nextEntity) {
            return false;
        }
        String currentHeader = currentEntity.subthemes.name;
        String nextHeader = nextEntity.subthemes.name;
        if (null == currentHeader || null == nextHeader) {
            return false;
        }
        return !currentHeader.equals(nextHeader) ? true : false;
    }


    private class ViewHolder {

        MiotListView miotListView;
        TextView title;
    }

    class itemClickListener implements AdapterView.OnItemClickListener {

        ArrayList<InnBean> innlist = new ArrayList<>();
        int index = 0;

        public itemClickListener(ArrayList<InnBean> innlist, int index) {
            // The list passed in replaces the empty list the field starts with.
            this.innlist = innlist;
            this.index = index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent it = new Intent(mContext, DetailActivity.class);
            // Stored statically before the launch with request code 100: index is the section that
            // was opened and position is the inn within that section.
            subCurrentIndex = position;
            currentIndex = index;


            // The extras carry the inn id, today and tomorrow as the stay dates, the inn itself,
            // and a tag naming this adapter as the source.
            it.putExtra("innid", innlist.get(position).id);
            it.putExtra("fromdate", DateTimeUtils.generateCurrentDateString());
            it.putExtra("enddate", DateTimeUtils.generateTomorrowString());
            it.putExtra("innBean", (innlist.get(position)));
            it.putExtra("from", "SubThemesAdapter");
            ((SubthemeActivity) mContext).startActivityForResult(it, 100);
        }

    }

    class innItemActionListener implements MiotInnItem.InnItemActionListener {

        ArrayList<InnBean> innlist;
        HotelListAdapter hotelListAdapter;

        public innItemActionListener(ArrayList<InnBean> innlist, HotelListAdapter hotelListAdapter) {
            this.hotelListAdapter = hotelListAdapter;
            this.innlist = innlist;
        }

        @Override
        public void onSucceedAddToCollection(String innid, int postion, String favorate, String message) {
            // Marks the inn at postion in this section's list as favourited and redraws only the
            // inner list; the failure callbacks change nothing.
            this.innlist.get(postion).favorate = 1;
            hotelListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailedAddToCollection(String errorMessage) {

        }

        @Override
        public void onSucceedCancel(String innid, int postion, String favorate, String message) {
            // Clears the favourite mark in the same way and redraws only this section's inner
            // list.
            this.innlist.get(postion).favorate = 0;
            hotelListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailedCancel(String errorMessage) {

        }
    }


}
