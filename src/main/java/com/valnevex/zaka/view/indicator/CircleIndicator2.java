/*
 * Draws eight dots spaced evenly around a circle, each with its own scale and alpha.
 * createAnimators starts two endless 1000 ms animators per dot, whose listeners write into the
 * scales and alphas arrays and request a redraw. draw reads those arrays on each frame, and
 * RoundRectIndicator reuses them with another shape.
 */
package com.valnevex.zaka.view.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class CircleIndicator2 extends BaseIndicator {
    float scales[] = new float[]{1,1,1,1,1,1,1,1};
    int alphas[] = new int[]{255,255,255,255,255,255,255,255};


    CirclePoint circlePoint(int width, int height, float radius, double angle) {
        // width / 2 is integer division, so a width of 91 centers at 45; the angle is in radians,
        // and y grows downward, so larger angles go clockwise.
        return new CirclePoint((float)(width / 2 + radius * Math.cos(angle)),(float)(height / 2 + radius * Math.sin(angle)));
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<Animator>();
        // Dots 0 to 7 get delays of 0 to 720 ms in 120 ms steps, so each dot's pulse trails the
        // one before.
        int delays[] = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        for(int i=0; i < 8; i++){
            final int index = i;
            // Scale dips from 1 to 0.4 and back while alpha dips from 255 to 77; a repeat count of
            // -1 repeats forever.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(new float[]{1f, 0.4f, 1f});
            scaleAnim.setDuration(1000L);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ScaleUpdateListener(this, index));
            scaleAnim.start();

            ValueAnimator alphaAnim = ValueAnimator.ofInt(new int[]{255, 77, 255});
            alphaAnim.setDuration(1000L);
            alphaAnim.setRepeatCount(-1);
            alphaAnim.setStartDelay(delays[i]);

            alphaAnim.addUpdateListener(new AlphaUpdateListener(this, index));
            alphaAnim.start();
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float radius = getWidth() / 10;
        for (int i = 0; i < 8; i++) {
            canvas.save();
            // Each step is a quarter pi; at width 90 the dot radius is 9 and the centers lie 36 px
            // from the middle.
            CirclePoint point = circlePoint(getWidth(), getHeight(), getWidth() / 2 - radius, 0.7853981633974483 * i);
            canvas.translate(point.x, point.y);
            canvas.scale(scales[i], scales[i]);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
