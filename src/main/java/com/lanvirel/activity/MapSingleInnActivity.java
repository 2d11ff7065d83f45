/*
 * Shows one inn's position on a 2D AMap map and hands navigation off to an installed external map
 * app. onCreate binds views, reads the InnInfoBean extra into the name and address labels, and
 * sets up the navigation bar. It then forwards the saved state to the MapView, after which
 * setUpMap centres the camera and drops a pin; each activity lifecycle callback forwards to the
 * matching MapView method. Tapping the bar's right button probes the package manager for the names
 * in packageNamge, then shows a hint, launches the single app found, or opens a chooser popup. A
 * separate location request feeds onLocationChanged and is torn down by stopLocation from the
 * 12-second timeout in run and from onPause.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnInfoBean;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapSingleInnActivity extends BaseActivity implements Runnable, AMapLocationListener {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tvInnName)
    TextView tvInnName;
    @BindView(R.id.tvInnAddress)
    TextView tvInnAddress;

    private AMap aMap;
    private Context context;
    private AMapLocation aMapLocation;
    private double lat;//纬度
    /**
     * Chooser popup created by showSelectMap. Both row listeners dismiss it before launching.
     */
    PopupWindow pw;
    /**
     * Rebuilt on every navigation tap with the PackageInfo of each name in packageNamge that is
     * installed. Its size decides between the hint, a direct launch and the chooser.
     */
    private List<PackageInfo> packageInfolist = new ArrayList<PackageInfo>();
    /**
     * Probed in this order. goToMap and showSelectMap compare against these same literals, so
     * changing a name here needs matching changes there.
     */
    private String[] packageNamge = new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"};
    /**
     * Non-null only between initMyLaocation and stopLocation.
     */
    private LocationManagerProxy aMapLocManager = null;
    private String address;//地址
    private double lng;//经度
    private InnInfoBean innInfoBean;


    /**
     * Created at construction on the activity's thread and used to post this activity as the
     * location timeout Runnable.
     */
    private Handler handler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_single_room);
        ButterKnife.bind(this);
        context = this;
        // Runs after ButterKnife.bind because it writes into the bound labels. setUpMap later
        // relies on the innInfoBean it stores.
        getData();
        setupNaviBar();

        // The MapView must receive onCreate with the saved bundle before getMap is called and
        // before any camera or marker change.
        mapView.onCreate(savedInstanceState);   //此方法必须重写
        // The null check keeps setUpMap to a single run per map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }


    private void getData() {
        // A missing extra leaves innInfoBean null. setUpMap then shows the error dialog, whose
        // centre button finishes the activity.
        innInfoBean = (InnInfoBean) getIntent().getSerializableExtra("innInfoBean");
        if (innInfoBean != null) {
            tvInnName.setText(innInfoBean.innname);
            tvInnAddress.setText(innInfoBean.address);
        }
    }

    private void initMyLaocation() {
        aMapLocManager = LocationManagerProxy.getInstance(context);
        //每隔固定时间发起一次定位请求，在合适时间调用removeUpdates()方法来取消定位请求

        aMapLocManager.requestLocationData("lbs", 2000, 10, this);
        // Posting this activity schedules run after 12000 ms as a timeout for the request above.
        handler.postDelayed(this, 12000);//设置超过12秒还没有定位到就停止定位
    }


    @Override
    public void run() {
        // Only when the aMapLocation field is still null does it set the failure flag and stop the
        // request; otherwise the posted run does nothing.
        if (aMapLocation == null) {
            Constant.locationResult = false;//定位失败
            stopLocation();//销毁掉定位
        }
    }

    /**
     * 销毁定位
     */
    private void stopLocation() {
        // The null check lets both onPause and run call this when no request exists. Nulling the
        // field afterwards turns any later call into a no-op.
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }

    /**
     * 配置NaviBar,设置NaviBar左边按钮为图片，图片资源为R.drawable.ic_back;
     * 设置中间标题，右边按钮为红色"导航"按钮，其功能在onClickedRightBtn()中实现
     * 具体参照MiotNaviBar.NaviBarClickedListener
     */
    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.setNaviTitle("客栈位置");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {
                try {
                    Double lat = Double.valueOf(getIntent().getDoubleExtra("latitude", 0.0));
                    Double lng = Double.valueOf(getIntent().getDoubleExtra("longitude", 0.0));
                    String address = getIntent().getStringExtra("address");

                    LogUtil.log("lat", getIntent().getDoubleExtra("latitude", 0.0) + "");
                    LogUtil.log("lng", getIntent().getDoubleExtra("longitude", 0.0) + "");
                    LogUtil.log("address", "" + getIntent().getStringExtra("address"));
                    // Cleared on each tap so apps found by an earlier tap are not counted twice.
                    if (packageInfolist != null) {
                        packageInfolist.clear();
                    } else {
                        packageInfolist = new ArrayList<>();
                    }
                    for (int i = 0; i < packageNamge.length; i++) {
                        PackageInfo packageinfo = null;
                        // A missing app throws NameNotFoundException. It is caught for each
                        // package, so the loop still checks the rest, and only found packages are
                        // added.
                        try {
                            packageinfo = getPackageManager().getPackageInfo(packageNamge[i], 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (packageinfo != null) {
                            packageInfolist.add(packageinfo);
                        }
                    }
                    LogUtil.log("packageInfolist.size()", packageInfolist.size());
                    // Zero found shows a hint dialog, one found launches it directly, and two
                    // found opens the chooser popup.
                    if (packageInfolist.size() == 0) {
                        tipDialog.show();
                        tipDialog.setCenterButtonText("知道了");
                        tipDialog.setMsg("请安装百度地图或高德地图后使用导航");
                    } else if (packageInfolist.size() == 1) {
                        goToMap(packageInfolist.get(0).packageName);

                    } else if (packageInfolist.size() > 1) {
                        showSelectMap(packageInfolist);
                    }
                } catch (Exception e) {
                    tipDialog.show();
                    tipDialog.setCenterButtonText("知道了");
                    tipDialog.setMsg("您的手机没安装有地图软件，无法提供导航");
                }
            }
        };
        mnNaviBar.setNaviOnClickedListener(listener); //ADJUST BUTTON FUNCTION
        // Labels the right button after the listener is attached; the left button simply closes
        // the activity.
        mnNaviBar.setRightBtnTextAndColor("导航", getResources().getColor(R.color.text_red));
    }

    private void showSelectMap(List<PackageInfo> packageInfolist) {
        View view = LayoutInflater.from(this).inflate(R.layout.select_map_layout, null);
        //高德地图
        ImageView iamgeGd = (ImageView) view.findViewById(R.id.item_select_map_image);//图标
        TextView tvGd = (TextView) view.findViewById(R.id.item_select_map_name);
        //百度地图
        ImageView iamgeBd = (ImageView) view.findViewById(R.id.item_select_map_imagebd);
        TextView tvBd = (TextView) view.findViewById(R.id.item_select_map_namebd);

        LinearLayout llGd = (LinearLayout) view.findViewById(R.id.llGD);
        LinearLayout llBd = (LinearLayout) view.findViewById(R.id.llBD);

        // Each found package fills one row's icon and label. The entry matching the second name in
        // packageNamge fills the second row, and any other entry fills the first. A row whose app
        // was not found keeps the layout's own content, yet its click listener below is still
        // attached.
        for (int i = 0; i < packageInfolist.size(); i++) {
            if (packageInfolist.get(i).packageName.equals("com.baidu.BaiduMap")) {
                iamgeBd.setImageDrawable(packageInfolist.get(i).applicationInfo.loadIcon(getPackageManager()));
                tvBd.setText("百度地图");

            } else {
                iamgeGd.setImageDrawable(packageInfolist.get(i).applicationInfo.loadIcon(getPackageManager()));
                tvGd.setText("高德地图");
            }
        }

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
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);    //实例化一个透明的ColorDrawable

        // A transparent background is set before setOutsideTouchable, since dismissal on an
        // outside tap depends on the popup having a background.
        pw.setBackgroundDrawable(dw);    //设置弹出窗体的背景
        pw.setAnimationStyle(R.style.PopupAnimation);

        pw.setOutsideTouchable(true); // 设置点击popupwindow外屏幕其它地方消失

        pw.update();
        // Whether dismissed by a row tap or an outside tap, this restores the window to full
        // opacity, undoing the 0.3 dim applied after showing.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = MapSingleInnActivity.this.getWindow().getAttributes();
                lp.alpha = 1;
                MapSingleInnActivity.this.getWindow().setAttributes(lp);

            }
        });

        // Shown centred over the activity's root view. The window is then dimmed to 30% alpha
        // until onDismiss resets it to 1.
        pw.showAtLocation(tvInnAddress.getRootView(), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = MapSingleInnActivity.this.getWindow().getAttributes();
        lp.alpha = 0.3f;
        MapSingleInnActivity.this.getWindow().setAttributes(lp);

    }

    /**
     * 跳转到地图
     */
    private void goToMap(String name) {
        LogUtil.log("goToMap name ", name);
        // Both branches build the destination from innInfoBean.lat and lng as raw strings, so this
        // depends on getData having found the bean. The address is passed through Uri.encode so
        // spaces or ampersands in it do not break the query string.
        if (name.equals("com.baidu.BaiduMap")) {
            Intent mIntent = null;
            try {
                // Intent.getIntent parses the intent: URI form, and its #Intent;...;end suffix
                // sets the scheme and target package. A parse failure leaves mIntent null, so a
                // toast is shown instead of launching.
                mIntent = Intent.getIntent("intent://map/marker?location=" + innInfoBean.lat + "," + innInfoBean.lng + "&coord_type=gcj02" +
                        "&title=客栈位置&content=" + Uri.encode(innInfoBean.address) + "&src=示例科技有限公司|米途#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (mIntent != null) {
                startActivity(mIntent);
            } else {
                Toast.makeText(context, "位置有误，无法导航", Toast.LENGTH_SHORT).show();
            }


        } else {
            // Otherwise sends the view URI as ACTION_VIEW. setPackage restricts it to the first
            // name in packageNamge, so only that app can handle it.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("androidamap://viewMap?sourceApplication=米途&lat=" + innInfoBean.lat + "&lon=" + innInfoBean.lng + "&dev=0&style=2"+"&poiname="+Uri.encode(innInfoBean.address)));
            intent.setPackage("com.autonavi.minimap");

            startActivity(intent);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // Both coordinate strings must be non-empty before being parsed with Double.parseDouble,
        // which throws on non-numeric text. For example, lat "30.25" and lng "120.15" centre the
        // camera there at zoom 17 and place the red pin on the same point.
        if (innInfoBean != null && OtherUtils.stringIsNotEmpty(innInfoBean.lat) && OtherUtils.stringIsNotEmpty(innInfoBean.lng)) {
            LatLng latLng = new LatLng(Double.parseDouble(innInfoBean.lat), Double.parseDouble(innInfoBean.lng));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            addLocationMarker(latLng);
        } else {
            // Runs when the bean or either coordinate is missing. The dialog's centre button is
            // handled by onCenterBtnClicked, which closes the activity.
            tipDialog.show();
            tipDialog.setMsg("位置信息有误，无法显示");
            tipDialog.setCenterButtonText("知道了");
        }

    }

    private void addLocationMarker(LatLng latLng) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_pin));
        aMap.addMarker(markerOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();//activity 执行此方法
        // onPageStart here and onPageEnd in onPause use the same page name, so each visit is
        // counted as one paired interval.
        MobclickAgent.onPageStart("MapSingleInnActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();

        mapView.onPause();//activity 执行此方法
        // Location updates stop whenever the activity leaves the foreground. Nothing in onResume
        // restarts them.
        stopLocation();
        MobclickAgent.onPageEnd("MapSingleInnActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Every tipDialog on this screen uses only its centre button, so acknowledging any of them
     * dismisses it and closes the activity.
     */
    @Override
    public void onCenterBtnClicked() {
        super.onCenterBtnClicked();
        tipDialog.dismiss();
        finish();
    }

    /**
     * Stores the fix only when the update carries error code 0. A failed or null update leaves
     * lat, lng and address unchanged.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //        数据在AMapLocation对象中
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {

            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            address = aMapLocation.getAddress();//这个是geo地址信息

        }
    }

    /**
     * The platform Location callbacks from here down come with the listener interface and ignore
     * their input.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
