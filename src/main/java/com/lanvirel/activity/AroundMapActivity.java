/*
 * Shows points of interest around an inn on an AMap 2D map and in a list, switched by three
 * category tabs. onCreate reads the inn id, coordinates, starting tab and name from the intent,
 * wires the listeners, then clicks the tab named by the "type" extra. Each tab click clears the
 * map, re-adds the inn marker, highlights the tab, sets pType and posts a "hotel/poi" request. The
 * response callback replaces the list data and draws numbered markers converted from Baidu
 * coordinates, and tapping a row zooms the map to that point. The MapView receives each lifecycle
 * call the activity gets.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.AroundPoiAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.AroundPoiRes;
import com.lanvirel.widget.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边地图
 */
public class AroundMapActivity extends BaseActivity {
	
	@BindView(R.id.mmRound)
	MapView mmRound;
	@BindView(R.id.ivBack)
	ImageView ivBack;
	@BindView(R.id.rbRestaurant)
	RadioButton rbRestaurant;
	@BindView(R.id.vUnderlineLeft)
	View vUnderlineLeft;
	@BindView(R.id.rbSight)
	RadioButton rbSight;
	@BindView(R.id.vUnderlineCenter)
	View vUnderlineCenter;
	@BindView(R.id.rbShopping)
	RadioButton rbShopping;
	@BindView(R.id.rgButtonGroup)
	RadioGroup rgButtonGroup;
	@BindView(R.id.lvPois)
	XListView lvPois;
	@BindView(R.id.vUnderlineRight)
	View vUnderlineRight;
	
	/**
	 * Category code sent as qtype; a tab click sets it to the matching entry of type[].
	 */
	private String pType = "1";
	/**
	 * Inn id, sent as qval alongside qkey "innid".
	 */
	private String pVal = "";
	
	/**
	 * Inn coordinates, used unconverted for the inn marker and the camera, unlike POI coordinates,
	 * which pass through convertFromBaidu.
	 */
	private double cLat;
	private double cLng;
	/**
	 * Starting tab from the "type" extra: 0 restaurant, 1 sight, any other value shopping.
	 */
	private int poiType = 0;
	
	private String innName = "";

	/**
	 * Indexed by the UNDERLINE_* constants, so those must stay 0 to 2 and match the list order
	 * built in setupUI.
	 */
	private static final String type[] = { "1", "2", "3" };
	private static final int UNDERLINE_RESTAURANT = 0;
	private static final int UNDERLINE_VIEW = 1;
	private static final int UNDERLINE_SHOPPING = 2;
	
	/**
	 * Filled in setupUI in left, center, right and restaurant, sight, shopping order, so index i
	 * pairs a tab with its underline.
	 */
	private ArrayList<View> underlineGroup;
	private ArrayList<RadioButton> radioButtonGroup;
	
	private AroundPoiRes aroundPoiRes;
	
	//定义数据对象
	public List<AroundPoiRes.AroundPoiInfo> results = new ArrayList<AroundPoiRes.AroundPoiInfo>();

	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.rbRestaurant:
				resetMap();
				setupUnderline(UNDERLINE_RESTAURANT);
				pType = type[UNDERLINE_RESTAURANT];
				reloadPois();
				break;
			case R.id.rbSight:
				resetMap();
				setupUnderline(UNDERLINE_VIEW);
				pType = type[UNDERLINE_VIEW];
				reloadPois();
				break;
			case R.id.rbShopping:
				resetMap();
				setupUnderline(UNDERLINE_SHOPPING);
				pType = type[UNDERLINE_SHOPPING];
				reloadPois();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aroundmap);
		ButterKnife.bind(this);
		// The MapView needs onCreate with the saved state before its map is used by the tab click
		// below.
		mmRound.onCreate(savedInstanceState);

		// Both must run before performClick, because the click handler reads pVal, cLat, cLng and
		// the two lists built in setupUI.
		initParams();
		setupUI();

		if (poiType == UNDERLINE_RESTAURANT) {
			rbRestaurant.performClick();
		} else if (poiType == UNDERLINE_VIEW) {
			rbSight.performClick();
		} else
			rbShopping.performClick();
		initListener();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mmRound.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mmRound.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mmRound.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mmRound.onSaveInstanceState(outState);
	}

	private void initListener() {
		lvPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表头部占第一个位置
				AroundPoiRes.AroundPoiInfo info = results.get(position - 1);
				// Row positions count the list header, so position 1 maps to results.get(0); POI
				// coordinates are in Baidu's system, so letFocus converts them before zooming to
				// level 21.
				letFocus(info.lat, info.lng);
			}
		});
	}

	private void initParams() {
		pVal = getIntent().getStringExtra("pVal");
		// With the extras missing, these default to 0 and the inn marker lands at 0,0.
		cLat = getIntent().getDoubleExtra("lat", 0);
		cLng = getIntent().getDoubleExtra("lng", 0);
		poiType = getIntent().getIntExtra("type", 0);
		innName = getIntent().getStringExtra("innName");
	}

	private void setupUI() {
		ivBack.setOnClickListener(clickListener);

		// Both pull gestures are off; the list shows one request's result and nothing more.
		lvPois.setPullLoadEnable(false);
		lvPois.setPullRefreshEnable(false);

		underlineGroup = new ArrayList<View>();
		underlineGroup.add(vUnderlineLeft);
		underlineGroup.add(vUnderlineCenter);
		underlineGroup.add(vUnderlineRight);

		radioButtonGroup = new ArrayList<RadioButton>();
		radioButtonGroup.add(rbRestaurant);
		radioButtonGroup.add(rbSight);
		radioButtonGroup.add(rbShopping);

		rbRestaurant.setOnClickListener(clickListener);
		rbSight.setOnClickListener(clickListener);
		rbShopping.setOnClickListener(clickListener);
	}

	/**
	 * clear removes every marker, the inn's included, so the inn marker is added back straight
	 * after.
	 */
	private void resetMap() {
		AMap aMap = mmRound.getMap();
		aMap.clear();
		addCurrentMarker(cLat, cLng);

	}

	/**
	 * The camera moves to the inn at zoom 17 right away, while the POI markers only appear later
	 * in the request callback.
	 */
	private void reloadPois() {
		AMap aMap = mmRound.getMap();
		resetMap();

		addCurrentMarker(cLat, cLng);
		getPois(pVal, pType);
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cLat, cLng), 17));

	}

	private void letFocus(double cLat, double cLng) {

		AMap aMap = mmRound.getMap();
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertFromBaidu(new LatLng(cLat, cLng)), 21));
	}

	/**
	 * The icon is a freshly inflated marker_inn layout rendered to a bitmap by fromView, titled
	 * with innName.
	 */
	private void addCurrentMarker(double lat, double lng) {
		AMap aMap = mmRound.getMap();
		aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromView(this.getView())).draggable(false)
				.title(innName));
	}

	private View getView()
	{
		return LayoutInflater.from(AroundMapActivity.this).inflate(R.layout.marker_inn, null);

	}
	
	/**
	 * Marker labels are 1-based: the result at index 0 is labelled "1", index 4 is labelled "5".
	 */
	private void refreshMap() {
		for (int i = 0; i < aroundPoiRes.data.results.size(); i++) {
			AroundPoiRes.AroundPoiInfo info = aroundPoiRes.data.results.get(i);
			addMarker(info.lat, info.lng, String.valueOf(i + 1), info.name);
		}
	}

	private void addMarker(double lat, double lng, String desp, String content) {
		// 绘制marker
		AMap aMap = mmRound.getMap();
		aMap.addMarker(new MarkerOptions().position(convertFromBaidu(new LatLng(lat, lng))).icon(BitmapDescriptorFactory.fromView(this.getView(desp)))
				.draggable(false).title(content));
	}

	/**
	 * Each marker inflates its own marker_around layout; only the title text differs between
	 * calls.
	 */
	private View getView(String desp) {
		View view = LayoutInflater.from(AroundMapActivity.this).inflate(R.layout.marker_around, null);
		ImageView marker = (ImageView) view.findViewById(R.id.ivMarker);
		TextView title = (TextView) view.findViewById(R.id.tvMarkerTitle);
		title.setText(desp);
		
		return view;
	}
	
	/**
	 * Shows the loading dialog created in BaseActivity.onCreate; the callback dismisses it on
	 * every outcome.
	 */
	private void getPois(String innid, String type) {
		loadingDialog.show();
		MiotRequest miotRequest = new MiotRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("qkey", "innid");
		params.addBodyParameter("qval", innid);
		params.addBodyParameter("qtype", type);
		miotRequest.sendPostRequest(this, "hotel/poi", params, new RequestCallback() {
			@Override
			public void callback(boolean isSucceed, String result) {
				loadingDialog.dismiss();
				// A parsed response with status "success" replaces the data; a parsed response
				// with another status shows its msg; a null parse or a failed request shows the
				// generic failure toast.
				if (isSucceed) {
					Gson gson = new Gson();
					Type type = new TypeToken<AroundPoiRes>() {
					}.getType();
					AroundPoiRes baseRes = gson.fromJson(result, type);;
					aroundPoiRes = baseRes;
					if ((baseRes != null) && (baseRes.status.equals("success"))) {
						// results is reassigned, so the row click listener always reads the list
						// from the latest response.
						results = aroundPoiRes.data.results;
						lvPois.setAdapter(new AroundPoiAdapter(results, AroundMapActivity.this));
						refreshMap();
						System.out.println(baseRes.data.results.size());
					} else if (baseRes != null) {
						Toast.makeText(AroundMapActivity.this, baseRes.msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AroundMapActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(AroundMapActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Greys every tab and hides every underline, then highlights only checkedPos; for example, 2
	 * turns rbShopping red and shows vUnderlineRight.
	 */
	private void setupUnderline(int checkedPos) {
		for (View view : underlineGroup) {
			view.setVisibility(View.INVISIBLE);
		}
		for (RadioButton radioButton : radioButtonGroup) {
			radioButton.setTextColor(getResources().getColor(R.color.aroundmap_tab));
		}
		radioButtonGroup.get(checkedPos).setTextColor(getResources().getColor(R.color.text_red));
		underlineGroup.get(checkedPos).setVisibility(View.VISIBLE);
	}

	/**
	 * Converts from Baidu coordinates into AMap's system; used for POI data only, never for the
	 * inn's own position.
	 */
	private LatLng convertFromBaidu(LatLng orgLatLng) {
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.BAIDU);
		converter.coord(orgLatLng);
		return converter.convert();
	}
}
