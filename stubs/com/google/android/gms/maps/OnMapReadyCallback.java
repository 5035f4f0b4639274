// Stand-in for Google Maps (not rebuilt: a renderer). Told when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
