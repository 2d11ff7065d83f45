/*
 * Lists inns with a selection icon per row and keeps the checked state in a static map from row
 * position to boolean. The constructor replaces that map and marks every current position with the
 * given status. A row tap flips its entry and redraws the list. Other code reads or swaps the
 * selection through the static accessors.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.MyClerkInnBean;

import java.util.HashMap;
import java.util.List;

public class ClerkInnAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyClerkInnBean> clerkInnBeanList;
    private LayoutInflater mInflater;
    /**
     * Static, so each new adapter resets the state seen by any earlier instance and by static
     * callers; its keys are row positions, not inn ids.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public ClerkInnAdapter(Context context, List<MyClerkInnBean> clerkInnBeanList, boolean status) {
        this.mContext = context;
        this.clerkInnBeanList = clerkInnBeanList;
        this.mInflater = LayoutInflater.from(context);
        isSelected = new HashMap<>();
        initSelectStatus(status);
    }

    private void initSelectStatus(boolean status) {
        // Covers positions 0 to size-1 as they are at construction. getView and clicks unbox these
        // entries, so every shown position needs one.
        for (int m = 0; m < this.clerkInnBeanList.size(); m++) {
            getIsSelected().put(m, status);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ClerkInnAdapter.isSelected = isSelected;
    }

    @Override
    public int getCount() {
        return this.clerkInnBeanList.size() > 0 ? this.clerkInnBeanList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            view = mInflater.inflate(R.layout.item_clerkinn, null);
            view.setTag(viewHolder);
            viewHolder.tvInnName = (TextView) view.findViewById(R.id.tvInnName);
            viewHolder.ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        MyClerkInnBean clerkInnBean = this.clerkInnBeanList.get(position);
        viewHolder.tvInnName.setText(clerkInnBean.innname);

        // The icon is set on every bind, in both branches, so a recycled view shows this row's
        // state.
        if (getIsSelected().get(position)) {
            viewHolder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_clerk_inn_selected));
        } else {
            viewHolder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_clerk_inn_select));
        }
        view.setOnClickListener(new ItemClickListener(position));
        return view;
    }

    private static class ViewHolder {
        TextView tvInnName;
        ImageView ivSelect;
    }

    private class ItemClickListener implements View.OnClickListener {
        private int postion;

        public ItemClickListener(int p) {
            this.postion = p;
        }

        @Override
        public void onClick(View view) {
            // Toggles the stored flag, then notifyDataSetChanged rebinds the rows so the icon
            // follows the map.
            boolean status = getIsSelected().get(postion);
            getIsSelected().put(postion, !status);
            notifyDataSetChanged();
        }
    }
}
