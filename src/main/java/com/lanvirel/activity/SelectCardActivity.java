/*
 * Shows a two-tab screen that swaps an HxMyClerk page and an HxMyFriends page inside the fgContent
 * container. onCreate binds the views, reads the isBoss extra, sets up the navi bar and tab
 * buttons, then either recovers the pages the fragment manager restored or adds a starting page:
 * clerk when isBoss is true, friends otherwise, with the tab group hidden. Tab clicks create a
 * page when needed, hand it to switchFragment, which hides the current page and adds or shows the
 * next, and then call setupUnderline to mark the tab. mContent holds the visible page and is
 * shared by onCreate, the click listener and switchFragment.
 */
package com.lanvirel.activity;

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

import com.lanvirel.fragment.HxMyClerk;
import com.lanvirel.fragment.HxMyFriends;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

import java.util.ArrayList;

public class SelectCardActivity extends FragmentActivity {

    /**
     * Indexes into underlineGroup and radioButtonGroup; setupUI fills both lists in the same
     * order, so 0 is the clerk tab and 1 the friends tab.
     */
    private static final int UNDERLINE_CLERK = 0;
    private static final int UNDERLINE_FRIENDS = 1;
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.rbClerk)
    RadioButton mRbClerk;
    @BindView(R.id.vUnderlineLeft)
    View mVUnderlineLeft;
    @BindView(R.id.rbFriends)
    RadioButton mRbFriends;
    @BindView(R.id.vUnderlineCenter)
    View mVUnderlineCenter;
    @BindView(R.id.rgButtonGroup)
    RadioGroup mRgButtonGroup;
    @BindView(R.id.fgContent)
    FrameLayout mFgContent;
    /**
     * Stays false when the intent carries no isBoss extra, which leaves only the friends page
     * reachable.
     */
    private boolean isBoss = false;
    private ArrayList<View> underlineGroup;
    private ArrayList<RadioButton> radioButtonGroup;
    /**
     * 这代表的是当前的Fragment页面
     */
    private Fragment mContent;
    /**
     * Pages are cached so that each is added to the container once and afterwards only hidden and
     * shown.
     */
    private HxMyClerk mMyClerk;
    private HxMyFriends mMyFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcard);
        // Binding must come before setupNaviBar and setupUI, which dereference the bound fields.
        ButterKnife.bind(this);
        initParams();

        setupNaviBar();

        // setupUI reads isBoss, so initParams has to run first.
        setupUI();

        if (savedInstanceState != null) {
            // The fragment manager has restored the pages; take them back and the visible one as current.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                // instanceof is false for null entries, so a null in the restored list skips both
                // branches.
                if (restored instanceof HxMyClerk) {
                    mMyClerk = (HxMyClerk) restored;
                } else if (restored instanceof HxMyFriends) {
                    mMyFriends = (HxMyFriends) restored;
                }
                // If more than one restored page is not hidden, the last one in list order becomes
                // mContent.
                if (restored != null && !restored.isHidden()) {
                    mContent = restored;
                }
            }
        } else if (isBoss) {
            mMyClerk = new HxMyClerk();
            switchFragment(mMyClerk);
        } else {
            mMyFriends = new HxMyFriends();
            switchFragment(mMyFriends);
        }
    }

    private void initParams() {
        // getBooleanExtra returns the false default when the key is missing.
        if (getIntent() != null) {
            isBoss = getIntent().getBooleanExtra("isBoss", false);
        }
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle(getString(R.string.namecard));
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    private void setupUI() {
        underlineGroup = new ArrayList<View>();
        underlineGroup.add(mVUnderlineLeft);
        underlineGroup.add(mVUnderlineCenter);

        radioButtonGroup = new ArrayList<RadioButton>();
        radioButtonGroup.add(mRbClerk);
        radioButtonGroup.add(mRbFriends);

        mRbClerk.setOnClickListener(clickListener);
        mRbFriends.setOnClickListener(clickListener);

        // For a non-boss user the tab group is removed from layout, so the friends page added in
        // onCreate is the only one shown.
        if (!isBoss){
            mRgButtonGroup.setVisibility(View.GONE);
        }
    }

    private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rbClerk:
                    // Created lazily on the first click, or kept from onCreate or the restored
                    // fragments.
                    if (mMyClerk == null) {
                        mMyClerk = new HxMyClerk();
                    }
                    switchFragment(mMyClerk);
                    setupUnderline(UNDERLINE_CLERK);
                    break;
                case R.id.rbFriends:
                    if (mMyFriends == null) {
                        mMyFriends = new HxMyFriends();
                    }
                    switchFragment(mMyFriends);
                    setupUnderline(UNDERLINE_FRIENDS);
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment to) {
        // A transaction is begun on every call but committed only in the branches below; when to
        // is already mContent nothing is committed, so clicking the visible tab again changes
        // nothing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With no visible page yet, the page is simply added to the container.
        if (mContent == null) {
            transaction.add(R.id.fgContent, to).commit();
            mContent = to;
        } else if (mContent != to) {
            // isAdded separates a first visit from a return; the fragment manager rejects adding a
            // fragment that is already added, so a returning page is shown instead.
            if (!to.isAdded()) {
                // 隐藏当前的Fragment，增加下一个到Activity中
                transaction.hide(mContent).add(R.id.fgContent, to).commit();
            } else {
                // 隐藏当前的Fragment，显示下一个
                transaction.hide(mContent).show(to).commit();
            }
            // commit only schedules the transaction, so mContent points at the new page before the
            // change has run.
            mContent = to;
        }
    }

    /**
     * 高亮显示下划线
     */
    private void setupUnderline(int checkedPos) {
        // Every tab is reset first and then one is marked; for checkedPos 1 both underlines become
        // invisible and both labels grey, then the friends label turns red and the centre
        // underline shows. INVISIBLE keeps each underline's space, so the tabs do not shift.
        for (View view : underlineGroup) {
            view.setVisibility(View.INVISIBLE);
        }
        for (RadioButton radioButton : radioButtonGroup) {
            radioButton.setTextColor(getResources().getColor(R.color.text_grey));
        }
        // checkedPos must be 0 or 1, since ArrayList.get throws for any other index.
        radioButtonGroup.get(checkedPos).setTextColor(getResources().getColor(R.color.text_red));
        underlineGroup.get(checkedPos).setVisibility(View.VISIBLE);
    }
}
