/*
 * Shows an inn's visitor statistics fetched from the server. onCreate binds views, sets the title
 * and a back button that finishes, then posts to "Visitlog/visit". A successful reply is parsed
 * with Gson into VisitRes. When the result is not null, initData writes the visiting and today
 * counts and fills the grid of visiting users. A failed request shows a toast.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.ClerkAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.VisitBean;
import com.lanvirel.model.bean.VisitRes;
import com.lanvirel.widget.MiotGridView;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import lecho.lib.hellocharts.view.LineChartView;

public class InnVisitActivity extends BaseActivity {
    @BindView(R.id.mNaviBar)
    MiotNaviBar mNaviBar;
    @BindView(R.id.gvV)
    MiotGridView gvV;
    Context context;
    @BindView(R.id.tvLikemore)
    TextView tvLikemore;
    @BindView(R.id.tvVisiting)
    TextView tvVisiting;
    @BindView(R.id.todayVisit)
    TextView todayVisit;
    @BindView(R.id.llLikePeople)
    LinearLayout llLikePeople;
    @BindView(R.id.chart)
    LineChartView chart;
    VisitBean visitBean;
    VisitRes visitRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inn_visit);
        ButterKnife.bind(this);
        // Kept for the request callback, which needs the activity for its toast and adapter.
        context = this;
        setupNaviBar();
        // Runs after setupNaviBar and after bind, because the callback writes into the bound
        // views.
        requestData();
    }

    private void requestData() {
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", "1-1");
        miotRequest.sendPostRequest(this, "Visitlog/visit", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<VisitRes>() {
                    }.getType();
                    // Gson returns null for an empty body; initData is then skipped and the views
                    // keep their layout text.
                    visitRes = gson.fromJson(result, type);
                    if (visitRes != null) {
                        initData();
                    }
                } else {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void initData() {
        // visitBean is read by initVisiter afterwards, so it is set first.
        visitBean = visitRes.data;
        tvVisiting.setText(visitBean.visiting.visitingcount + "人");
        todayVisit.setText(visitBean.todayvisitcount + "人次");
        initVisiter();
        initChart();
    }

    private void initChart() {
    }

    private void initVisiter() {
        gvV.setAdapter(new ClerkAdapter(visitBean.visiting.visitinguser,context));
        // visitingcount arrives as a string; a value such as "3" parses to 3, below 4, so the
        // "more" label is hidden. INVISIBLE still keeps its space in the layout. A non-numeric
        // string throws NumberFormatException.
        if (Integer.parseInt(visitBean.visiting.visitingcount) < 4) {
            tvLikemore.setVisibility(View.INVISIBLE);
        }
    }

    private void setupNaviBar() {
        mNaviBar.setNaviTitle("客栈访量");
        mNaviBar.setLeftBtnImage(R.drawable.ic_back);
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
    protected void onResume() {
        super.onResume();
        // Page name for analytics; it must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("InnVisitActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InnVisitActivity");
        MobclickAgent.onPause(this);
    }
}
