/*
 * Mutable pair of float canvas coordinates that circlePoint returns.
 */
package com.valnevex.zaka.view.indicator;

final class CirclePoint {
    public float x;
    public float y;

    public CirclePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
