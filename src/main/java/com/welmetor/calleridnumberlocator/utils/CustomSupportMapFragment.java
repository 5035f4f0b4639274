/*
 * Wraps the map's view in a frame that calls an optional listener on every touch event. The event
 * is then passed on, so the map still pans and zooms.
 */
package com.welmetor.calleridnumberlocator.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment that tells its listener when the map is touched, before the map handles the touch.
 */
public class CustomSupportMapFragment extends SupportMapFragment {
    /**
     * Null until setListener is called; until then, touches are passed on without a call.
     */
    private OnTouchListener mListener;

    public interface OnTouchListener {
        void onTouch();
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout touchableWrapper = new FrameLayout(inflater.getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Runs for each event of a gesture (down, every move and up), so the listener may
                // be called many times per touch.
                if (mListener != null) {
                    mListener.onTouch();
                }
                return super.dispatchTouchEvent(event);
            }
        };
        // The map's own view becomes the frame's only child.
        touchableWrapper.addView(super.onCreateView(inflater, container, savedInstanceState));
        return touchableWrapper;
    }
}
