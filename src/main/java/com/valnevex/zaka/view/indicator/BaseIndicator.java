/*
 * Draws a loading animation into a host view and drives the animators behind it. setView must come
 * first, since the size getters and postInvalidate read that view; start then builds the animator
 * list, and switchState starts, ends or cancels each animator in it.
 */
package com.valnevex.zaka.view.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.List;

/**
 * Draws one loading animation into its host view and runs the animators that drive it.
 */
public abstract class BaseIndicator {
    private View target;
    private List<Animator> animators;

    /**
     * Every getter and postInvalidate reads this view directly.
     */
    public void setView(View target) {
        this.target = target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public void postInvalidate() {
        target.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Builds (and starts) the animators; called once, when the host is first laid out.
     */
    public abstract List<Animator> createAnimators();

    public void start() {
        // Each call replaces the list, so switchState acts only on the newest animators.
        animators = createAnimators();
    }

    public void switchState(AnimationState state) {
        // Before start the list is null, so every state change is ignored.
        if (animators == null) {
            return;
        }
        for (Animator animator : animators) {
            boolean running = animator.isRunning();
            // Each animator is touched only when its running flag differs from the target, so
            // repeated calls do nothing.
            switch (state) {
                case START:
                    if (!running) {
                        animator.start();
                    }
                    break;
                case END:
                    if (running) {
                        animator.end();
                    }
                    break;
                case CANCEL:
                    if (running) {
                        animator.cancel();
                    }
                    break;
            }
        }
    }
}
