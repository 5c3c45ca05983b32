// Stand-in for AMap search's geocoder listener (the search can't run under Robolectric: see
// poisearch.PoiSearch); the app only implements the listener.
package com.amap.api.services.geocoder;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
