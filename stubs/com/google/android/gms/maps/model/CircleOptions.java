// Stand-in for Google Maps (not rebuilt: a renderer). How a circle is drawn; the stand-in draws
// nothing, so it keeps only the centre and the radius in metres.
package com.google.android.gms.maps.model;

public class CircleOptions {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
