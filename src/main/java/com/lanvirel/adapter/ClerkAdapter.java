/*
 * Shows clerks as rows with an avatar loaded from a URI and a username, and opens
 * NewPersonActivity with the clerk's uid when a row is tapped. Rows reuse inflated views through a
 * tagged holder, and each field is reset on every bind so recycled rows carry nothing over from
 * earlier clerks.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.ClerkBean;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.OtherUtils;

import java.util.List;

public class ClerkAdapter extends BaseAdapter {
    private List<ClerkBean> clerkBeans;
    private Context context;
    private LayoutInflater layoutInflater;

    public ClerkAdapter(List<ClerkBean> clerkBeans, Context context) {
        this.clerkBeans = clerkBeans;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return clerkBeans != null ? clerkBeans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // A null list or an out-of-range position returns null instead of throwing.
        return this.clerkBeans != null && i >= 0 && i < clerkBeans.size() ? clerkBeans.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHodler viewHodler = new ViewHodler();
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_clerk, null);
            viewHodler.ivClerk = (SimpleDraweeView) view.findViewById(R.id.ivClerk);
            viewHodler.tvName = (TextView) view.findViewById(R.id.tvClerkName);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        //设置数据
        try {
            // Clears the recycled image first, so a clerk without an avatar shows none rather than
            // the previous row's picture; any failure while parsing or loading leaves the view
            // empty.
            viewHodler.ivClerk.setImageURI(null);
            if (OtherUtils.stringIsNotEmpty( this.clerkBeans.get(position).avatar)) {
                viewHodler.ivClerk.setImageURI(Uri.parse(this.clerkBeans.get(position).avatar));
            }
        }catch (Exception e){

        }
        // An empty or null name sets empty text, for the same recycling reason.
        if (OtherUtils.stringIsNotEmpty( this.clerkBeans.get(position).username)) {
            viewHodler.tvName.setText(this.clerkBeans.get(position).username);
        }else{
            viewHodler.tvName.setText("");
        }
        ClerkBean clerkBean = this.clerkBeans.get(position);
        // The listener holds the bean itself, not the position.
        view.setOnClickListener(new onItemClickListener(clerkBean));
        return view;
    }

    private class ViewHodler {
        SimpleDraweeView ivClerk;
        TextView tvName;
    }

    public class onItemClickListener implements  View.OnClickListener {
        ClerkBean clerkBean;

        public onItemClickListener(ClerkBean clerkBean) {
            this.clerkBean = clerkBean;
        }

        @Override
        public void onClick(View view) {
            SelectedUser selectedUser = new SelectedUser();
            selectedUser.uid = this.clerkBean.uid;
            Intent itNewPerson = new Intent(context, NewPersonActivity.class);
            // Only the uid is passed, under the "uid" key.
            itNewPerson.putExtra("uid",this.clerkBean.uid);
            context.startActivity(itNewPerson);
        }
    }
}
