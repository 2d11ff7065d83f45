/*
 * Shows a read-only summary of a related user and a list of inns, both taken from the
 * ClerkConfirmBean in the launching intent's "info" extra. onCreate binds the views, reads the
 * bean, sets up the navigation bar, fills in the avatar, nickname, sex icon and id text, and then
 * gives selectedInnList to an EditClerkInnAdapter. The bean is read before the two steps that use
 * it, so this order must be kept. The back button and the confirm button both just finish the
 * activity.
 */
package com.lanvirel.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.adapter.EditClerkInnAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.ClerkConfirmBean;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.MiotNaviBar;

public class ClerkConfirmActivity extends BaseActivity {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;

    @BindView(R.id.sdOwner)
    SimpleDraweeView sdOwner;

    @BindView(R.id.tvOwnerName)
    TextView tvOwnerName;

    @BindView(R.id.tvOwnerType)
    TextView tvOwnerType;

    @BindView(R.id.tvMiotId)
    TextView tvMiotId;

    @BindView(R.id.llClerkInn)
    MiotListView llClerkInn;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    private EditClerkInnAdapter adapter;

    /**
     * Set once by initParams. It is null when the intent has no "info" extra, and the later setup
     * steps use it without checking for null.
     */
    private ClerkConfirmBean clerkConfirmBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerkconfirm);
        // Must come after setContentView so the ids it looks up exist in the inflated layout.
        ButterKnife.bind(this);
        initParams();
        setupNaviBar();
        setupClertInfo();
        setupUI();
    }

    private void setupUI() {
        // The list rows come from the bean's selectedInnList, read by initParams.
        adapter = new EditClerkInnAdapter(this, clerkConfirmBean.selectedInnList, true, false);
        llClerkInn.setAdapter(adapter);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initParams() {
        clerkConfirmBean = (ClerkConfirmBean) getIntent().getSerializableExtra("info");
    }



    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.hideButton(1);
        mnNaviBar.setNaviTitle("添加成功");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                ClerkConfirmActivity.this.finish();
            }

            // The right button is hidden above, and this handler does nothing.
            @Override
            public void onClickedRightBtn() {

            }
        };
        mnNaviBar.setNaviOnClickedListener(listener);
    }

    private void setupClertInfo(){
        // An empty avatar passes null to setImageURI, so no image is requested and any earlier one
        // is not kept.
        if (OtherUtils.stringIsNotEmpty(clerkConfirmBean.relateUserBean.avatar)){
            Uri avater = Uri.parse(clerkConfirmBean.relateUserBean.avatar);
            sdOwner.setImageURI(avater);
        } else {
            sdOwner.setImageURI(null);
        }
        tvOwnerName.setText(clerkConfirmBean.relateUserBean.nickname);
        Drawable drawable= getResources().getDrawable(R.drawable.ic_male);
        // The male icon loaded above is the default. It stays for "1" and for any value other than
        // "2"; only "2" switches to the female icon.
        if (clerkConfirmBean.relateUserBean.sex.equals("1")){
            drawable= getResources().getDrawable(R.drawable.ic_male);
        } else if (clerkConfirmBean.relateUserBean.sex.equals("2")){
            drawable= getResources().getDrawable(R.drawable.ic_female);
        }
        // setCompoundDrawables draws with the drawable's own bounds, which start empty. Setting
        // them to the minimum size here is what makes the icon visible to the right of the name.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tvOwnerName.setCompoundDrawables(null, null, drawable, null);
        tvMiotId.setText("米途账号:" + clerkConfirmBean.relateUserBean.userid);
    }

}
