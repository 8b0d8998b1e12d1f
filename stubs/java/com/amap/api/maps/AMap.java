// Stand-in for AMap 3D's map controller: camera, settings and markers held in plain objects, placed on the MapView by a Mercator projection.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Pin> pins = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private Pin infoPin;
    private View infoWindow;

    AMap(MapView view) {
        this.view = view;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only a flag is kept here: no location layer is drawn and no location is sought, unlike
        // AMap.
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        view.requestLayout();
    }

    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        // The camera jumps at once, onFinish is posted after durationMs, and onCancel is never
        // called; AMap animates the move.
        moveCamera(update);
        if (callback != null) new Handler(Looper.getMainLooper()).postDelayed(callback::onFinish, durationMs);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Pin pin = new Pin(options);
        pins.add(pin);
        view.addView(pin.icon, wrap());
        return pin;
    }

    /** Removes every marker and its info window; the my-location layer has nothing to keep here. */
    public void clear(boolean isKeepMyLocationOverlay) {
        if (infoPin != null) infoPin.hideInfoWindow();
        for (Pin p : pins) view.removeView(p.icon);
        pins.clear();
    }

    private class Pin extends Marker {
        final MarkerOptions options;
        final ImageView icon;

        Pin(MarkerOptions options) {
            this.options = options;
            icon = new ImageView(view.getContext());
            if (options.getIcon() != null) icon.setImageBitmap(options.getIcon().getBitmap());
            icon.setOnClickListener(v -> {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(this)) showInfoWindow();
            });
        }

        @Override
        public void setIcon(BitmapDescriptor descriptor) {
            icon.setImageBitmap(descriptor.getBitmap());
        }

        @Override
        public void showInfoWindow() {
            hideInfoWindow();
            // With no adapter, or when both adapter methods return null, no window is shown here;
            // AMap then shows its default window with the marker's title and snippet.
            if (infoWindowAdapter == null) return;
            View window = infoWindowAdapter.getInfoWindow(this);
            if (window == null) window = infoWindowAdapter.getInfoContents(this);
            if (window == null) return;
            infoPin = this;
            infoWindow = window;
            view.addView(window, wrap());
        }

        @Override
        public void hideInfoWindow() {
            if (infoWindow != null) view.removeView(infoWindow);
            infoPin = null;
            infoWindow = null;
        }
    }

    private static FrameLayout.LayoutParams wrap() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void layout(int width, int height) {
        for (Pin p : pins) {
            place(p.icon, p.options.getPosition(), p.options.getAnchorU(), p.options.getAnchorV(), 0, width, height);
        }
        if (infoPin != null) {
            float lift = infoPin.icon.getMeasuredHeight() * infoPin.options.getAnchorV();
            place(infoWindow, infoPin.options.getPosition(), 0.5f, 1f, lift, width, height);
        }
    }

    void click(float x, float y) {
        if (mapClickListener == null) return;
        double size = worldSize();
        double mx = mercatorX(camera.target.longitude) + (x - view.getWidth() / 2.0) / size;
        double my = mercatorY(camera.target.latitude) + (y - view.getHeight() / 2.0) / size;
        mapClickListener.onMapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180));
    }

    /**
     * Tilt and bearing are ignored, so markers sit where an upright, north-up camera would put
     * them; AMap draws them in the tilted, rotated view.
     */
    private void place(View v, LatLng at, float u, float anchorV, float lift, int width, int height) {
        if (at == null) return;
        double size = worldSize();
        double x = (mercatorX(at.longitude) - mercatorX(camera.target.longitude)) * size + width / 2.0;
        double y = (mercatorY(at.latitude) - mercatorY(camera.target.latitude)) * size + height / 2.0;
        int left = (int) Math.round(x - u * v.getMeasuredWidth());
        int top = (int) Math.round(y - lift - anchorV * v.getMeasuredHeight());
        v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
