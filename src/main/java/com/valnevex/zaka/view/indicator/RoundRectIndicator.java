/*
 * Draws the same eight pulsing slots as rounded bars, each turned to point along its own angle.
 */
package com.valnevex.zaka.view.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectIndicator extends CircleIndicator2 {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float radius = getWidth() / 10;

        // Radius 9 gives a rect 22.5 wide and 8.8125 high, so corner radius 4.40625 rounds the
        // short ends fully.
        RectF rectF = new RectF(-radius, -radius / 1.5f, 3f / 2f * radius, radius / 3.2f);
        float rx = Math.min(rectF.width(), rectF.height())/2f;
        float ry = Math.min(rectF.width(), rectF.height())/2f;

        for (int i = 0; i < 8; i++) {
            canvas.save();
            // A tighter orbit than the dots: width 90 places bars 27 px out.
            CirclePoint point = circlePoint(getWidth(), getHeight(), getWidth() / 2.5f - radius, 0.7853981633974483 * i);
            canvas.translate(point.x, point.y);
            canvas.scale(scales[i], scales[i]);
            // 45 degrees per step matches the quarter-pi angle step used for the position.
            canvas.rotate(45 * i);

            paint.setAlpha(alphas[i]);
            canvas.drawRoundRect(rectF, rx,ry, paint);
            canvas.restore();
        }
    }
}
