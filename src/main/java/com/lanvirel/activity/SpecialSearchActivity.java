/*
 * Searches hotel POIs by keyword within the region of a SearchCondition passed as
 * "searchCondition". Each edit cancels the pending Timer, and non-empty text schedules a 500 ms
 * task that posts the text to handler on the main thread; the handler stores it in keyword, shows
 * the progress bar and calls searchInn. searchInn posts region and keyword to "hotel/poisuggest",
 * and the callback hides the progress bar and rebuilds the list: a first row holding the typed
 * text, then the returned POIs. Clearing the text resets keyword and shows an empty list, and
 * onDestroy cancels the timer and pending messages.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.PoiListAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.PoiBean;
import com.lanvirel.model.bean.PoiRes;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.OtherUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SpecialSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.etSearchContent)
    EditText etSearchContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.listviewSpecialInn)
    ListView listviewSpecialInn;

    private SearchCondition searchCondition;
    private PoiListAdapter poiListAdapter;
    /**
     * The same list is cleared and refilled on each rebuild and handed to every new adapter.
     */
    private List<PoiBean> poiBeanList = new ArrayList<PoiBean>();
    PoiRes poiRes;
    String keyword = "";
    /**
     * Holds at most one pending search; each edit cancels it and may replace it.
     */
    private Timer searchTimer;


    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_search);
        context = this;
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    private void initData() {
        searchCondition = (SearchCondition) getIntent().getSerializableExtra("searchCondition");
    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("beforeTextChanged" + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("onTextChanged" + s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {
                System.out.println("afterTextChanged" + s.toString());
                final String key = s.toString();
                // Debounce: typing "a" and then "ab" within 500 ms cancels the "a" task, so only
                // "ab" is searched.
                if (searchTimer != null) {
                    searchTimer.cancel();
                }

                if (OtherUtils.stringIsNotEmpty(key)) {
                    // A fresh Timer is needed because a cancelled java.util.Timer cannot schedule
                    // new tasks.
                    searchTimer = new Timer();
                    searchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The captured key is handed to the main thread, which sets keyword.
                            handler.obtainMessage(1, key).sendToTarget();
                        }
                    }, 500);
                } else {
                    // With keyword empty, initListView(null) adds no leading row, so the list
                    // becomes empty.
                    keyword = "";
                    initListView(null);
                }

            }
        });
    }

    // 根据keyword搜索酒店poi
    private void searchInn() {
        System.out.println("搜索了");
        MiotRequest request = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("region", searchCondition.regionname);
        params.addBodyParameter("keyword", keyword);
        request.sendPostRequest(this, "hotel/poisuggest", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                progressBar.setVisibility(View.GONE);
                // The list is first reduced to the keyword row, so earlier results disappear even
                // when parsing yields nothing.
                initListView(null);
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<PoiRes>() {
                    }.getType();
                    poiRes = gson.fromJson(result, type);
                    // Results are shown only when status equals "success" and data is non-empty;
                    // otherwise just the keyword row stays.
                    if (poiRes != null && poiRes.status.equals("success") && poiRes.data != null && poiRes.data.size() > 0) {
                        initListView(poiRes.data);
                    } else {
                        initListView(null);
                    }
                } else {
                    initListView(null);
                }
            }
        });
    }


    // 显示poi
    private void initListView(List<PoiBean> list) {
        poiBeanList.clear();
        // The leading row takes the EditText's current text, not keyword, so text typed after the
        // request was sent shows up in that row.
        if (OtherUtils.stringIsNotEmpty(keyword)) {
            PoiBean poiBean = new PoiBean();
            poiBean.name = etSearchContent.getText().toString();
            poiBeanList.add(poiBean);
        }
        if (list != null) {
            poiBeanList.addAll(list);
        }
        // A new adapter is created on every rebuild rather than notifying the old one.
        poiListAdapter = new PoiListAdapter(context, poiBeanList, searchCondition);
        listviewSpecialInn.setAdapter(poiListAdapter);
    }

    /**
     * Any message starts a search; a String in obj becomes the keyword first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with no String in obj still starts a search, using the previous keyword.
            if (msg.obj instanceof String) {
                keyword = (String) msg.obj;
            }
            progressBar.setVisibility(View.VISIBLE);
            searchInn();
        }
    };

    @Override
    protected void onDestroy() {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        // Removes only messages with what 1, the code that every timer task sends.
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before finish() so that it does not stay open over the
                // previous screen.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
