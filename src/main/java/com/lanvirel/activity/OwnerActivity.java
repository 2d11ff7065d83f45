/*
 * Shows the owner centre menu: a navigation bar whose left button closes the screen, and four rows
 * that each open another screen with a slide-in-from-right animation. onCreate must inflate the
 * layout before ButterKnife.bind. Binding in turn must come before setupNaviBar, setupUI and
 * initListener, since all three use the bound fields. setupUI chooses whether the clerk row shows
 * from the role id in the shared Constant.user. The activity is itself the click listener for the
 * rows and dispatches by view id in onClick.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;
import com.lanvirel.widget.MiotNaviBar;

public class OwnerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mNaviBar)
    MiotNaviBar mNaviBar;

    @BindView(R.id.rlMyInnManager)
    RelativeLayout rlMyInnManager;

    @BindView(R.id.rlMyComments)
    RelativeLayout rlMyComments;

    @BindView(R.id.rlMyClerks)
    RelativeLayout rlMyClerks;

    @BindView(R.id.vvMyClerkLine)
    View vvMyClerkLine;

    @BindView(R.id.rlMyInns)
    RelativeLayout rlMyInns;

    @BindView(R.id.llMeBoss)
    LinearLayout llMeBoss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner);
        // Binding looks views up in the content view, so it only finds them after setContentView
        // has run.
        ButterKnife.bind(this);
        setupNaviBar();
        setupUI();
        initListener();
    }

    private void setupUI() {
        // Role ids "3" and "1" hide the clerk row together with its separator line, and any other
        // id shows both. Constant.user and its roleid must be non-null here, since equals is
        // called on roleid.
        if (Constant.user.roleid.equals("3") || Constant.user.roleid.equals("1")) {
            rlMyClerks.setVisibility(View.GONE);
            vvMyClerkLine.setVisibility(View.GONE);
        } else {
            rlMyClerks.setVisibility(View.VISIBLE);
            vvMyClerkLine.setVisibility(View.VISIBLE);
        }
    }

    //  事件监听
    private void initListener() {
        rlMyInnManager.setOnClickListener(this);
        rlMyComments.setOnClickListener(this);
        // The listener is attached even when the row is GONE; a GONE view takes no taps, so
        // enterClerkManager is only reachable for roles that show it.
        rlMyClerks.setOnClickListener(this);
        rlMyInns.setOnClickListener(this);
    }

    private void setupNaviBar() {
        mNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mNaviBar.hideButton(1);
        mNaviBar.setNaviTitle("掌柜中心");
        // Only the left button does anything, closing this screen; the right button's callback is
        // left empty.
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mNaviBar.setNaviOnClickedListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Only the four row ids are handled, and a click from any other view falls through the
        // switch doing nothing.
        switch (v.getId()) {
            case R.id.rlMyInnManager:
                enterOrderManager();
                break;
            case R.id.rlMyComments:
                enterCommentManager();
                break;
            case R.id.rlMyClerks:
                enterClerkManager();
                break;
            case R.id.rlMyInns:
                enterInnManager();
                break;

        }
    }

    /**
     * Opens the inn list for the current user, passing Constant.user.uid as "uid" and ismine=true.
     */
    private void enterInnManager() {
        // 进入查看我的客栈
        Intent intent = new Intent(this, MyInnsActivity.class);
        //用户id
        intent.putExtra("uid",Constant.user.uid);
        //是否是我的
        intent.putExtra("ismine",true);
        startActivity(intent);
        // Called straight after startActivity so the slide animation applies to this transition
        // rather than the default one.
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    private void enterClerkManager() {
        // 进入小二管理
        startActivity(new Intent(this, InnManageActivity.class).putExtra("index", "1"));
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    private void enterOrderManager() {
        // 进入客栈订单管理
        startActivity(new Intent(this, InnManageActivity.class));
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    private void enterCommentManager() {
        // 进入评论管理
        startActivity(new Intent(this, ManageCommentActivity.class));
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }


}
