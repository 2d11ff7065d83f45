// Stand-in for AMap's old location API listener: a platform LocationListener that also receives
// the AMapLocation fixes that LocationManagerProxy delivers on the main thread.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
