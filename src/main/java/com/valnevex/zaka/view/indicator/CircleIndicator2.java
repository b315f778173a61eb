package com.valnevex.zaka.view.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.c.a.p;

import java.util.ArrayList;
import java.util.List;

/**
 * Eight points on a circle, each with its own scale and alpha driven by two staggered animators.
 */
public class CircleIndicator2 extends BaseIndicator {
    /**
     * One slot per point; they start full size and opaque until the listeners write into them.
     */
    float scales[] = new float[]{1,1,1,1,1,1,1,1};
    int alphas[] = new int[]{255,255,255,255,255,255,255,255};


    CirclePoint circlePoint(int width, int height, float radius, double angle) {
        return new CirclePoint((float)(width / 2 + radius * Math.cos(angle)),(float)(height / 2 + radius * Math.sin(angle)));
    }

    @Override
    public List<com.c.a.a_2> createAnimators() {
        List<com.c.a.a_2> animators = new ArrayList<com.c.a.a_2>();
        int delays[] = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        for(int i=0; i < 8; i++){
            final int index = i;
            // Scale and alpha of one point share duration and delay, so they pulse together.
            p scaleAnim = p.a(new float[]{1f, 0.4f, 1f});
            scaleAnim.a(1000L);
            scaleAnim.a(-1);
            scaleAnim.c(delays[i]);
            scaleAnim.a(new ScaleUpdateListener(this, index));
            scaleAnim.a();

            p alphaAnim = p.a(new int[]{255, 77, 255});
            alphaAnim.a(1000L);
            alphaAnim.a(-1);
            alphaAnim.c(delays[i]);

            alphaAnim.a(new AlphaUpdateListener(this, index));
            alphaAnim.a();
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Integer division: a width of 105 gives a radius of 10. Centres sit width/2 minus radius
        // from the middle, so with width 100 the circles reach the edge (40 + 10 = 50).
        float radius = getWidth() / 10;
        for (int i = 0; i < 8; i++) {
            canvas.save();
            // Eight steps of 0.785 rad make one full turn, about 6.283.
            CirclePoint point = circlePoint(getWidth(), getHeight(), getWidth() / 2 - radius, 0.7853981633974483 * i);
            canvas.translate(point.x, point.y);
            canvas.scale(scales[i], scales[i]);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
