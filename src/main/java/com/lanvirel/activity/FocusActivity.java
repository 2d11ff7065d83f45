/*
 * Hosts a FocusPeople or FocusInn fragment in fgContent and titles the screen from intent extras
 * and the logged-in user. onCreate binds the views first. Then initParams reads "uid", "hideinns"
 * and "hidepeople", setupNaviBar derives the title from canAction and the two hide flags, and
 * setupUI wires the tab buttons. This order matters because the title and the first fragment
 * depend on fields that initParams sets. switchFragment swaps fragments inside fgContent and
 * tracks the shown one in mContent, and setupUnderline highlights the chosen tab.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.fragment.FocusInn;
import com.lanvirel.fragment.FocusPeople;
import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * describes: Activity for people's following and fans.
 */
public class FocusActivity extends FragmentActivity {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.rbPeople)
    RadioButton mRbPeople;
    @BindView(R.id.vUnderlineLeft)
    View mVUnderlineLeft;
    @BindView(R.id.rbInn)
    RadioButton mRbInn;
    @BindView(R.id.vUnderlineCenter)
    View mVUnderlineCenter;
    @BindView(R.id.fgContent)
    FrameLayout mFgContent;
    @BindView(R.id.rgButtonGroup)
    RadioGroup mRgButtonGroup;
    @BindView(R.id.vline)
    View vline;

    private static final int UNDERLINE_PEOPLE = 0;
    private static final int UNDERLINE_INN = 1;
    /**
     * Fragment currently shown in fgContent. It stays null until the first switchFragment, which
     * makes that call add rather than hide and show.
     */
    private Fragment mContent;
    public String uid;
    /**
     * True when the list is the logged-in user's own, either because no uid extra was given or
     * because the uid equals Constant.user.uid. It selects the "我的" titles over the "TA的" ones.
     */
    public boolean canAction = false;
    private ArrayList<View> underlineGroup;
    private ArrayList<RadioButton> radioButtonGroup;
    public boolean hideInns = false;
    public boolean hidePeople = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_focus);
        ButterKnife.bind(this);
        initParams();
        setupNaviBar();
        setupUI();
        // After recreation the fragment manager has restored the fragment, so mContent is pointed
        // back at it instead of adding another. Otherwise hidePeople picks FocusInn and every
        // other case picks FocusPeople.
        if (savedInstanceState != null) {
            mContent = getSupportFragmentManager().findFragmentById(R.id.fgContent);
        } else if (hidePeople) {
            FocusInn focusInn = new FocusInn();
            this.switchFragment(focusInn);
        } else {
            FocusPeople focusPeople = new FocusPeople();
            this.switchFragment(focusPeople);
        }
    }

    private void initParams() {
        //use for other people's following or fans'
        Intent intent = this.getIntent();
        String uid = intent.getStringExtra("uid");
        if (OtherUtils.stringIsNotEmpty(uid)) {
            this.uid = uid;
            // A uid matching the logged-in user counts as one's own list. A different uid, or no
            // logged-in user, leaves canAction false.
            if (Constant.user != null && Constant.user.uid.equals(uid)) {
                canAction = true;
            }
        } else {
            canAction = true;
        }
        boolean hideInn = intent.getBooleanExtra("hideinns", false);
        boolean hidePeople = intent.getBooleanExtra("hidepeople", false);
        // The tab group and its divider are hidden for every caller, so the screen shows the
        // fragment chosen in onCreate.
        mRgButtonGroup.setVisibility(View.GONE);
        vline.setVisibility(View.GONE);
        if (hideInn){
            hideInns = hideInn;
        }
        if (hidePeople){
            this.hidePeople = hidePeople;
        }
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        // Titles are set in sequence and the last one wins. The follow title is the default, the
        // fans title replaces it when hideInns is set, and the collection title replaces that when
        // hidePeople is set. With both flags set, the hidePeople title shows.
        if (!canAction){
            mMnNaviBar.setNaviTitle("TA的关注");
        } else {
            mMnNaviBar.setNaviTitle("我的关注");
        }
        if(hideInns){
            if (canAction){
                mMnNaviBar.setNaviTitle("我的粉丝");
            } else {
                mMnNaviBar.setNaviTitle("TA的粉丝");
            }
        }
        if(hidePeople){
            if (canAction){
                mMnNaviBar.setNaviTitle("我的收藏");
            } else {
                mMnNaviBar.setNaviTitle("TA的收藏");
            }
        }
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                FocusActivity.this.finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    private void setupUI() {
        underlineGroup = new ArrayList<>();
        underlineGroup.add(mVUnderlineLeft);
        underlineGroup.add(mVUnderlineCenter);

        radioButtonGroup = new ArrayList<>();
        radioButtonGroup.add(mRbPeople);
        radioButtonGroup.add(mRbInn);

        mRbPeople.setOnClickListener(clickListener);
        mRbInn.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rbPeople:
                    FocusPeople focusPeople = new FocusPeople();
                    switchFragment(focusPeople);
                    setupUnderline(UNDERLINE_PEOPLE);
                    break;
                case R.id.rbInn:
                    FocusInn focusInn = new FocusInn();
                    switchFragment(focusInn);
                    setupUnderline(UNDERLINE_INN);
                    break;
            }
        }
    };

    private void switchFragment(Fragment to) {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // The first call only adds. Later calls hide the current fragment and then add the target
        // or show it, and do nothing when the target is already current.
        if (mContent == null) {
            fragmentTransaction.add(R.id.fgContent, to).commit();
            mContent = to;
        } else {
            if (mContent != to) {
                if (!to.isAdded()) {
                    fragmentTransaction.hide(mContent).add(R.id.fgContent, to).commit();
                } else {
                    fragmentTransaction.hide(mContent).show(to).commit();
                }
                mContent = to;
            }
        }
    }

    /**
     * checkedPos indexes both lists, which setupUI fills in the same order. 0 (UNDERLINE_PEOPLE)
     * is rbPeople with the left underline, and 1 (UNDERLINE_INN) is rbInn with the center one. All
     * tabs are reset to grey and hidden, then the chosen one turns red and visible.
     */
    private void setupUnderline(int checkedPos){
        for(View view : underlineGroup){
            view.setVisibility(View.INVISIBLE);
        }
        for (RadioButton radioButton : radioButtonGroup){
            radioButton.setTextColor(getResources().getColor(R.color.text_grey));
        }
        radioButtonGroup.get(checkedPos).setTextColor(getResources().getColor(R.color.text_red));
        underlineGroup.get(checkedPos).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports session resume to the analytics agent, paired with the pause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
