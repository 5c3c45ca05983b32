// Stand-in for AMap search's geocoding result (the search can't run under Robolectric: see
// poisearch.PoiSearch); the app receives it in a listener it implements and reads nothing of it.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
