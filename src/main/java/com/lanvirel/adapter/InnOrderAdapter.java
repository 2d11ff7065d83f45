/*
 * Binds each guest order in a list to a row showing the guest name and phone, the booking info
 * text and the room type name. Each row has three tappable views, and their clicks go through a
 * position-holding listener to one of three actions. The call and message actions store the tapped
 * order in a shared field and open an action sheet listing the inn's phone numbers. The sheet
 * listener then reads that field, so a sheet always acts on the order that opened it last. The
 * detail action opens the inn's detail screen with a one-night stay starting today.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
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

/**
 * List adapter over order beans; the list is held by reference, so changes made to it by the
 * caller show up after the list is notified.
 */
public class InnOrderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderBean> collections;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    /**
     * Written just before either phone sheet is shown and read by that sheet's button listener; a
     * later tap on another row replaces it.
     */
    private OrderBean selectedOrderBean;
    public InnOrderAdapter(Context context, ArrayList<OrderBean> collections, FragmentManager fragmentManager) {
        this.context = context;
        this.collections = collections;
        inflater = LayoutInflater.from(context);
        this.fragmentManager=fragmentManager;
    }

    @Override
    public int getCount() {
        // Same as the list size; an empty list gives zero rows.
        return collections.size()>0?collections.size():0;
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
        // A new holder is built on every call, but when a recycled view comes in it is replaced by
        // the one stored in the view's tag.
        ViewHolder viewHolder=new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order,null);
            // The tag is set before the fields are filled; the tagged object is the same instance,
            // so the later assignments still reach it.
            convertView.setTag(viewHolder);
            viewHolder.tvInnName=(TextView)convertView.findViewById(R.id.tvInnName);
            viewHolder.tvInnDate=(TextView)convertView.findViewById(R.id.tvInnDate);
            viewHolder.tvInnType=(TextView)convertView.findViewById(R.id.tvInnType);
            viewHolder.tvInnDetail=(TextView)convertView.findViewById(R.id.tvInnDetail);
            viewHolder.ivCall =(ImageView) convertView.findViewById(R.id.ivCall);
            viewHolder.ivMesseage=(ImageView) convertView.findViewById(R.id.ivMessage);
        }else
            viewHolder = (ViewHolder)convertView.getTag();
        OrderBean orderBean=collections.get(position);
        // Name and phone are joined by two spaces, and the span enlarges only the name. For
        // example, a name of length 3 gives a span over characters 0 to 3, and the phone part
        // keeps the normal size.
        SpannableString spannableString = new SpannableString(orderBean.guestname+"  "+orderBean.guestphone);
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, orderBean.guestname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvInnName.setText(spannableString);
        viewHolder.tvInnDate.setText(orderBean.bookinfostr);
        viewHolder.tvInnType.setText(orderBean.roomtypename);
        // Fresh listeners are attached on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        viewHolder.ivCall.setOnClickListener(new OrderClickedListener(position));
        viewHolder.ivMesseage.setOnClickListener(new OrderClickedListener(position));
        viewHolder.tvInnDetail.setOnClickListener(new OrderClickedListener(position));
        return convertView;
    }

    class ViewHolder {
        TextView tvInnName;
        TextView tvInnDate;
        TextView tvInnType;
        TextView tvInnDetail;
        ImageView ivCall;
        ImageView ivMesseage;
    }
    /**
     * One listener class serves all three views in a row and picks the action by the clicked
     * view's id; any other id does nothing.
     */
    class OrderClickedListener implements View.OnClickListener{
        private int position;
        public OrderClickedListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case  R.id.ivMessage:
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
    /**
     * The button index matches the index in innphone, because the sheet's button titles are built
     * from that same list in the same order.
     */
    private ActionSheet.ActionSheetListener actionPhoneSheetListener=new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
          OtherUtils.DialPhone(context, selectedOrderBean.innphone.get(index));
        }
    };
    private ActionSheet.ActionSheetListener actionMessageSheetListener=new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            OtherUtils.SendSMS(context,selectedOrderBean.innphone.get(index));
        }
    };
    /**
     * Sets the shared selected order first, so the sheet listener dials a number from this order.
     * A missing phone list ends with a toast and no sheet.
     */
    private void showPhoneActionSheet(int position) {
        selectedOrderBean=collections.get(position);
        if (selectedOrderBean.innphone == null) {
            Toast.makeText(context, "该客栈已下架或暂无电话", Toast.LENGTH_SHORT).show();
            return;
        }
        String [] titls=collections.get(position).innphone.toArray(new String[0]);
        ActionSheet.createBuilder(context, fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(titls)
                .setCancelableOnTouchOutside(true)
                .setListener(actionPhoneSheetListener).show();
    }
    /**
     * Works like the phone sheet, but shows the same numbers under a listener that sends an SMS
     * instead of dialing.
     */
    private void showMessageActionSheet(int position) {
        selectedOrderBean=collections.get(position);
        if (selectedOrderBean.innphone == null) {
            Toast.makeText(context, "该客栈已下架或暂无电话", Toast.LENGTH_SHORT).show();
            return;
        }
        String [] titls=collections.get(position).innphone.toArray(new String[0]);
        ActionSheet.createBuilder(context, fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(titls)
                .setCancelableOnTouchOutside(true)
                .setListener(actionMessageSheetListener).show();
    }
    /**
     * Builds a check-in date of today and a check-out date of the next day, both in yyyy-MM-dd
     * form, and passes them with the order's id as the inn id. Adding to DAY_OF_YEAR also rolls
     * over month and year ends.
     */
    private void enterOrderDetail(int position) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String fromdate = sdf.format(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 1); // 增加一天
        String enddate= sdf.format(cal.getTime());
        Intent it=new Intent(context,DetailActivity.class);
        it.putExtra("innid",collections.get(position).id);
        // This flag lets startActivity succeed when the adapter's context is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("fromdate",fromdate);
        it.putExtra("enddate",enddate);
        context.startActivity(it);
    }

}
