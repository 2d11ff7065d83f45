/*
 * Hosts Umeng's feedback screen. onCreate binds the navi bar, gives it a back button and a title,
 * and places a FeedbackFragment for the default conversation into R.id.container. When the
 * activity is recreated from saved state, the fragment manager restores the fragment, so the
 * existing one is looked up instead of adding a second. A new intent refreshes the fragment, and
 * both the back button and the home menu item finish the activity.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;

public class UmFeedbackActivity extends FragmentActivity{
    @BindView(R.id.mtNaviBar)
    MiotNaviBar mtNaviBar;
    private FeedbackFragment mFeedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umfeedback);
        ButterKnife.bind(this);

        setupNaviBar();
        FeedbackAgent agent = new FeedbackAgent(this);
        if (savedInstanceState == null) {
            mFeedbackFragment = FeedbackFragment.newInstance(agent.getDefaultConversation().getId());
            // Adds a new fragment only when there is no restored one.
            getSupportFragmentManager().beginTransaction().add(R.id.container, mFeedbackFragment).commit();
        } else {
            // mFeedbackFragment must be set on both paths because onNewIntent calls refresh on it.
            mFeedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

    }

    private void setupNaviBar() {
        mtNaviBar.setLeftBtnImage(R.drawable.ic_back);
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };

        mtNaviBar.setNaviOnClickedListener(listener);
        // The title uses the secondary text color from the feedback library's resources.
        mtNaviBar.setNaviTitle("反馈", getResources().getColor(R.color.umeng_fb_secondary_text_light));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        mFeedbackFragment.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
