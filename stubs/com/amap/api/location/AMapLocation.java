// Stand-in for AMap's old-API location fix: a platform Location (the device's fix) plus the
// address found for it (getAddress(), extras "desc"; null/absent when none was found) and an
// error status (getAMapException().getErrorCode(), 0 for a device fix).
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

    private final String address;
    private final AMapLocException exception = new AMapLocException(0);

    public AMapLocation(Location location, String address) {
        super(location);
        this.address = address;
        Bundle extras = new Bundle();
        if (location.getExtras() != null) {
            extras.putAll(location.getExtras());
        }
        if (address != null) {
            extras.putString("desc", address);
        }
        setExtras(extras);
    }

    public String getAddress() {
        return address;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
