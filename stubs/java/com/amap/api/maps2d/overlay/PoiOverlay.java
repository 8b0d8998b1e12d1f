// Stand-in for AMap 2D's PoiOverlay (a layer of POI markers); the app only declares a field of this type.
package com.amap.api.maps2d.overlay;

public class PoiOverlay {
}
