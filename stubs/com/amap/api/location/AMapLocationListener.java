// Stand-in for AMap location's listener (the SDK can't locate under Robolectric: see AMapLocationClient).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
