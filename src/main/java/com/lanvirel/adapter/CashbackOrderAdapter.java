/*
 * Fills a list of cashback orders, one row per OrderBean. Each row shows the inn name, a trimmed
 * booking time, either the cashback amount or a no-cashback label, and an optional colored remark.
 * The call, message and detail views in each row get an OrderClickedListener bound to the row
 * position, and that listener picks an action by view id. Call and message taps store the order in
 * selectedOrderBean and open an ActionSheet listing its phone numbers; the chosen index is then
 * dialed or texted from that same stored order. The detail tap starts DetailActivity for the
 * order's id, with today and tomorrow as the date range.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

public class CashbackOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<OrderBean> collections;
    private FragmentManager fragmentManager;
    /**
     * Order whose phones the last opened sheet lists; it is set right before each sheet is shown
     * and read by both sheet listeners, so their button index lines up with this order's innphone
     * list.
     */
    private OrderBean selectedOrderBean;
    /**
     * Remark colors, resolved once from resources in the constructor and reused for every row.
     */
    ForegroundColorSpan redSpan, greenSpan, greySpan;

    public CashbackOrderAdapter(Context context, ArrayList<OrderBean> collections, FragmentManager fragmentManager) {
        this.context = context;
        this.collections = collections;
        this.fragmentManager = fragmentManager;
        this.inflater = LayoutInflater.from(context);
        this.redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_red));
        this.greenSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.deposit_green));
        this.greySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_grey));
    }

    @Override
    public int getCount() {
        return collections.size() > 0 ? collections.size() : 0;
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
        // On first inflate the holder is stored as the tag and then filled; recycled views bring
        // back their own holder instead.
        ViewHolder itemViewHolder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.item_cashbackorder, null);
            view.setTag(itemViewHolder);
            itemViewHolder.tvInnName = (TextView) view.findViewById(R.id.tvInnName);
            itemViewHolder.tvInnDate = (TextView) view.findViewById(R.id.tvInnDate);
            itemViewHolder.tvInnType = (TextView) view.findViewById(R.id.tvInnType);
            itemViewHolder.tvInnDetail = (TextView) view.findViewById(R.id.tvInnDetail);
            itemViewHolder.tvChsback = (TextView) view.findViewById(R.id.tvCashbackstatus);
            itemViewHolder.ivCall = (ImageView) view.findViewById(R.id.ivCall);
            itemViewHolder.ivMesseage = (ImageView) view.findViewById(R.id.ivMessage);
        } else {
            itemViewHolder = (ViewHolder) view.getTag();
        }
        OrderBean bean = collections.get(position);
        itemViewHolder.tvInnName.setText(bean.innname);
        itemViewHolder.tvInnDate.setText("预订时间：" + initDate(bean.createon));
        String type = "";
        // Status "2" shows the no-cashback label; any other status shows the returned amount, e.g.
        // an amount of 20 gives 返20元.
        if(bean.returnstatus.equals("2")) {
            type = "不返现";
        } else {
            type = "返" + bean.returnamount + "元";
        }
        itemViewHolder.tvInnType.setText(type);
        if (OtherUtils.stringIsNotEmpty(bean.returnmsg)) {
            // The remark is wrapped in parentheses, and both brackets are grey. The text between
            // them is red for status "0" and green for "1"; for any other status the whole remark
            // is grey. A 5-character message makes a 7-character remark, with brackets at 0 and 6
            // and the inner span from 1 to 6.
            String remark = "(" + bean.returnmsg + ")";
            SpannableStringBuilder style=new SpannableStringBuilder(remark);
            style.setSpan(greySpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A fresh span object is needed here, because setting greySpan again on the same
            // builder would move its range off the opening bracket instead of adding a second
            // range.
            style.setSpan(new ForegroundColorSpan(greySpan.getForegroundColor()), remark.length() - 1, remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(bean.returnstatus.equals("0")) {
                style.setSpan(redSpan, 1, remark.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if(bean.returnstatus.equals("1")) {
                style.setSpan(greenSpan, 1, remark.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(greySpan, 0, remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            itemViewHolder.tvChsback.setText(style);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous order's remark.
            itemViewHolder.tvChsback.setText("");
        }

        // New listeners on each bind keep recycled views pointing at the current position.
        itemViewHolder.ivCall.setOnClickListener(new OrderClickedListener(position));
        itemViewHolder.ivMesseage.setOnClickListener(new OrderClickedListener(position));
        itemViewHolder.tvInnDetail.setOnClickListener(new OrderClickedListener(position));
        return view;
    }

    /**
     * Drops the first six and last three characters of the timestamp and turns hyphens into
     * slashes, so a 12-character input keeps characters 6 to 8. Empty or null input, or any
     * exception such as a string shorter than nine characters, yields an empty string.
     */
    private String initDate(String date){
        String time = "";
        try {
            if (OtherUtils.stringIsNotEmpty(date)) {
                time = date.substring(6, date.length() - 3);
                time = time.replace("-", "/");
            }
        } catch (Exception e) {

        }
        return time;
    }
    private ActionSheet.ActionSheetListener actionPhoneSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        }

        // The button index matches the position in the phone array passed to setOtherButtonTitles,
        // so it indexes straight into selectedOrderBean.innphone.
        @Override
        public void onOtherButtonClick(ActionSheet actionSheet,
                                       int index) {
            //调用拨打电话方法

            OtherUtils.DialPhone(context, selectedOrderBean.innphone.get(index));

        }
    };
    private ActionSheet.ActionSheetListener actionMessageSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        }

        // Uses the same index mapping as the phone sheet, but hands the number to the SMS helper.
        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            //调用发送短信方法
            OtherUtils.SendSMS(context, selectedOrderBean.innphone.get(index));

        }
    };

    class ViewHolder {
        TextView tvInnName;
        TextView tvInnDate;
        TextView tvInnType;
        TextView tvInnDetail;
        TextView tvChsback;
        ImageView ivCall;
        ImageView ivMesseage;
    }

    class OrderClickedListener implements View.OnClickListener {
        private int position;

        public OrderClickedListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One listener class serves all three views; the clicked view's id picks the action,
            // and other ids do nothing.
            switch (v.getId()) {
                case R.id.ivMessage:
                    showMessageActionSheet(position);
                    break;
                case R.id.ivCall:
                    showPhoneActionSheet(position);
                    break;
                case R.id.tvInnDetail:
                    enterOrderDetail(position);
                    break;
                default:
                    break;
            }
        }
    }

    private void showPhoneActionSheet(int postion) {//电话
        this.selectedOrderBean = collections.get(postion);
        // A null phone list shows a toast and opens no sheet, though selectedOrderBean has already
        // changed.
        if (selectedOrderBean.innphone == null) {
            Toast.makeText(this.context, "该客栈已下架或暂无电话", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] innPhones = (String[]) collections.get(postion).innphone.toArray(new String[0]);
        ActionSheet.createBuilder(this.context, this.fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(innPhones)
                .setCancelableOnTouchOutside(true)
                .setListener(this.actionPhoneSheetListener).show();
    }

    /**
     * Mirrors showPhoneActionSheet except for the listener, which sends an SMS instead of dialing.
     */
    private void showMessageActionSheet(int postion) {//短信
        this.selectedOrderBean = collections.get(postion);
        if (selectedOrderBean.innphone == null) {
            Toast.makeText(this.context, "该客栈已下架或暂无电话", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] innPhones = (String[]) collections.get(postion).innphone.toArray(new String[0]);
        ActionSheet.createBuilder(this.context, this.fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(innPhones)
                .setCancelableOnTouchOutside(true)
                .setListener(this.actionMessageSheetListener).show();
    }

    private void enterOrderDetail(int postion) {
        // Builds a one-night range in yyyy-MM-dd: fromdate is today and enddate is the next day,
        // with DAY_OF_YEAR rolling over month and year ends.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String fromdate = sdf.format(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 1);
        String enddate = sdf.format(cal.getTime());

        Intent it = new Intent(context, DetailActivity.class);
        it.putExtra("innid", collections.get(postion).id);
        // NEW_TASK lets startActivity work when the context is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("fromdate", fromdate);
        it.putExtra("enddate", enddate);
        it.putExtra("showbt", "hide");
        context.startActivity(it);
    }

}
