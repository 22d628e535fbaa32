/*
 * Stand-in for Google Maps' GoogleMap, not the real library (the map renderer is not rebuilt). It keeps
 * its markers, camera, settings and click listener, and shows them on a plain view: a light background
 * with a dot and the title of each marker, placed by the Web Mercator projection around the camera.
 * A tap reports the point under the finger to the OnMapClickListener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    private OnMapClickListener clickListener;
    private final float density;
    final View view;

    GoogleMap(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(12 * density);
        view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(Color.rgb(0xE5, 0xEC, 0xDF));
                for (Marker marker : markers) {
                    float x = getWidth() / 2f + (float) (worldX(marker.getPosition()) - worldX(cameraTarget));
                    float y = getHeight() / 2f + (float) (worldY(marker.getPosition()) - worldY(cameraTarget));
                    paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
                    canvas.drawCircle(x, y, 6 * density, paint);
                    if (marker.getTitle() != null) {
                        paint.setColor(Color.BLACK);
                        canvas.drawText(marker.getTitle(), x + 9 * density, y + 4 * density, paint);
                    }
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                    clickListener.onMapClick(toLatLng(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f));
                }
                return true;
            }
        };
    }

    private double worldSize() {
        return 256 * density * Math.pow(2, zoom);
    }

    private double worldX(LatLng point) {
        return (point.longitude + 180) / 360 * worldSize();
    }

    private double worldY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    /** The point at (dx, dy) pixels from the centre of the view. */
    LatLng toLatLng(double dx, double dy) {
        double x = (worldX(cameraTarget) + dx) / worldSize();
        double y = (worldY(cameraTarget) + dy) / worldSize();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
