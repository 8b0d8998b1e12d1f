// Stand-in for AMap 3D's Marker: a marker on the map carrying the caller's object; the map shows its info window.
package com.amap.api.maps.model;

public abstract class Marker {
    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public abstract void setIcon(BitmapDescriptor icon);

    public abstract void showInfoWindow();

    public abstract void hideInfoWindow();
}
