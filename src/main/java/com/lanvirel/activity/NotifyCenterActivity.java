/*
 * Runs a notification centre screen with two tabs, reminders and activities, each backed by a
 * fragment placed in fgContent. onCreate inflates the layout, binds the views and wires the back
 * button and tab clicks. It then reads the intent extras remindNum, activityNum and type to set
 * the unread badges and pick the starting tab. A tap on a tab row goes through onClick, which
 * swaps the fragment, highlights that tab with setupUnderline and hides its badge. The parallel
 * lists are indexed by the tab constants: 0 for reminders, 1 for activities.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.fragment.NotifyActivityFg;
import com.lanvirel.fragment.NotifyRemindFg;
import com.lanvirel.inn.R;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 通知中心
 */
public class NotifyCenterActivity extends FragmentActivity implements View.OnClickListener {
    //fragment切换的参数标志
    private final int UNDERLINE_REMIND = 0, UNDERLINE_ACTIVITY = 1;
    /**
     * Index 0 holds the reminder underline and index 1 the activity underline. initParams fills
     * this list, and that must happen before setupUnderline indexes into it.
     */
    private ArrayList<View> underlineGroup = new ArrayList<>();//活动和提醒下面标志的线
    private ArrayList<TextView> tabGroup = new ArrayList<>();//活动和提醒的文字
    private ArrayList<TextView> tabNumGroup = new ArrayList<>();//消息数目
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;//导航栏
    @BindView(R.id.tvRemind)
    TextView tvRemind;//提醒文字
    @BindView(R.id.tvRemindNum)
    TextView tvRemindNum;//提醒消息数目
    @BindView(R.id.vUnderlineLeft)
    View vUnderlineLeft;//提醒的下面的线
    @BindView(R.id.tvActivity)
    TextView tvActivity;//活动文字
    @BindView(R.id.tvActivityNum)
    TextView tvActivityNum;//活动数目
    @BindView(R.id.vUnderlineRight)
    View vUnderlineRight;//活动的下划线
    @BindView(R.id.rgButtonGroup)
    LinearLayout rgButtonGroup;//提醒和活动的标题
    @BindView(R.id.vline)
    View vline;//灰色的线
    @BindView(R.id.fgContent)
    FrameLayout fgContent;//中间的切换内容
    @BindView(R.id.rlRemind)
    RelativeLayout rlRemind;//提醒
    @BindView(R.id.rlActivity)
    RelativeLayout rlActivity;//活动
    private Fragment mContent;//fragment容器
    private int remindNum = 0;//提醒数目
    private int activityNum = 0;//活动数目
    private int type = 0;//活动类型:0为提醒，1为活动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_center);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; every @BindView field is null before this call.
        ButterKnife.bind(this);
        setupNaviBar();
        initListener();
        // initParams runs last because, for type 1, it calls rlActivity.performClick. That click
        // only reaches onClick once initListener has registered this activity as the listener.
        initParams();
    }

    private void initListener() {
        rlActivity.setOnClickListener(this);
        rlRemind.setOnClickListener(this);
    }

    private void initParams() {
        // A missing extra defaults to 0, which hides the matching badge and selects the reminder
        // tab.
        remindNum = getIntent().getIntExtra("remindNum", 0);
        activityNum = getIntent().getIntExtra("activityNum", 0);
        type = getIntent().getIntExtra("type", 0);
        LogUtil.log("remindNum", remindNum+"   activityNum = "+activityNum);
        underlineGroup.add(vUnderlineLeft);
        underlineGroup.add(vUnderlineRight);

        tabGroup.add(tvRemind);
        tabGroup.add(tvActivity);
        tabNumGroup.add(tvRemindNum);
        tabNumGroup.add(tvActivityNum);
        // 先显示传入的未读数，打开的标签页随后隐藏自己的
        initRemindNum(remindNum);
        // For example, remindNum 3, activityNum 2 and type 1 leave only the reminder badge showing
        // "3", because the activity click below hides the activity badge.
        initActivityNum(activityNum);
        LogUtil.log("type",type);
        // The reminder path loads its fragment directly without calling setupUnderline, so the tab
        // colours and underlines stay as the layout sets them. A type other than 0 or 1 loads no
        // fragment until a tab is tapped.
        if (type == UNDERLINE_REMIND) {
            //默认显示提醒fragment
            NotifyRemindFg notifyRemindFg = new NotifyRemindFg();
            switchFragment(notifyRemindFg);
            tvRemindNum.setVisibility(View.GONE);
        } else if (type == UNDERLINE_ACTIVITY) {
            // performClick goes through onClick, so the activity tab gets its fragment, highlight
            // and badge hiding in one place.
            rlActivity.performClick();
        }

    }

    /**
     * Stores num and shows it as the activity badge only when it is positive. For example, 5 shows
     * "5", while 0 or a negative count hides the badge.
     */
    public void initActivityNum(int num) {
        activityNum = num;
        if (activityNum <= 0) {
            tvActivityNum.setVisibility(View.GONE);
        } else {
            tvActivityNum.setVisibility(View.VISIBLE);
            tvActivityNum.setText(String.valueOf(activityNum));
        }
    }

    /**
     * Follows the same rule as initActivityNum for the reminder badge: a positive count is shown
     * as text, and zero or below hides it.
     */
    public void initRemindNum(int num) {
        remindNum = num;
        if (remindNum <= 0) {
            tvRemindNum.setVisibility(View.GONE);
        } else {
            tvRemindNum.setVisibility(View.VISIBLE);
            tvRemindNum.setText(String.valueOf(remindNum));
        }

    }

    /**
     * 标题栏设置.
     */
    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle("通知");
        // Only the left button has behaviour: it closes this screen.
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

    /**
     * 切换fragment
     *
     * @param to fragment
     */
    private void switchFragment(Fragment to) {
        // replace removes whatever fragment fgContent holds and adds the new one. commit schedules
        // the transaction rather than running it immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.fgContent, to).commit();
        mContent = to;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh fragment, so going back to a tab does not reuse its earlier
        // fragment instance.
        switch (v.getId()) {
            case R.id.rlRemind:
                //提醒界面
                NotifyRemindFg notifyRemindFg = new NotifyRemindFg();
                switchFragment(notifyRemindFg);
                setupUnderline(UNDERLINE_REMIND);
                // The badge is hidden on screen only; remindNum keeps its value.
                tvRemindNum.setVisibility(View.GONE);
                break;
            case R.id.rlActivity:
                //活动界面
                NotifyActivityFg notifyActivityFg = new NotifyActivityFg();
                switchFragment(notifyActivityFg);
                setupUnderline(UNDERLINE_ACTIVITY);
                tvActivityNum.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置底部线的颜色.
     *
     * @param checkedPos 选中状态.
     */
    private void setupUnderline(int checkedPos) {
        //        清除所有底部划线和字体的颜色，选中对应的
        for (View view : underlineGroup) {
            // INVISIBLE rather than GONE keeps the underline's space, so the tab row does not
            // shift when the selection changes.
            view.setVisibility(View.INVISIBLE);
        }
        for (TextView tv : tabGroup) {
            tv.setTextColor(getResources().getColor(R.color.text_grey));
        }

        // checkedPos must be 0 or 1, matching the order in which the lists were filled. For 1,
        // tvActivity turns red and vUnderlineRight becomes visible, while tvRemind stays grey.
        tabGroup.get(checkedPos).setTextColor(getResources().getColor(R.color.text_red));
        underlineGroup.get(checkedPos).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng pause and resume calls pair up to time each visit to this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
