/*
 * Lists orders awaiting a comment, showing each order's inn name, booking info and room type. Each
 * row's comment button opens CommentActivity with that OrderBean passed as a Serializable extra.
 * Before launching, it stores the row position in the static
 * OrderComment.OrderCommentRefreshIndex. An action-sheet helper lists an order's innphone numbers,
 * and its listener dials the picked number from selectedOrderBean, which getView overwrites with
 * every row it binds.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.activity.CommentActivity;
import com.lanvirel.fragment.OrderComment;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.OrderBean;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitComentAdapter extends BaseAdapter {

    private LayoutInflater              inflater;
    private Context                     context;
    private ArrayList<OrderBean>        collections;
    private FragmentManager             fragmentManager;
    /**
     * Set to the order of the row most recently bound in getView; the phone listener reads its
     * innphone list.
     */
    private OrderBean selectedOrderBean;
    public WaitComentAdapter(Context context, ArrayList<OrderBean> collections ,FragmentManager fragmentManager) {
        this.context = context;
        this.collections = collections;
        this.inflater = LayoutInflater.from(context);
        this.fragmentManager=fragmentManager;
    }

    @Override
    public int getCount() {
        // Needs collections to be non-null; the result always equals collections.size().
        return collections.size() > 0 ? collections.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_waitcomment, null);
            // The tag is set before the fields are filled, which works because the tag holds this
            // same holder object.
            convertView.setTag(viewHolder);
            
            viewHolder.tvInnName = (TextView) convertView.findViewById(R.id.tvInnName);
            viewHolder.tvInnDate=(TextView) convertView.findViewById(R.id.tvInnDate);
            viewHolder.tvInnType=(TextView) convertView.findViewById(R.id.tvInnType);
            viewHolder.tvComment=(TextView) convertView.findViewById(R.id.tvComment);  
           
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderBean orderBean = collections.get(position);
        selectedOrderBean = orderBean;
        viewHolder.tvInnName.setText(orderBean.innname);
        viewHolder.tvInnDate.setText(orderBean.bookinfostr);
        viewHolder.tvInnType.setText(orderBean.roomtypename);
        // A new listener captures this position on every bind, so a recycled row's button acts on
        // the row it currently shows.
        viewHolder.tvComment.setOnClickListener(new OrderClickedListener(position));
        return convertView;
    }

    class ViewHolder{      
    	TextView tvInnName;  
    	TextView tvInnDate;
    	TextView tvInnType;
    	TextView tvComment;
    }
    
    class OrderClickedListener implements android.view.View.OnClickListener{
        private int position;
    	public OrderClickedListener(int position) {
            this.position = position; 
        }
        @Override
        public void onClick(View v) {
        	  Intent it = new Intent(context, CommentActivity.class);
              // The cast succeeds only if OrderBean implements Serializable; otherwise it throws
              // ClassCastException.
              it.putExtra("orderBean", (Serializable)collections.get(position));
              // Recorded in a static field before launching, so OrderComment can read which row
              // the comment belongs to.
              OrderComment.OrderCommentRefreshIndex = position;
              // Starting an activity from a context that is not an Activity requires
              // FLAG_ACTIVITY_NEW_TASK.
              it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(it);        	
        }
    	
    }
    
    private ActionSheet.ActionSheetListener actionPhoneSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        }
        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        	 // The button index matches an innphone position, because the button titles are built
        	 // from that list in the same order.
        	 OtherUtils.DialPhone(context,selectedOrderBean.innphone.get(index));
        }
    };
    private void showPhoneActionSheet(int position){
    	// Converts the phone list to an array, one button title per number, in list order.
    	String[] array = collections.get(position).innphone.toArray(new String[0]);
    ActionSheet.createBuilder(context,fragmentManager )
            .setCancelButtonTitle("取消")
    		.setOtherButtonTitles(array) 
            .setCancelableOnTouchOutside(true).setListener(actionPhoneSheetListener).show();
    }
}
