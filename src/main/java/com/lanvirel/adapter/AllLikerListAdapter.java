/*
 * Binds LikerListBean entries to ListView rows, reusing the clerk row layout for avatar, nickname
 * and location, and opens NewPersonActivity with the liker's uid when the row or its chat icon is
 * tapped. Rows recycle through a ViewHolder kept as the view's tag. The location text is assembled
 * only from the non-empty province and city parts.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.LikerListBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class AllLikerListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Public and replaced by the constructor's list; getView and the click listener read it by
	 * position, so changes need notifyDataSetChanged.
	 */
	public List<LikerListBean> clerkBeans = new ArrayList<LikerListBean>();
	private LayoutInflater inflater;
	/**
	 * Captures the list length once in the constructor; getCount reads the live list, so this
	 * value does not follow later changes.
	 */
	int size = 0;
	public AllLikerListAdapter(Context context, List<LikerListBean> clerkBeans){
		this.context = context;
		this.clerkBeans = clerkBeans;
		inflater = LayoutInflater.from(context);
		size = clerkBeans.size();
	}

	@Override
	public int getCount() {
		return clerkBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return clerkBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made each call, but a recycled view replaces it with the one stored in
		// its tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_clerk_listview, null);
			// The tag is set before the lookups because it refers to the same holder object that
			// the next lines fill.
			convertView.setTag(viewHolder);
			viewHolder.simpleDraweeView = (SimpleDraweeView)convertView.findViewById(R.id.item_clerk_img);
			viewHolder.tvName = (TextView)convertView.findViewById(R.id.item_clerk_name);
			viewHolder.tvAddress = (TextView)convertView.findViewById(R.id.item_clerk_address);
			viewHolder.icChat = (ImageView)convertView.findViewById(R.id.item_clerk_chat);
			viewHolder.line = convertView.findViewById(R.id.bottom_line);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(OtherUtils.stringIsNotEmpty(clerkBeans.get(position).avatar)){
			Uri uri = Uri.parse(clerkBeans.get(position).avatar);
			viewHolder.simpleDraweeView.setImageURI(uri);
		}else{
			viewHolder.simpleDraweeView.setImageURI(null);
		}
		
		viewHolder.tvName.setText(clerkBeans.get(position).nickname);
		// Only non-empty parts are appended: province "Zhejiang" and city "Hangzhou" give
		// "Zhejiang\tHangzhou", a city alone gives "Hangzhou", a province alone leaves a trailing
		// tab, and neither clears the address text.
		StringBuilder sb=new StringBuilder();
		if(OtherUtils.stringIsNotEmpty(clerkBeans.get(position).provincename)){
			sb.append(clerkBeans.get(position).provincename).append("\t");
		}
		if(OtherUtils.stringIsNotEmpty(clerkBeans.get(position).cityname)){
			sb.append(clerkBeans.get(position).cityname);
		}
		viewHolder.tvAddress.setText(sb.toString());
		// One listener serves both the whole row and the chat icon, so both open the same profile.
		onClerkListener listener = new onClerkListener(position);
		convertView.setOnClickListener(listener);
		viewHolder.icChat.setOnClickListener(listener);
		return convertView;
	}
	
	/**
	 * Keeps the row position and reads the bean from clerkBeans at click time, so the list must
	 * still hold that index when tapped.
	 */
	private class onClerkListener implements View.OnClickListener{
		int index;
		public onClerkListener(int index){
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			LikerListBean clerkBean = clerkBeans.get(index);
			Intent itNewPerson = new Intent(context,NewPersonActivity.class);
			itNewPerson.putExtra("uid", clerkBean.uid);
			context.startActivity(itNewPerson);
		}
	}
	
	private class ViewHolder{
		SimpleDraweeView simpleDraweeView;
		TextView tvName;
		TextView tvAddress;
		ImageView icChat;
		View line;
	}
}
