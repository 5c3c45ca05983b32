// Stand-in for AMap search's reverse-geocoded address (the search can't run under Robolectric: see
// poisearch.PoiSearch).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String city;

    public RegeocodeAddress(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
