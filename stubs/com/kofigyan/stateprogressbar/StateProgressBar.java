// Stand-in for StateProgressBar (not served): a small working view. It keeps the state labels and
// the current state, and draws the labels in a row with the current one and those before it marked.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StateProgressBar extends View {
    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] stateDescriptionData = new String[0];
    private int currentStateNumber = 1;

    public StateProgressBar(Context context) {
        this(context, null);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setStateDescriptionData(String[] stateDescriptionData) {
        this.stateDescriptionData = stateDescriptionData;
        invalidate();
    }

    /**
     * Ignored here, while the real bar animates the move to the current state.
     */
    public void enableAnimationToCurrentState(boolean animate) {
    }

    public void setCurrentStateNumber(StateNumber stateNumber) {
        currentStateNumber = stateNumber.getValue();
        invalidate();
    }

    public int getCurrentStateNumber() {
        return currentStateNumber;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) Math.max(1, stateDescriptionData.length);
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < stateDescriptionData.length; i++) {
            boolean reached = i < currentStateNumber;
            paint.setColor(reached ? Color.rgb(0x1A, 0x73, 0xE8) : Color.GRAY);
            paint.setFakeBoldText(i == currentStateNumber - 1);
            canvas.drawText(stateDescriptionData[i], cellWidth * (i + 0.5f), y, paint);
        }
    }
}
