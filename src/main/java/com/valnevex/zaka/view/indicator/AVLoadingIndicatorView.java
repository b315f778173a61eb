/*
 * A View that shows a looping ring of eight rounded bars, each pulsing in size and opacity. init
 * reads the color, builds a filled anti-aliased paint and a RoundRectIndicator tied to this view,
 * and onDraw hands the canvas and that paint to the indicator. The indicator is first started on
 * the first layout, then switched to START on later attaches and when shown, to END when hidden
 * and to CANCEL on detach.
 */
package com.valnevex.zaka.view.indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    BaseIndicator indicator;
    Paint paint;
    int indicatorColor;

    private boolean laidOut;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init(null, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defRes) {
        super(context, attrs, defStyleAttr, defRes);
        init(attrs, defStyleAttr);
    }

    /**
     * Truncates after scaling by density: 45 dp at density 1.5 gives 67 px.
     */
    private int dpToPx(int dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default at it, UNSPECIFIED keeps the
     * default; default 90 under AT_MOST 60 gives 60.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        return result;
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.valnevex.zaka.R.styleable.AVLoadingIndicatorView);
        // Index 0 is the styleable's first attribute; white is used when it is absent, and the
        // array is recycled at once.
        indicatorColor = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        createIndicator();
    }

    private void createIndicator() {
        indicator = new RoundRectIndicator();
        indicator.setView(this);
    }

    void prepareAnimators() {
        indicator.start();
    }

    void drawIndicator(Canvas canvas) {
        indicator.draw(canvas, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before the first layout this does nothing; onLayout makes the first start instead.
        if (laidOut)
            indicator.switchState(AnimationState.START);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        indicator.switchState(AnimationState.CANCEL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout starts the animators; later layouts leave them alone.
        if (!laidOut) {
            laidOut = true;
            prepareAnimators();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides share a 45 dp default, so an unconstrained view is square.
        int defaultSize = dpToPx(45);

        int width = measureDimension(defaultSize, widthMeasureSpec);
        int height = measureDimension(defaultSize, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        if (v == GONE || v == INVISIBLE) {
            indicator.switchState(AnimationState.END);
        } else {
            indicator.switchState(AnimationState.START);
        }
    }
}
