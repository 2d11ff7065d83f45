/*
 * Shows up to twenty inns on an AMap 2D map with a card for the selected inn, and lets the user
 * search around a long-pressed point. Inns come first from HotelListActivity.innLists. The first
 * inn becomes selectedInnBean, and the rest stay in innLists, where each marker's z-index equals
 * its inn's position in that list; this lets onMarkerClick map a tapped marker back to its inn.
 * Every selection redraws the other markers through refreshMap, then fills the card and a
 * highlighted marker through setupInnData. onMapLongClick replaces the list with a server search
 * result around the pressed point, and the activity forwards its lifecycle calls to the MapView.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.model.bean.InnListRes;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class InnMapActivity extends BaseActivity implements AMap.OnMarkerClickListener , AMap.OnMapLongClickListener , View.OnClickListener {

    @BindView(R.id.ac_innmap_title)
    TextView acInnmapTitle;
    @BindView(R.id.ac_innmap_close)
    ImageView acInnmapClose;
    @BindView(R.id.ac_innmap_map)
    MapView acInnmapMap;
    @BindView(R.id.ac_innmap_tip)
    TextView acInnmapTip;
    @BindView(R.id.sdInn)
    SimpleDraweeView sdInn;
    @BindView(R.id.inn_money)
    TextView tvMoney;
    @BindView(R.id.item_branch_name)
    TextView tvName;
    @BindView(R.id.ratingbar_branch)
    RatingBar ratingbarBranch;
    @BindView(R.id.tvRatingNum)
    TextView tvRatingNum;
    @BindView(R.id.llInnProperty)
    LinearLayout llInnProperty;
    @BindView(R.id.ac_innmap_bottom_view)
    RelativeLayout acInnmapBottomView;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;

    /**
     * Last parsed search response; it is assigned only in the search callback.
     */
    private InnListRes innListRes;
    /**
     * Inn shown on the bottom card; while selected, it is kept out of innLists, so it never gets a
     * non-negative marker index.
     */
    InnBean selectedInnBean;
    /**
     * Last long-pressed point, redrawn after aMap.clear() in onMarkerClick so the location marker
     * survives a selection change.
     */
    LatLng locationLatLng;
    private double cLat, cLng;

    /**
     * Unselected inns; each inn's list index is also its marker's z-index. The list holds at most
     * twenty entries after initData or a search.
     */
    private ArrayList<InnBean> innLists = new ArrayList<>();
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inn_map);
        ButterKnife.bind(this);

        // The MapView needs its own onCreate with the saved state before getMap is used.
        acInnmapMap.onCreate(savedInstanceState);
        aMap = acInnmapMap.getMap();

        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLongClickListener(this);

        // Order matters: initData fills innLists, setData then selects and draws from it, and
        // listeners are attached last.
        initData();
        setData();
        initListerner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        acInnmapMap.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        acInnmapMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        acInnmapMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        acInnmapMap.onResume();
        // Fetches the map and listeners again if aMap was never set.
        if (aMap == null) {
            aMap = acInnmapMap.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapLongClickListener(this);
        }
    }

    private void initListerner() {
        acInnmapBottomView.setOnClickListener(this);
        acInnmapClose.setOnClickListener(this);
    }

    private void initData() {
        acInnmapTitle.setText(getIntent().getStringExtra("title"));
        // With no source list, innLists stays empty and setData hides the card.
        if (HotelListActivity.innLists == null || HotelListActivity.innLists.size() <= 0) {
            return;
        }

        // Copies at most the first twenty inns; for example, a source list of 35 yields indices 0
        // to 19.
        if (HotelListActivity.innLists.size() <= 20) {
            innLists.addAll(HotelListActivity.innLists);
        } else {
            for (int i = 0; i < 20; i++) {
                innLists.add(HotelListActivity.innLists.get(i));
            }
        }
    }

    private void setData() {
        if (innLists == null || innLists.size() <= 0) {
            acInnmapBottomView.setVisibility(View.GONE);
            return;
        }
        // The first inn moves out of the list. With 5 inns, the remaining four get marker
        // z-indices 0 to 3.
        selectedInnBean = innLists.get(0);
        innLists.remove(0);

        // The map is cleared before redrawing, and the selected marker is added after the others
        // inside setupInnData.
        acInnmapMap.getMap().clear();
        resetMap();
        setupInnData(selectedInnBean);
        acInnmapBottomView.setVisibility(View.VISIBLE);
    }

    private void setupInnData(InnBean innBean) {
        // Hides every tag view, then reuses child views by position, showing one per tag; tag i
        // goes into child i.
        for (int i = 0; i < llInnProperty.getChildCount(); i++) {
            llInnProperty.getChildAt(i).setVisibility(View.GONE);
        }
        if (innBean.taglist != null && innBean.taglist.size() > 0) {
            llInnProperty.setVisibility(View.VISIBLE);
            for (int i = 0; i < innBean.taglist.size(); i++) {
                TextView property = (TextView) llInnProperty.getChildAt(i);
                property.setText(innBean.taglist.get(i).name);
                property.setVisibility(View.VISIBLE);
            }
        }
        tvCommentNum.setText("/" + innBean.commentcount + "评论");
        tvRatingNum.setText(innBean.commentscore + "分");
        // commentscore is parsed as a float, so it must hold a decimal string; otherwise
        // Float.parseFloat throws.
        ratingbarBranch.setRating(Float.parseFloat(innBean.commentscore));
        tvName.setText(innBean.innname);

        // The "#" pattern prints the price as a whole number without grouping; for example, 268.6
        // becomes "￥269". The span from index 1 doubles the size of the digits but leaves the
        // currency sign at normal size.
        DecimalFormat df = new DecimalFormat("#");
        SpannableString ss = new SpannableString("￥" + df.format(innBean.price));
        ss.setSpan(new RelativeSizeSpan(2.0f), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMoney.setText(ss);

        if (OtherUtils.stringIsNotEmpty(innBean.mainimage)) {
            Uri uri = Uri.parse(innBean.mainimage);
            sdInn.setImageURI(uri);
        } else {
            // A null Uri clears the image, so the card does not keep the previous inn's picture.
            sdInn.setImageURI(null);
        }

        if (OtherUtils.stringIsNotEmpty(innBean.lat)) {
            cLat = Double.parseDouble(innBean.lat);
            cLng = Double.parseDouble(innBean.lng);
        }

        addCurrentMarker(innBean);
    }

    private void resetMap() {
        refreshMap();
    }

    /**
     * Draws the selected inn's price marker in the highlighted style at z-index -1. Because of
     * that negative index, onMarkerClick ignores taps on it.
     */
    private void addCurrentMarker(InnBean innBean) {
        DecimalFormat df = new DecimalFormat("#");
        SpannableString ss = new SpannableString("￥" + df.format(innBean.price));
        ss.setSpan(new RelativeSizeSpan(2.0f), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (OtherUtils.stringIsNotEmpty(innBean.lat) && OtherUtils.stringIsNotEmpty(innBean.lng)) {
            LatLng latLng = new LatLng(Double.parseDouble(innBean.lat), Double.parseDouble(innBean.lng));
            selectedMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(getView(ss, true))).zIndex(-1));
        }

        // Only when no other inns remain does the camera animate directly onto the selected inn,
        // at zoom 23.
        if (innLists.size() == 0 && OtherUtils.stringIsNotEmpty(innBean.lat)) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(innBean.lat), Double.parseDouble(innBean.lng)), 23));
        }

    }

    /**
     * True means refreshMap fits the camera around all markers. A marker tap sets it to false so
     * the camera stays where the user left it, and a long press sets it back to true.
     */
    private boolean isNeedShowAll = true;

    /**
     * Points accumulate across refreshMap calls; only addLocationMarker starts a new builder.
     */
    LatLngBounds.Builder bounds = new LatLngBounds.Builder();

    /**
     * Adds one price marker per inn that has both coordinates, then includes the selected inn's
     * point and moves the camera to the bounds with 10 pixels of padding. bounds.build() throws
     * when no point was ever included, and the catch then leaves the camera unchanged.
     */
    private void refreshMap() {
        DecimalFormat df = new DecimalFormat("#");
        for (int i = 0; i < innLists.size(); i++) {
            InnBean info = innLists.get(i);

            SpannableString ss = new SpannableString("￥" + df.format(info.price));
            ss.setSpan(new RelativeSizeSpan(2.0f), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (OtherUtils.stringIsNotEmpty(info.lat) && OtherUtils.stringIsNotEmpty(info.lng)) {
                LatLng latlng = new LatLng(Double.parseDouble(info.lat), Double.parseDouble(info.lng));

                // Passing i ties the marker's z-index to the inn's current list position, which is
                // the lookup key used in onMarkerClick.
                addMarker(latlng, ss, i);
                if (isNeedShowAll) {
                    bounds.include(latlng);
                }
            }
        }

        if (isNeedShowAll && selectedInnBean != null && OtherUtils.stringIsNotEmpty(selectedInnBean.lat)) {
            bounds.include(new LatLng(Double.parseDouble(selectedInnBean.lat), Double.parseDouble(selectedInnBean.lng)));
        }

        if (isNeedShowAll) {
            try {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 10));
            } catch (Exception e) {

            }
        }
    }

    private void addMarker(LatLng latlng, CharSequence desp, int i) {
        aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(getView(desp, false))).zIndex(i));
    }

    /**
     * Inflates the price bubble layout. The selected style uses map_popselect with red text, and
     * the others use map_pop with white text. fromView then turns this view into the marker's
     * bitmap.
     */
    private View getView(CharSequence desp, boolean isSelected) {
        View markerView = LayoutInflater.from(this).inflate(R.layout.marker_price, null);
        TextView title = (TextView) markerView.findViewById(R.id.tvMarkerTitle);
        ImageView markerIcon = (ImageView) markerView.findViewById(R.id.ivMarker);
        if (isSelected) {
            OtherUtils.setDrawable(this, R.drawable.map_popselect, title);
            title.setTextColor(OtherUtils.getColor(this, R.color.text_red));
        } else {
            title.setTextColor(OtherUtils.getColor(this, R.color.white));
            OtherUtils.setDrawable(this, R.drawable.map_pop, title);
        }

        title.setText(desp);

        return markerView;
    }

    AMap aMap = null;

    /**
     * Converts a point given in Baidu coordinates into the coordinates AMap uses.
     */
    private LatLng convertFromBaidu(LatLng orgLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(orgLatLng);
        return converter.convert();
    }

    Marker selectedMarker;

    @Override
    public boolean onMarkerClick(com.amap.api.maps2d.model.Marker marker) {
        LogUtil.log("marker.getZIndex()", marker.getZIndex()+"");
        LogUtil.log("innLists.size()", innLists.size()+"");

        // Only unselected inn markers pass this check, since their z-index lies in 0..size-1. The
        // selected marker (-1) and the location marker (-2) fall outside it. For example, tapping
        // z=2 in a list of 5 removes that inn and appends the old selection at index 4, so the
        // list keeps 5 entries and is then redrawn with fresh indices.
        if (marker.getZIndex() >= 0 && marker.getZIndex() < innLists.size()) {
            isNeedShowAll = false;
            int index = (int) marker.getZIndex();
            InnBean clickedInn = innLists.get(index);
            innLists.remove(index);
            if (selectedInnBean != null) {
                innLists.add(selectedInnBean);
            }
            selectedInnBean = clickedInn;
            // clear() also removes the location marker, so it is added again before the inn
            // markers.
            aMap.clear();
            if (locationLatLng != null) {
                addLocationMarker(locationLatLng);
            }
            resetMap();
            setupInnData(selectedInnBean);
        }

        // Returning true consumes every marker tap, so AMap's default handling does not run.
        return true;
    }

    private View getLocationView() {
        View markerView = LayoutInflater.from(this).inflate(R.layout.marker_location, null);
        ImageView markerIcon = (ImageView) markerView.findViewById(R.id.ivMarker);

        return markerView;
    }

    /**
     * Besides drawing the marker at z-index -2, this starts a new bounds builder containing the
     * point. The next refit after a search then covers the pressed point plus the results.
     */
    private void addLocationMarker(LatLng latLng) {
        locationLatLng = latLng;
        bounds = new LatLngBounds.Builder();
        bounds.include(latLng);
        ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.progress_loading));

        MarkerOptions locationMarkerOption = new MarkerOptions();
        locationMarkerOption.position(latLng);
        View view = getLocationView();
        locationMarkerOption.zIndex(-2);
        locationMarkerOption.icon(BitmapDescriptorFactory.fromView(view));
        aMap.addMarker(locationMarkerOption);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Re-enables the camera refit so the new results are shown together with the pressed
        // point.
        isNeedShowAll = true;
        acInnmapMap.getMap().clear();
        addLocationMarker(latLng);

        // The search covers a stay from today to tomorrow, centred on the pressed coordinates.
        SearchCondition searchCondition = new SearchCondition();
        searchCondition.fromdate = DateTimeUtils.generateCurrentDateString();
        searchCondition.enddate = DateTimeUtils.generateTomorrowString();
        searchCondition.lat = String.valueOf(latLng.latitude);
        searchCondition.lng = String.valueOf(latLng.longitude);

        searchHotel(searchCondition.combineCondition(), latLng);
    }

    private void searchHotel(RequestParams requestParams, final LatLng latLng) {
        MiotRequest request = new MiotRequest();
        // The page size of 20 matches the twenty-inn cap used in initData.
        requestParams.addBodyParameter("pagesize", "20");
        request.sendPostRequest(this, "Hotel/SearchSPH", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<InnListRes>() {
                    }.getType();
                    // The result is parsed whether or not isSucceed is true. Any exception, such
                    // as a response without data, is only logged, and the map stays as
                    // onMapLongClick left it, with just the location marker.
                    innListRes = gson.fromJson(result, type);
                    if (innListRes.data.list.size()>0) {
                        innLists.clear();
                        innLists.addAll(innListRes.data.list);

                        // Same selection step as setData. No clear is needed here because
                        // onMapLongClick has already cleared the map.
                        selectedInnBean = innLists.get(0);
                        innLists.remove(0);

                        resetMap();
                        setupInnData(selectedInnBean);
                        acInnmapTip.setText("长按地图查找周围客栈");
                        acInnmapBottomView.setVisibility(View.VISIBLE);
                    } else {
                        // With no results, the card is hidden and the tip asks for another spot.
                        acInnmapTip.setText("这地方太偏僻了，没有客栈可住，换个位置试试吧？");
                        acInnmapBottomView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_innmap_close:
                finish();
                break;
            case R.id.ac_innmap_bottom_view:
                // Opens the detail screen for the card's inn, passing its id, today-to-tomorrow
                // dates and the whole bean.
                Intent it = new Intent(this, DetailActivity.class);
                it.putExtra("innid", selectedInnBean.id);
                it.putExtra("fromdate", DateTimeUtils.generateCurrentDateString());
                it.putExtra("enddate", DateTimeUtils.generateTomorrowString());
                it.putExtra("innBean", selectedInnBean);
                startActivity(it);
                break;
            default:
                break;
        }
    }
}
