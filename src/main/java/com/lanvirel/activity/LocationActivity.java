/*
 * Shows a map screen in one of two modes, chosen by the incoming intent. With no latitude extra,
 * or one of exactly 0, the map's location layer is turned on and the first successful fix is
 * stored; the send controls return that fix to the caller as a result. Otherwise the given point
 * is pinned, and the right nav-bar button launches an installed navigation app, either directly or
 * through a picker popup. The map view's lifecycle calls are forwarded from the activity's own,
 * and pausing and destroying release the location managers.
 */
package com.lanvirel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements LocationSource, AMapLocationListener, Runnable {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;

    @BindView(R.id.mvLocation) MapView mMvLocation;

    @BindView(R.id.btn_send) Button mBtnSend;

    private Context context;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;
    /**
     * Rebuilt on each navigate() call to hold the installed packages from packageNamge, in
     * packageNamge order.
     */
    private List<PackageInfo> packageInfolist = new ArrayList<PackageInfo>();
    private String packageNamge[] = new String[]{"com.autonavi.minimap","com.baidu.BaiduMap"};
    /**
     * Latitude extra from the launching intent. A value of 0 selects picking mode, both in
     * onCreate and in the nav-bar handler.
     */
    private double latitude;
    private String navigate;
    private AMapLocation aMapLocation;
    /**
     * Last good fix from onLocationChanged, returned by sendLocation. These stay 0.0, 0.0 and null
     * until a fix arrives.
     */
    private double lat;
    private double lng;
    private String address;
    /**
     * Picker popup from showSelectMap. Its row click handlers read this field only when clicked,
     * after it has been assigned.
     */
    PopupWindow pw;
    private boolean needMyLocation = false;
    /**
     * Manager used by initMyLaocation and released by stopLocation. It is separate from
     * mAMapLocationManager, which activate and deactivate manage.
     */
    private LocationManagerProxy aMapLocManager = null;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        context = this;
        // The map view must receive onCreate before init asks it for its map below.
        mMvLocation.onCreate(savedInstanceState);
        setupUI();

        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("latitude", 0);
        navigate = intent.getStringExtra("navigate");
        // A missing latitude extra defaults to 0, so it means picking mode: show and track the
        // device's position. Any other value means viewing mode: the send button is hidden and the
        // passed point is pinned.
        if (latitude == 0) {
            init(true);
        } else {
            init(false);
            mBtnSend.setVisibility(View.GONE);
            double longtitude = intent.getDoubleExtra("longitude", 0);
            String address = intent.getStringExtra("address");
            LatLng p = new LatLng(latitude,longtitude);
            addLocationMarker(p,address);
        }

        // Runs after the extras are read, because the button labels depend on latitude and
        // navigate.
        setupNaviBar();
    }

    /**
     * Drops the pin at latLng, then animates the camera to zoom level 15 centred on it.
     */
    private void addLocationMarker(LatLng latLng ,String address){
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromResource(com.lanvirel.inn.R.drawable.red_pin));
        aMap.addMarker(markerOption);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
    }

    //初始化定位
    private void initMyLaocation(){
        // Requests location updates with this activity as listener, and schedules run() 12000 ms
        // later as a timeout.
        aMapLocManager = LocationManagerProxy.getInstance(context);
        aMapLocManager.requestLocationData(
                "lbs", 2000, 10, this);
        handler.postDelayed(this, 12000);
    }

    //定位超时
    @Override
    public void run() {
        // If no fix has been stored when the delay expires, the location counts as failed: the
        // shared flag is cleared and updates stop.
        if (aMapLocation == null) {
            Constant.locationResult = false;
            stopLocation();
        }
    }

    //停止定位
    private void stopLocation() {
        // Nulling the field after release makes a repeated call, such as the one in onPause, do
        // nothing.
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }

    private void setupUI() {
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
    }

    /**
     * Reuses the launching intent as the result and adds the stored fix. If pressed before any
     * fix, it returns 0.0, 0.0 and a null address.
     */
    private void sendLocation(){
        Intent intent =getIntent();
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        intent.putExtra("address", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setupNaviBar() {
        mMnNaviBar.setNaviTitle("定位");
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {
                // Same mode test as onCreate: picking mode sends the fix, viewing mode starts
                // navigation.
                if (latitude == 0) {
                    sendLocation();
                } else {
                    navigate();
                }
            }
        });
        // Picking mode is checked last, so its label replaces the navigation label when both
        // apply. When neither applies, the right button gets no label here.
        if (OtherUtils.stringIsNotEmpty(navigate)) {
            mMnNaviBar.setRightBtnTextAndColor("导航", getResources().getColor(com.lanvirel.inn.R.color.text_red));
        }
        if (latitude == 0) {
            mMnNaviBar.setRightBtnTextAndColor("发送", getResources().getColor(com.lanvirel.inn.R.color.text_red));
        }
    }

    private void navigate() {

        try{
            Double lat = Double.valueOf(getIntent().getDoubleExtra("latitude",0));
            Double lon = Double.valueOf(getIntent().getDoubleExtra("longitude",0));
            String address = getIntent().getStringExtra("address");
            LogUtil.log("lat" , getIntent().getDoubleExtra("latitude", 0) + "");
            LogUtil.log("lng" , getIntent().getDoubleExtra("longitude", 0) + "");
            LogUtil.log("address" , getIntent().getStringExtra("address") + "");

            if (packageInfolist != null) {
                packageInfolist.clear();
            }else {
                packageInfolist = new ArrayList<PackageInfo>();
            }
            // Probes each listed package. A NameNotFoundException just leaves that package out, so
            // the list ends up holding only installed apps.
            for(int  i = 0 ; i < packageNamge.length ; i ++){
                PackageInfo packageInfo = null;
                try {
                    packageInfo = getPackageManager().getPackageInfo(packageNamge[i], 0);
                }catch (PackageManager.NameNotFoundException e) {
                    packageInfo = null;
                    e.printStackTrace();
                }
                if(packageInfo != null){
                    packageInfolist.add(packageInfo);
                }
            }
            LogUtil.log("packageInfolist.size()" , packageInfolist.size());

            // With no app, a tip dialog is shown; with one, it is launched directly; with two or
            // more, the picker opens. Any other exception in this method shows a different tip
            // instead.
            if (packageInfolist.size()==0){
                tipDialog.show();
                tipDialog.setCenterButtonText("知道了");
                tipDialog.setMsg("请安装百度地图或高德地图后使用导航");
            } else if(packageInfolist.size() == 1){
                goToMap(packageInfolist.get(0).packageName);
            } else if (packageInfolist.size() > 1){
                showSelectMap(packageInfolist);
            }
        } catch (Exception e) {
            tipDialog.show();
            tipDialog.setCenterButtonText("知道了");
            tipDialog.setMsg("您的手机没安装有地图软件，无法提供导航");
        }
    }

    /**
     * The picker layout has two fixed rows, and each installed package fills one of them. The
     * package com.baidu.BaiduMap fills the bd row, and any other package fills the gd row. Each
     * row's click handler launches its own fixed package.
     */
    private void showSelectMap(final List<PackageInfo> packageInfolist) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.select_map_layout, null);
        ImageView iamgeGd = (ImageView) contentView.findViewById(R.id.item_select_map_image);
        TextView tvGd = (TextView) contentView.findViewById(R.id.item_select_map_name);
        ImageView iamgeBd = (ImageView) contentView.findViewById(R.id.item_select_map_imagebd);
        TextView tvBd = (TextView) contentView.findViewById(R.id.item_select_map_namebd);
        LinearLayout llGd = (LinearLayout) contentView.findViewById(R.id.llGD);
        LinearLayout llBd = (LinearLayout) contentView.findViewById(R.id.llBD);

        for (int i = 0 ; i < packageInfolist.size(); i++){
            if(packageInfolist.get(i).packageName.equals("com.baidu.BaiduMap")){
                iamgeBd.setImageDrawable( packageInfolist.get(i).applicationInfo.loadIcon(getPackageManager()));
                tvBd.setText("百度地图");
            } else {
                iamgeGd.setImageDrawable( packageInfolist.get(i).applicationInfo.loadIcon(getPackageManager()));
                tvGd.setText("高德地图");
            }
        }
        // Dismissing first also runs the dismiss listener, which restores the window's opacity
        // before the map app starts.
        llGd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                goToMap("com.autonavi.minimap");
            }
        });

        llBd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                goToMap("com.baidu.BaiduMap");
            }
        });

        // The transparent background drawable is set along with setOutsideTouchable, so a tap
        // outside the popup dismisses it.
        pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.setOutsideTouchable(true);
        pw.update();

        // Undoes the dimming applied below, whichever way the popup closes.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // While the popup is shown, the activity window is dimmed to alpha 0.3.
        pw.showAtLocation(mMvLocation.getRootView(), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void goToMap(String name){
        LogUtil.log("goToMap name " , name);
        // Branches on the exact package string. com.baidu.BaiduMap gets an intent: URI parsed into
        // an Intent; any other name gets a VIEW intent bound to com.autonavi.minimap.
        if (name.equals("com.baidu.BaiduMap")) {     //百度地图
            Intent mIntent = null;
            try {
                // Coordinates and the URI-encoded address come straight from the launching intent.
                // For latitude 31.2 and longitude 121.5, the location part reads
                // location=31.2,121.5. If parsing throws, mIntent stays null and a toast is shown
                // instead of starting anything.
                mIntent = Intent.getIntent("intent://map/marker?location="
                        + getIntent().getDoubleExtra("latitude", 0) + "," + getIntent().getDoubleExtra("longitude", 0) + "" +
                        "&coord_type=gcj02&title=TA的位置&content="
                        + android.net.Uri.encode(getIntent().getStringExtra("address"))
                        + "&src=ExampleCorp|米途#Intent;scheme=bdapp;package" +
                        "=com.baidu.BaiduMap;end");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mIntent != null) {
                startActivity(mIntent);
            } else {
                Toast.makeText(context, "位置有误，无法导航", Toast.LENGTH_SHORT).show();
            }
        }else {
            Intent intent = new Intent("android.intent.action.VIEW",android.net.Uri.parse("androidamap://viewMap?sourceApplication=米途"
                    +"&lat="+ getIntent().getDoubleExtra("latitude", 0) + "&lon=" + getIntent().getDoubleExtra("longitude", 0) + "&dev=0&style=2"
                    +"&poiname="+ android.net.Uri.encode(getIntent().getStringExtra("address"))));
            // setPackage makes only that app receive the intent.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }
    }

    /**
     * 点击确认关闭dialog
     */
    @Override
    public void onCenterBtnClicked() {
        // tipDialog is not declared here, so it comes from the base class; the centre button
        // closes it.
        super.onCenterBtnClicked();
        tipDialog.dismiss();
    }
    /**
     * 初始化地图
     */
    private void init(boolean needMyLocation) {
        // The map is fetched only once. The location layer is set up only in picking mode, since
        // viewing mode needs just the pin.
        this.needMyLocation = needMyLocation;
        if (aMap == null) {
            aMap = mMvLocation.getMap();
            if (needMyLocation) {
                setUpMap();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume and pause keeps the map view in step with the activity.
        mMvLocation.onResume();
        MobclickAgent.onPageStart("LocationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvLocation.onPause();
        // Releases only aMapLocManager. mAMapLocationManager is released by deactivate, which
        // onDestroy calls.
        stopLocation();
        MobclickAgent.onPageEnd("LocationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvLocation.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMvLocation.onDestroy();
        deactivate();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.red_pin));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source lets the map call activate and
        // deactivate to start and stop location updates.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
    }

    /**
     * Empty; fixes are handled by the AMapLocation overload below.
     */
    @Override
    public void onLocationChanged(Location location) {
    }
    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 are used. Such a fix is stored for sendLocation, passed to
        // the map's listener to draw the position, and centred at zoom 15. This listener is then
        // removed from the manager.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
            address = amapLocation.getAddress();
            mListener.onLocationChanged(amapLocation);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
            mAMapLocationManager.removeUpdates(this);
        }
    }
    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        System.out.println("Activite");
        // Keeps the map's listener for onLocationChanged. A manager is created and updates
        // requested only when none exists, so a repeated activate does not request twice.
        mListener = onLocationChangedListener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            mAMapLocationManager.requestLocationData(
                    "lbs", 2000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener and releases the manager. Nulling it lets a later activate create a
        // fresh one.
        System.out.println("Deactivite");
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destory();
        }
        mAMapLocationManager = null;
    }

    /**
     * These three callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
