/*
 * Lists inns in a ListView with name, city and region, rating score and today's price, and opens
 * DetailActivity for the tapped inn with a stay from today to tomorrow. Rows recycle through a
 * ViewHodler stored as the view's tag. The click listener keeps only the position and looks the
 * inn up in innInfoBeans at tap time.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvirel.activity.DetailActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnInfoBean;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.OtherUtils;

import java.text.DecimalFormat;
import java.util.List;

public class BranchListAdapter extends BaseAdapter{
	private Context context;
	private List<InnInfoBean> innInfoBeans;
	private LayoutInflater layoutInflater;
	
	public BranchListAdapter(Context context,List<InnInfoBean> innInfoBeans){
		this.context=context;
		this.innInfoBeans=innInfoBeans;
		layoutInflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return innInfoBeans!=null?innInfoBeans.size():0;
	}

	@Override
	public Object getItem(int position) {
		return innInfoBeans!=null?innInfoBeans.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.item_branch, null);
			viewHodler=new ViewHodler();
			viewHodler.tvAddress=(TextView) convertView.findViewById(R.id.item_branch_address);
			viewHodler.tvMoney=(TextView) convertView.findViewById(R.id.item_branch_money);
			viewHodler.tvName=(TextView) convertView.findViewById(R.id.item_branch_name);
			viewHodler.tvRatingNum=(TextView) convertView.findViewById(R.id.tvRatingNum);
			viewHodler.ratingBar=(RatingBar) convertView.findViewById(R.id.ratingbar_branch);
			convertView.setTag(viewHodler);
		}else{
			viewHodler=(ViewHodler) convertView.getTag();
		}
		// An empty name sets "" explicitly so a recycled row does not keep the previous inn's
		// name.
		if(OtherUtils.stringIsNotEmpty(innInfoBeans.get(position).innname)){
			viewHodler.tvName.setText(innInfoBeans.get(position).innname);
		}else{
			viewHodler.tvName.setText("");
		}
		// City and region are joined with "·": city "A" and region "B" give "A·B", a city alone
		// gives "A·", and a region alone gives "B".
		StringBuilder sb=new StringBuilder();
		if(OtherUtils.stringIsNotEmpty(innInfoBeans.get(position).cityname)){
			sb.append(innInfoBeans.get(position).cityname);
			sb.append("·");
		}
		if(OtherUtils.stringIsNotEmpty(innInfoBeans.get(position).regionname)){
			sb.append(innInfoBeans.get(position).regionname);
		}
		viewHodler.tvAddress.setText(sb.toString());
		// The score text both labels the row and drives the rating bar: "4.5" shows "4.5分" and 4.5
		// stars, while a non-numeric score throws NumberFormatException from parseFloat.
		if(OtherUtils.stringIsNotEmpty(innInfoBeans.get(position).commentscore)){
			viewHodler.tvRatingNum.setText(innInfoBeans.get(position).commentscore+"分");
			viewHodler.ratingBar.setRating(Float.parseFloat(innInfoBeans.get(position).commentscore));
		}else{
			viewHodler.tvRatingNum.setText("0"+"分");
			viewHodler.ratingBar.setRating(0.0f);
		}
		// Pattern "#" prints no decimals and rounds half-even by default: todayprice "199.5" shows
		// "￥200" and "198.5" shows "￥198"; a null or non-numeric price throws from Double.valueOf.
		DecimalFormat df=new DecimalFormat("#");
    	viewHodler.tvMoney.setText("￥"+df.format(Double.valueOf(innInfoBeans.get(position).todayprice)));
    	// A new listener is attached on every bind so a recycled row opens the inn now at its
    	// position, not the one it showed before.
    	convertView.setOnClickListener(new itemClickListener(position));
		return convertView;
	}
	
	private class ViewHodler{
		private TextView tvName;
		private TextView tvMoney;
		private TextView tvAddress;
		private TextView tvRatingNum;
		private RatingBar ratingBar;
	}
	
	private class itemClickListener implements View.OnClickListener{
		int index;
		
		public itemClickListener(int index){
			this.index=index;
		}

		@Override
		public void onClick(View view) {
			// Sends the inn id with fromdate set to today and enddate to tomorrow, both as strings
			// built by DateTimeUtils.
			Intent it = new Intent(context,DetailActivity.class);
			it.putExtra("innid", innInfoBeans.get(index).id);
			it.putExtra("fromdate", DateTimeUtils.generateCurrentDateString());
			it.putExtra("enddate", DateTimeUtils.generateTomorrowString());
			context.startActivity(it);
		}
		
	}

}
