/*
 * Stand-in for the SpinningWheelView library, which no registry here serves: a wheel of word
 * slices that turns for a while, slowing down, and reports the word that stops under its pointer
 * at the top. It has only the members the app calls.
 */
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.support.annotation.ArrayRes;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SpinningWheelView<T> extends View {

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private static final int[] SLICE_COLORS = {Color.rgb(198, 40, 40), Color.rgb(21, 101, 192)};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private List<T> items = Arrays.asList();
    private OnRotationListener<T> listener;
    // where the first slice starts, in degrees clockwise from three o'clock
    private float angle;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the words of a string array
    @SuppressWarnings("unchecked")
    public void setItems(@ArrayRes int itemsResId) {
        items = (List<T>) Arrays.asList(getResources().getStringArray(itemsResId));
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel for duration ms, one step every interval ms. The first step is a random
     * angle between half of maxAngle and maxAngle; the steps shrink to nothing at the end.
     */
    public void rotate(float maxAngle, final long duration, long interval) {
        final float firstStep = maxAngle * (0.5f + random.nextFloat() / 2);
        new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                angle = (angle + firstStep * millisUntilFinished / duration) % 360;
                invalidate();
                if (listener != null) {
                    listener.onRotation();
                }
            }

            @Override
            public void onFinish() {
                invalidate();
                if (listener != null) {
                    listener.onStopRotation(itemUnderPointer());
                }
            }
        }.start();
    }

    // The pointer stands at twelve o'clock, 270 degrees; slice i spans sweep degrees from
    // angle + i * sweep.
    private T itemUnderPointer() {
        float sweep = 360f / items.size();
        float offset = ((270 - angle) % 360 + 360) % 360;
        return items.get((int) (offset / sweep) % items.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY);
        RectF wheel = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float sweep = 360f / items.size();

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 7);
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(SLICE_COLORS[i % SLICE_COLORS.length]);
            canvas.drawArc(wheel, angle + i * sweep, sweep, true, paint);

            double middle = Math.toRadians(angle + (i + 0.5f) * sweep);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(items.get(i)),
                    centerX + (float) Math.cos(middle) * radius * 0.65f,
                    centerY + (float) Math.sin(middle) * radius * 0.65f, paint);
        }

        Path pointer = new Path();
        pointer.moveTo(centerX - radius / 10, centerY - radius);
        pointer.lineTo(centerX + radius / 10, centerY - radius);
        pointer.lineTo(centerX, centerY - radius * 0.8f);
        pointer.close();
        paint.setColor(Color.BLACK);
        canvas.drawPath(pointer, paint);
    }
}
