/*
 * Searches hotels by name as the user types, shows the matches, and opens DetailActivity for the
 * one tapped. Each text change cancels the previous Timer and schedules a new one. 500 ms after
 * the last change, that timer writes the text into the static searchCondition and posts to
 * handler. On the main thread, handler shows the progress bar and calls searchInn, which posts the
 * condition and then either fills the list through a new adapter or shows the no-result tip. A tap
 * saves the hotel into a capped history in the citylist SharedPreferences before starting the
 * detail screen.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.adapter.SeachInnnameAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.model.bean.InnListRes;
import com.lanvirel.model.bean.InnNameSerch;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索酒店
 */
public class SeachInnnameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.etSearchContent)
    EditText etSearchContent;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.innListview)
    ListView innListview;
    @BindView(R.id.list_null_tip)
    TextView listNullTip;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.historyLine)
    View historyLine;
    @BindView(R.id.clearHistoryList)
    TextView clearHistoryList;
    /**
     * Static, so one condition is shared by every instance of this class. initParams replaces it
     * from the Intent, and the search timer sets its keyword.
     */
    public static SearchCondition searchCondition;

    public InnListRes innNameSerchRes;

    /**
     * Each non-empty search replaces this with the reply's list, together with a new adapter over
     * it, so a tapped position always indexes the list the adapter shows.
     */
    public List<InnBean> innNameSerchList = new ArrayList<>();
    public ArrayList<InnNameSerch> innNameSerchHistoryList = new ArrayList<>();

    private SeachInnnameAdapter serchAdapter;
    private Context context;
    SharedPreferences sharedPreferences;
    private String innName;

    //延时搜索
    private Timer searchTimer; // timer定时器

    /**
     * Bound to the thread that builds the activity, so messages from the timer threads run
     * searchInn on that thread. The message's what value is not read.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.VISIBLE);
            searchInn();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_innname);
        ButterKnife.bind(this);
        context = this;
        sharedPreferences = SeachInnnameActivity.this.getSharedPreferences("citylist", Context.MODE_PRIVATE);
        // initListener runs before initParams, so filling etSearchContent with the passed innName
        // already fires the text watcher and schedules a search. searchCondition is read from the
        // Intent just before that setText, so the timer finds it set.
        initListener();
        initParams();

    }

    private void initParams() {
        listNullTip.setText("无结果");
        Intent intent = getIntent();
        searchCondition = (SearchCondition) intent.
                getSerializableExtra("searchCondition");
        innName = intent.getStringExtra("innName");
        if (OtherUtils.stringIsNotEmpty(innName)) {
            etSearchContent.setText(innName);
            etSearchContent.setSelection(etSearchContent.getText().toString().length());
        }
        innListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(context, DetailActivity.class);
                String histotyList = "";

                //保存搜索历史
                SharedPreferences.Editor editor = sharedPreferences.edit();
                histotyList = sharedPreferences.getString("innNameListNew", "");
                LogUtil.log("histotyList", histotyList);
                // History holds entries "id<innname" joined by ">", newest first, e.g. "12<A>7<B".
                // The presence test matches a whole entry, id and name.
                if ((">" + histotyList + ">").contains(">" + innNameSerchList.get(position).id + "<" + innNameSerchList.get(position).innname + ">")) {//如果存在历史记录，直接移动到最前
                    // moveToFirst rewrites the stored string with this entry first and changes
                    // nothing else, so this path cannot push the history past its cap.
                    moveToFirst(histotyList, innNameSerchList.get(position).id + "<" + innNameSerchList.get(position).innname);
                } else {//不存在历史记录，直接存
                    if (OtherUtils.stringIsEmpty(histotyList)) {
                        histotyList = (innNameSerchList.get(position).id + "<" + innNameSerchList.get(position).innname);
                    } else {
                        histotyList = (innNameSerchList.get(position).id + "<" + innNameSerchList.get(position).innname + ">" + histotyList);
                    }
                    //存完以后做下判断是不是超过5条
                    if (OtherUtils.getCharNumAtStr(histotyList, ">") > 4) {
                        // Cutting at the last ">" drops the oldest entry. Example:
                        // 1<A>2<B>3<C>4<D>5<E plus a new 6<F gives 6<F>1<A>2<B>3<C>4<D>5<E, and
                        // the cut leaves 6<F>1<A>2<B>3<C>4<D, five entries.
                        histotyList = histotyList.substring(0, histotyList.lastIndexOf(">"));
                    }
                    LogUtil.log("histotyList1", histotyList);
                    editor.putString("innNameListNew", histotyList);
                    editor.commit();
                }

                it.putExtra("innid", innNameSerchList.get(position).id);
                // searchCondition must be non-null here; its dates go to the detail screen along
                // with the hotel id.
                it.putExtra("fromdate", searchCondition.fromdate);
                it.putExtra("enddate", searchCondition.enddate);

                context.startActivity(it);
            }
        });

        Timer timer = new Timer();
        // The keyboard request is made once, 500 ms after start-up, from this Timer's own thread
        // rather than the main thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etSearchContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearchContent, 0);

            }

        }, 500);


        initHisttorySearch();

    }

    private void moveToFirst(String histotyList, String curStr) {
        // With a single entry there is no ">" and that entry is already first, so nothing is
        // written.
        if (histotyList.contains(">")) {
            String[] strings = histotyList.split(">");
            String shouldMoveToFirstStr = "";
            String otherHistorys = "";
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].equals(curStr)) {
                    shouldMoveToFirstStr = curStr;
                } else {
                    if (otherHistorys.equals("")) {
                        otherHistorys = strings[i];
                    } else {
                        otherHistorys = otherHistorys + ">" + strings[i];
                    }
                }
            }
            // Example: history 1<A>2<B>3<C with curStr 2<B becomes 2<B>1<A>3<C, and the other
            // entries keep their order.
            otherHistorys = shouldMoveToFirstStr + ">" + otherHistorys;
            //数据保存至本地
            sharedPreferences.edit().putString("innNameListNew", otherHistorys).commit();



        }
    }

    /**
     * 清空列表并隐藏提示
     */
    private void initHisttorySearch() {

        // innListview itself stays visible here; initListView is the variant that also hides the
        // list and shows the tip.
        innNameSerchList.clear();
        serchAdapter = new SeachInnnameAdapter(context, innNameSerchList);
        innListview.setAdapter(serchAdapter);
        listNullTip.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        historyLine.setVisibility(View.GONE);
        clearHistoryList.setVisibility(View.GONE);


    }

    /**
     * 初始化监听
     */
    private void initListener() {

        tvCancel.setOnClickListener(this);
        etSearchContent.setOnEditorActionListener(actionListener);
        etSearchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                System.out.println("beforeTextChanged" + s.toString());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                System.out.println("onTextChanged" + s.toString());


            }

            @Override
            public void afterTextChanged(final Editable s) {
                System.out.println("afterTextChanged" + s.toString());
                // key is captured now, so the timer searches the text as it was at this change.
                final String key = s.toString();


                // Debounce example: typing a and then b within 500 ms cancels the timer for a, so
                // only ab is searched, 500 ms after the last key.
                if (searchTimer != null) {
                    searchTimer.cancel(); // 每次输入框文字被更改时，都将其取消掉。
                }

                if (OtherUtils.stringIsNotEmpty(key)) {

                    searchTimer = new Timer(); // 实例化Timer类
                    searchTimer.schedule(new TimerTask() {
                        public void run() {
                            // Runs on the Timer thread, so it only sets the keyword and passes the
                            // view work to handler.
                            searchCondition.keyword = key;
                            handler.sendEmptyMessage(1);
                        }
                    }, 500);// 设置延迟时间


                } else {

                    // Clearing the box runs no search. Any pending timer was already cancelled
                    // above, and the list is reset.
                    initHisttorySearch();
                }


            }

        });
        clearHistoryList.setOnClickListener(this);
    }

    /**
     * 搜索
     */
    private void searchInn() {
        System.out.println("搜索了");

        MiotRequest innNameSerchRequest = new MiotRequest();
        innNameSerchRequest.sendPostRequest(this,
                "Hotel/SearchSPH", searchCondition.combineCondition(), new RequestCallback() {

                    @Override
                    public void callback(boolean isSucceed, String result) {
                        if (isSucceed) {

                            Gson gson = new Gson();
                            Type type = new TypeToken<InnListRes>() {
                            }.getType();
                            innNameSerchRes = gson.fromJson(result, type);
                            // A failed request, a null parse result, or a status string other than
                            // success all end in initListView, the same as an empty list.
                            if (innNameSerchRes != null
                                    && innNameSerchRes.status
                                    .equals("success")) {

                                if (innNameSerchRes.data != null
                                        && innNameSerchRes.data.list != null
                                        && innNameSerchRes.data.list.size() > 0) {

                                    // The field now refers to the reply's own list, so a later
                                    // initListView empties that list.
                                    innNameSerchList = innNameSerchRes.data.list;
                                    serchAdapter = new SeachInnnameAdapter(context, innNameSerchList);
                                    innListview.setAdapter(serchAdapter);
                                    listNullTip.setVisibility(View.GONE);
                                    innListview.setVisibility(View.VISIBLE);

                                    // The progress bar that handler showed is hidden on every
                                    // reply path, here and in initListView.
                                    progressBar.setVisibility(View.GONE);
                                    historyLine.setVisibility(View.GONE);
                                    clearHistoryList.setVisibility(View.GONE);

                                } else {
                                    //数据为空显示无结果
                                    initListView();

                                }

                            } else {//数据为空显示无结果
                                initListView();

                            }

                        } else {//数据为空显示无结果
                            initListView();

                        }

                    }

                });
    }

    /**
     * 数据为空显示无结果
     */
    private void initListView() {
        innNameSerchList.clear();
        serchAdapter = new SeachInnnameAdapter(context, innNameSerchList);
        innListview.setAdapter(serchAdapter);
        listNullTip.setVisibility(View.VISIBLE);
        innListview.setVisibility(View.GONE);

        progressBar.setVisibility(View.GONE);
        historyLine.setVisibility(View.GONE);
        clearHistoryList.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel://取消

                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                Intent intent = new Intent();
                // The current text goes back to the caller as innName with result code 200,
                // whether or not a hotel was opened.
                intent.putExtra("innName", etSearchContent.getText().toString());
                setResult(200, intent);
                finish();
                break;
            case R.id.clearHistoryList://清除历史记录

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stores an empty history, then resets the view the same way an empty search box
                // does.
                editor.putString("innNameListNew", "");
                editor.commit();
                initHisttorySearch();

                break;
            default:
                break;
        }
    }

    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


            // Returning false leaves the editor action unconsumed, so the default handling still
            // applies and the action key starts no search itself.
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen by its simple class name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(SeachInnnameActivity.class.getSimpleName()); //手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SeachInnnameActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing every queued message with a null token keeps a search
        // that is still waiting from starting after the activity is destroyed.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
