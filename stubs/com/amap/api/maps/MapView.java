// Stand-in for the AMap 3D map view (its native renderer can't load on the JVM): draws a flat background and each marker as a dot with its position.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        CameraPosition camera = map.getCameraPosition();
        // Web-Mercator-like scale: 256 px for the whole world at zoom 0.
        double pxPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
        paint.setTextSize(28);
        for (Marker marker : map.getMarkers()) {
            LatLng p = marker.getPosition();
            float x = (float) (getWidth() / 2f + (p.longitude - camera.target.longitude) * pxPerDegree);
            float y = (float) (getHeight() / 2f - (p.latitude - camera.target.latitude) * pxPerDegree);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 12, paint);
            if (marker.isInfoWindowShown()) {
                paint.setColor(Color.BLACK);
                canvas.drawText(String.format("%.5f, %.5f", p.latitude, p.longitude), x + 16, y - 16, paint);
            }
        }
    }
}
