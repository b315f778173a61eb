package com.valnevex.zaka.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valnevex.zaka.R;

/**
 * An ImageView that draws its image through RoundedDrawable: an oval or a rectangle with rounded
 * corners, with an optional border (attributes of the RoundedImageView styleable).
 */
public class RoundedImageView extends ImageView {

    // No initializers: ImageView's constructor calls the overrides below before they would run.
    private float cornerRadius;
    private float borderWidth;
    private ColorStateList borderColor;
    private boolean oval;
    private ScaleType scaleType;

    public RoundedImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_riv_corner_radius, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_riv_border_width, 0);
        borderColor = a.getColorStateList(R.styleable.RoundedImageView_riv_border_color);
        if (borderColor == null) {
            borderColor = ColorStateList.valueOf(Color.BLACK);
        }
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
        if (scaleType == null) {
            setScaleType(ScaleType.FIT_CENTER);
        }
        setImageDrawable(getDrawable());
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * The RoundedDrawable does the scaling itself, so the ImageView only stretches it to its
     * bounds.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == null || scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else {
            super.setScaleType(ScaleType.FIT_XY);
        }
        this.scaleType = scaleType;
        Drawable drawable = getDrawable();
        if (drawable instanceof RoundedDrawable) {
            ((RoundedDrawable) drawable).setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(round(drawable));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageDrawable(round(RoundedDrawable.fromBitmap(bitmap)));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        super.setImageDrawable(round(getDrawable()));
    }

    private Drawable round(Drawable drawable) {
        Drawable wrapped = RoundedDrawable.wrap(drawable);
        if (wrapped instanceof RoundedDrawable) {
            ((RoundedDrawable) wrapped)
                    .setBorderWidth(borderWidth)
                    .setBorderColor(borderColor)
                    .setCornerRadius(cornerRadius)
                    .setOval(oval)
                    .setScaleType(scaleType);
        }
        return wrapped;
    }
}
