/*
 * Renders a list of coupon beans, showing each one's title, amount, code, desc and codefrom. The
 * row whose bean id equals the couponCodeId given at construction shows a selection layout, and
 * every other row hides it. For coupons whose amounttype is "discount", the row swaps which
 * measure label is visible and gives the price a left margin from a dimension resource. For any
 * other type the label swaps back and the margin is cleared. Row views are recycled through a
 * holder kept as the view tag.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.UseableCouponCodeBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;

/**
 * 优惠券列表adapter
 *
 */
public class UseableCouponCodeAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument, which may be null; getCount and
     * getItem guard against that.
     */
    private ArrayList<UseableCouponCodeBean> useableCouponCodeList = new ArrayList<UseableCouponCodeBean>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * The id of the currently chosen coupon, fixed at construction; an empty or null value marks
     * no row as selected.
     */
    private String couponCodeId;
    /**
     * Rebuilt in every getView call, so each price view gets its own params object, and a later
     * setMargins call cannot shift rows that were bound earlier.
     */
    LinearLayout.LayoutParams layoutParams=null;
    public UseableCouponCodeAdapter(
    			Context context, 
    			ArrayList<UseableCouponCodeBean> useableCouponCodeList,
    			String couponCodeId){
        this.context = context;
        this.useableCouponCodeList = useableCouponCodeList;
        this.couponCodeId = couponCodeId;
        inflater = LayoutInflater.from(context);
        layoutParams=new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);	
    }

    @Override
    public int getCount() {
        return  useableCouponCodeList!=null?useableCouponCodeList.size():0;
    }


    @Override
    public Object getItem(int position) {
        return useableCouponCodeList != null ? useableCouponCodeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_get_discount,null);
            viewHolder.price =(TextView)convertView.findViewById(R.id.price);
            viewHolder.code = (TextView)convertView.findViewById(R.id.code);
            viewHolder.title=(TextView)convertView.findViewById(R.id.code_title);
            viewHolder.codefrom=(TextView)convertView.findViewById(R.id.codeFrom);
            viewHolder.code_desc=(TextView)convertView.findViewById(R.id.code_time);
            viewHolder.measure1=(TextView)convertView.findViewById(R.id.measure1);
            viewHolder.measure=(TextView)convertView.findViewById(R.id.measure);
            viewHolder.rlSelected=(RelativeLayout)convertView.findViewById(R.id.rlSelected);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        // Both branches set the visibility, so a recycled row that was marked as selected is
        // cleared when it is bound to another coupon.
        if(OtherUtils.stringIsNotEmpty(couponCodeId)&&couponCodeId.equals(useableCouponCodeList.get(position).id))
        	viewHolder.rlSelected.setVisibility(View.VISIBLE);
        else
        	viewHolder.rlSelected.setVisibility(View.GONE);
        
        layoutParams=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
        // Calls equals on amounttype, so each bean needs a non-null amounttype.
        if(useableCouponCodeList.get(position).amounttype.equals("discount")){
        	viewHolder.measure1.setVisibility(View.VISIBLE);
        	viewHolder.measure.setVisibility(View.GONE);
        	
        	// Only the left margin is set, taken as a pixel offset from the cupon_item_marginleft
        	// dimension.
        	layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.cupon_item_marginleft),
        			0,0, 0);
			viewHolder.price.setLayoutParams(layoutParams);
        }else{
        	viewHolder.measure1.setVisibility(View.GONE);
        	viewHolder.measure.setVisibility(View.VISIBLE);
        	
        	// Resets the margins to zero so a recycled row that showed a discount loses its
        	// indent.
        	layoutParams.setMargins(0,0,0, 0);
			viewHolder.price.setLayoutParams(layoutParams);
        }
        
        viewHolder.title.setText(useableCouponCodeList.get(position).title);
        viewHolder.price.setText(useableCouponCodeList.get(position).amount);
        viewHolder.code.setText(useableCouponCodeList.get(position).code);
        viewHolder.code_desc.setText(useableCouponCodeList.get(position).desc);
        viewHolder.codefrom.setText(useableCouponCodeList.get(position).codefrom);
        return convertView;
    }
    private class ViewHolder{
        TextView price,measure1,measure,title, code, code_desc,codefrom;
    	RelativeLayout rlSelected;
    }

}
