// Stand-in for AMap's POI search (served jar, but it can't run under Robolectric: it asks AMap's
// servers, which can't be had): searches the places listed in system property standin.poi, entries
// "city|title|address" separated by ";", for the keyword in the query's city, one page at a time.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread with code 1000 (AMap's success) and the page of matches. */
    public void searchPOIAsyn() {
        ArrayList<PoiItem> matches = new ArrayList<>();
        String places = System.getProperty("standin.poi", "");
        for (String entry : places.split(";")) {
            String[] f = entry.split("\\|");
            if (f.length < 3 || !query.city.isEmpty() && !f[0].trim().equals(query.city)) continue;
            if (!f[1].contains(query.query) && !f[2].contains(query.query)) continue;
            PoiItem item = new PoiItem("poi" + matches.size(), null, f[1].trim(), f[2].trim());
            item.setCityName(f[0].trim());
            matches.add(item);
        }
        int from = Math.min(matches.size(), query.pageNum * query.pageSize);
        PoiResult result = new PoiResult(new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
