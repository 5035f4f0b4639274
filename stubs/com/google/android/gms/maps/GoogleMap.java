// Stand-in for Google Maps (not rebuilt: a renderer). Draws nothing; it keeps the circles and the
// camera target and zoom that it is given, so that they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<CircleOptions> circles = new ArrayList<>();
    private LatLng target;
    private float zoom;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = update.zoom;
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
