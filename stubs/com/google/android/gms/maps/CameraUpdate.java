// Stand-in for Google Maps (not rebuilt: a renderer). A camera move; the stand-in draws nothing, so
// it keeps only the zoom level.
package com.google.android.gms.maps;

public final class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
