// Stand-in for Google Maps (not rebuilt: a renderer). Draws nothing; it keeps the circles and the
// camera zoom that it is given, so that they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CircleOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<CircleOptions> circles = new ArrayList<>();
    private float zoom;

    public interface CancelableCallback {
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        zoom = update.zoom;
    }

    /**
     * Jumps at once and never calls the callback, while the real map animates over durationMs.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public float getZoom() {
        return zoom;
    }
}
