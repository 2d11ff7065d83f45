/*
 * Lists the room types of the inn selected in DetailActivity for a check-in and check-out range,
 * and lets the user change that range. onCreateView binds the views, copies both dates from
 * DetailActivity into static fields, shows them, and posts the id and dates to Hotel/roomtypelist.
 * The callback keeps the response, publishes some policy values in static fields and refills the
 * list through a new adapter. Tapping a row opens a bottom dialog for that room. Tapping either
 * date opens a range calendar, whose callback stores the new dates and repeats the room request.
 */
package com.lanvirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.adapter.InnRoomsAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnDaysStatusBean;
import com.lanvirel.model.bean.InnDaysStatusRes;
import com.lanvirel.model.bean.RoomBean;
import com.lanvirel.model.bean.RoomRes;
import com.lanvirel.utils.CalendarCallback;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.CalendarInnDaysStatus;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.PopupCalendar;
import com.lanvirel.widget.RoomDetailDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InnRooms extends BaseFragment {

    @BindView(R.id.lvInnRooms)
    MiotListView mLvInnRooms;

    private View parent;

    private Unbinder unbinder;

    private InnRoomsAdapter adapter;
    private ArrayList<RoomBean> roomList = new ArrayList<>();
    /**
     * Holds the last parsed response and stays null until a load parses. The row click reads
     * ismorning from it.
     */
    private RoomRes roomRes;

    /**
     * These are static, so each load overwrites them for every reader. getRoomList assigns
     * cannotcancel and paytype from each response.
     */
    public static String cannotcancel;
    public static String canceltext;
    public static String cancelrule;
    public static String paytype;

    /**
     * getInnDaysStatus fills these: the list gathers each day's status, and the map indexes the
     * same beans by date string, with a later bean replacing an earlier one for the same date.
     */
    public ArrayList<InnDaysStatusBean> innDaysStatusBeans = new ArrayList<>();
    public Map<String, InnDaysStatusBean> innDaysStatusBeanMap = new HashMap<>();

    /**
     * Takes the response's autoconfirm and is passed to each room dialog. It stays empty until the
     * first load succeeds.
     */
    public String isAutoConfirm = "";

    @BindView(R.id.tvCheckInDate)
    TextView mTvCheckInDate;
    @BindView(R.id.rlFlCheckIn)
    RelativeLayout mRlFlCheckIn;
    @BindView(R.id.tvCheckOutDate)
    TextView mTvCheckOutDate;
    @BindView(R.id.rlFlCheckOut)
    RelativeLayout mRlFlCheckOut;

    //订房日期
    public static String checkInDate;
    /**
     * Like checkInDate above, this is static and shared by every instance. It is set from
     * DetailActivity at creation, replaced by the calendar callback, and sent as enddate
     * (checkInDate as fromdate).
     */
    public static String checkOutDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_innrooms, container, false);

        unbinder = ButterKnife.bind(this, parent);

        initParams();

        initUI();

        getRoomList();

        return parent;
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // Must run before initUI, which formats these dates into the labels, and before
        // getRoomList, which sends them.
        checkInDate = DetailActivity.checkinDate;
        checkOutDate = DetailActivity.checkOutDate;
    }

    /**
     * 初始化UI控件
     */
    private void initUI() {
        // Both containers share one listener, which switches on the id of the clicked view.
        mRlFlCheckIn.setOnClickListener(datePickerClickedListener);
        mRlFlCheckOut.setOnClickListener(datePickerClickedListener);

        mTvCheckInDate.setText(DateTimeUtils.calulateDateStr(checkInDate));
        mTvCheckOutDate.setText(DateTimeUtils.calulateDateStr(checkOutDate));

        mLvInnRooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoomDetailDialog roomDetailDialog = new RoomDetailDialog(getContext());
                // position indexes roomList, the list the current adapter was built over.
                roomDetailDialog.setRoomBean(roomList.get(position));
                roomDetailDialog.setIsAutoConfirm(isAutoConfirm);
                // Rows only exist once the room-list callback has set the adapter, and roomRes is
                // assigned before that, so it is set by the time a row is tapped.
                roomDetailDialog.setIsMorning(roomRes.ismorning);
                roomDetailDialog.show();
                Window win = roomDetailDialog.getWindow();
                int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getWidth();
                int screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getHeight();
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = screenWidth;
                // Divides first, using integer division. A 1920px-high screen gives 1920 / 5 * 4 =
                // 1536, and a 1921px screen also gives 1536, since 1921 / 5 is 384.
                lp.height = screenHeight / 5 * 4;
                //调节灰色背景透明度[0-1]，默认0.5f
                lp.dimAmount = 0.35f;
                win.setAttributes(lp);
                // FLAG_DIM_BEHIND makes the 0.35 dimAmount apply to the content behind the dialog.
                win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    /**
     * 动态计算listview
     *
     * @param listView
     * @param adapter
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, InnRoomsAdapter adapter) {
        if (listView == null || adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the five bound views, after which a late callback that touches them would find
        // null.
        unbinder.unbind();
    }

    /**
     * Posts the inn id and check-in date to Hotel/getinnroomstatus. The returned days are appended
     * to innDaysStatusBeans, and every bean in the list is then put into the map by date. Errors
     * are only logged, and no loading dialog is shown or dismissed.
     */
    private void getInnDaysStatus() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", DetailActivity.innId);
        requestParams.addBodyParameter("fromdate", checkInDate);
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(getActivity(), "Hotel/getinnroomstatus", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<InnDaysStatusRes>() {
                    }.getType();
                    InnDaysStatusRes innDaysStatusRes = gson.fromJson(result, type);
                    innDaysStatusBeans.addAll(innDaysStatusRes.innroomdetail);
                    for (InnDaysStatusBean bean : innDaysStatusBeans) {
                        innDaysStatusBeanMap.put(bean.date, bean);
                    }
                } catch (Exception ex) {
                    LogUtil.log(ex.toString());
                }
            }
        });
    }

    private void getRoomList() {
        // The callback dismisses this first, so reloads started by the calendar also close it.
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", DetailActivity.innId);
        requestParams.addBodyParameter("fromdate", checkInDate);
        requestParams.addBodyParameter("enddate", checkOutDate);
        LogUtil.log("fromdate", checkInDate);
        LogUtil.log("enddate", checkOutDate);
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(getActivity(), "Hotel/roomtypelist", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    Type type = new TypeToken<RoomRes>() {
                    }.getType();
                    RoomRes parsed = gson.fromJson(result, type);
                    // isSucceed is not read. Parsing and copying roomtypelist come before roomRes
                    // or roomList change, so a body that fails to parse or lacks roomtypelist
                    // throws here, is only logged, and leaves the previous rooms on screen.
                    ArrayList<RoomBean> rooms = new ArrayList<>(parsed.roomtypelist);
                    roomRes = parsed;
                    cannotcancel = roomRes.cannotcancel;
                    paytype = roomRes.paytype;
                    roomList.clear();
                    roomList.addAll(rooms);
                    // Row dialogs read this value, while the adapter gets autoconfirm straight
                    // from roomRes.
                    isAutoConfirm = roomRes.autoconfirm;
                    // A new adapter is built over the same roomList on each load, along with the
                    // morning flag from the response.
                    adapter = new InnRoomsAdapter(getActivity(), roomList, roomRes.autoconfirm, getActivity(), roomRes.ismorning);
                    mLvInnRooms.setAdapter(adapter);
                    System.out.println("rooms size" + roomRes.roomtypelist.size());
                } catch (Exception ex) {
                    LogUtil.log(ex.toString());
                }
            }
        });
    }

    /**
     * Opens a CalendarInnDaysStatus seeded with one date and anchored at view. The chosen value
     * goes to callbackListener.
     */
    private void showCheckinDatePicker(View view, String date, CalendarCallback callbackListener) {
        CalendarInnDaysStatus calendar = new CalendarInnDaysStatus(getActivity());
        calendar.setCheckinDate(date);
        calendar.show(view, callbackListener);
    }

    /**
     * 显示入住和离店日期选择日历
     *
     * @param view
     * @param checkInDate
     * @param checkOutDate
     * @param callbackListener
     */
    private void showCheckOutDatePicker(View view, String checkInDate, String checkOutDate, CalendarCallback callbackListener) {
        // Both ends of the current range are set on the popup before show anchors it at view.
        PopupCalendar calendar = new PopupCalendar(getActivity());
        calendar.setCheckoutDate(checkOutDate);
        calendar.setCheckinDate(checkInDate);
        calendar.show(view, callbackListener);
    }

private View.OnClickListener datePickerClickedListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Resets these two static values in Constant on every tap, before either popup opens.
        Constant.isFirstDate = "";
        Constant.isFirst = true;
        // Both ids open the same range calendar with the same callback, so either tap edits
        // check-in and check-out together.
        switch (v.getId()) {
            case R.id.rlFlCheckIn:
                //入住日期
                showCheckOutDatePicker(v, checkInDate, checkOutDate, checkInCallback);
                break;
            case R.id.rlFlCheckOut:
                showCheckOutDatePicker(v, checkInDate, checkOutDate, checkInCallback);
                break;
        }
    }
};
    /**
     * The single-string callback does nothing here. The range callback stores both dates in the
     * static fields, refreshes the two labels and repeats getRoomList with the new range, which
     * shows the loading dialog again.
     */
    private CalendarCallback checkInCallback = new CalendarCallback() {

        @Override
        public void callback(String result) {

        }

        @Override
        public void callback(String startDate, String endDate) {
            checkInDate = startDate;
            checkOutDate = endDate;
            mTvCheckOutDate.setText(DateTimeUtils.calulateDateStr(checkOutDate));
            mTvCheckInDate.setText(DateTimeUtils.calulateDateStr(startDate));
            getRoomList();
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面跳转的SDK接口
        MobclickAgent.onPageStart("InnRooms");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计页面跳转的SDK接口
        MobclickAgent.onPageEnd("InnRooms");
    }
}
