/*
 * Shows a list of orders, one item_order row each, and turns taps on a row's call icon, message
 * icon and detail text into actions. The call icon opens a sheet of phone numbers that dials, the
 * message icon opens one that sends SMS, and the detail text opens DetailActivity. getView
 * attaches a position-carrying OrderClickedListener to all three views, and onClick dispatches on
 * the tapped view's id. The two sheet methods store the chosen order in selectedOrderBean before
 * showing the sheet. The shared sheet listeners later read the number from that field by button
 * index.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvirel.activity.DetailActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.OrderBean;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.ActionSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MyOrderAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null; getCount and getView use it directly by position.
     */
    private ArrayList<OrderBean> collections;
    /**
     * Passed to ActionSheet.createBuilder to host both sheets.
     */
    private FragmentManager fragmentManager;
    /**
     * Phone index to number lookup in the sheet listeners reads from this bean. Each sheet method
     * sets it just before opening.
     */
    private OrderBean selectedOrderBean;

    public MyOrderAdapter(Context context, ArrayList<OrderBean> collections, FragmentManager fragmentManager)
    {
        this.context = context;
        this.collections = collections;
        this.inflater = LayoutInflater.from(context);
        this.fragmentManager=fragmentManager;
    }

    @Override
    public int getCount()
    {
        return collections.size() > 0 ? collections.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null)
        {
            // Inflating with a null parent means the XML root's layout_ attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.item_order, null);
            convertView.setTag(viewHolder);
            viewHolder.tvInnName = (TextView) convertView.findViewById(R.id.tvInnName);
            viewHolder.tvInnDate = (TextView) convertView.findViewById(R.id.tvInnDate);
            viewHolder.tvInnType = (TextView) convertView.findViewById(R.id.tvInnType);
            viewHolder.tvInnDetail = (TextView) convertView.findViewById(R.id.tvInnDetail);
            viewHolder.ivCall= (ImageView) convertView.findViewById(R.id.ivCall);
            viewHolder.ivMesseage=(ImageView)convertView.findViewById(R.id.ivMessage);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderBean orderBean=collections.get(position);
        viewHolder.tvInnName.setText(orderBean.innname);
        viewHolder.tvInnDate.setText(orderBean.bookinfostr);
        viewHolder.tvInnType.setText(orderBean.roomtypename);

        // One listener type serves all three views. onClick tells them apart by view id, so these
        // ids must match its case labels.
        viewHolder.ivCall.setOnClickListener(new OrderClickedListener(position));
        viewHolder.ivMesseage.setOnClickListener(new OrderClickedListener(position));
        viewHolder.tvInnDetail.setOnClickListener(new OrderClickedListener(position));
        return convertView;
    }

    class ViewHolder
    {
        TextView tvInnName;
        TextView tvInnDate;
        TextView tvInnType;
        TextView tvInnDetail;
        ImageView ivCall;
        ImageView ivMesseage;
    }

    class OrderClickedListener implements View.OnClickListener{
        private int position;

        public OrderClickedListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // A view id not listed here falls through with no action.
            switch(v.getId()){
                case R.id.ivMessage:
                    showMessageActionSheet(position);
                    break;
                case R.id.ivCall:
                    showPhoneActionSheet(position);
                    break;
                case R.id.tvInnDetail:
                    enterOrderDetail(position);
                    break;
            }
        }
    }

    private void showPhoneActionSheet(int position){
        // Set before anything else because the sheet listeners look up the tapped number through
        // this field, not through position.
        this.selectedOrderBean=collections.get(position);
        // A null list shows a toast saying the inn is delisted or has no phone, and no sheet
        // opens. Only null is checked; an empty list still reaches the sheet.
        if (selectedOrderBean.innphone == null) {
            Toast.makeText(context, "该客栈已下架或暂无电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sheet buttons follow innphone order, so the button index maps straight back to
        // innphone.get(index).
        String[] titles=collections.get(position).innphone.toArray(new String[0]);
        ActionSheet.createBuilder(context, fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(titles)
                .setCancelableOnTouchOutside(true).setListener(actionPhoneSheetListener).show();
    }

    private void showMessageActionSheet(int position){
        this.selectedOrderBean=collections.get(position);
        if (selectedOrderBean.innphone == null) {
            Toast.makeText(context, "该客栈已下架或暂无电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same index-to-number mapping as the phone sheet; only the listener differs.
        String[] titles=collections.get(position).innphone.toArray(new String[0]);
        ActionSheet.createBuilder(context, fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(titles)
                .setCancelableOnTouchOutside(true).setListener(actionMessageSheetListener).show();
    }

    /**
     * Builds a one-night range starting today from the device clock, formatted yyyy-MM-dd.
     * DAY_OF_YEAR addition rolls over month and year, so the last day of a year gives the first
     * day of the next year as enddate.
     */
    private void enterOrderDetail(int position){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String fromdate = sdf.format(cal.getTime());

        cal.add(Calendar.DAY_OF_YEAR, 1);
        String enddate = sdf.format(cal.getTime());
        Intent it = new Intent(context, DetailActivity.class);
        it.putExtra("innid", collections.get(position).id);
        // NEW_TASK lets startActivity succeed when context is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("fromdate", fromdate);
        it.putExtra("enddate", enddate);
        context.startActivity(it);
    }

   private ActionSheet.ActionSheetListener actionPhoneSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            // index is the tapped button's position, which matches innphone order because the
            // titles came from innphone.toArray.
            OtherUtils.DialPhone(context,selectedOrderBean.innphone.get(index));
        }
    };

    private ActionSheet.ActionSheetListener  actionMessageSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            // Same lookup as the phone listener, but the number goes to SMS instead of the dialer.
            OtherUtils.SendSMS(context,selectedOrderBean.innphone.get(index));
        }
    };
}
