/*
 * Draws a bitmap clipped to a rounded rectangle or an oval, with an optional stroked border and,
 * in oval mode, an extra outline ring. The bitmap is painted through a clamped BitmapShader on
 * fillPaint. updateShaderMatrix places the bitmap according to an ImageView.ScaleType and derives
 * borderRect, fillRect and outlineRect; it runs when the bounds change and when the scale type
 * changes. draw then only fills and strokes those precomputed rects. wrap and drawableToBitmap
 * turn other drawables into instances, recursing through layer drawables.
 */
package com.valnevex.zaka.view;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.widget.ImageView;

/**
 * 绘制圆角drawable
 */
public class RoundedDrawable extends Drawable {

    /**
     * Fills shapes with the shader, so whatever shape draw paints shows the bitmap. setAlpha,
     * setColorFilter, setDither and setFilterBitmap act only on this paint.
     */
    private final Paint fillPaint;
    private final Paint borderPaint;

    // bounds of the drawable
    private final RectF bounds = new RectF();

    // rect for filling: contains inner border
    private final RectF fillRect = new RectF();

    // Actual bitmap size
    private final int intrinsicWidth;
    private final int intrinsicHeight;

    // Rect of bitmap coordinates
    private final RectF bitmapRect = new RectF();

    // rect of the border
    private final RectF borderRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();

    /**
     * CLAMP repeats the bitmap's edge pixels wherever a shape reaches past the mapped bitmap. Its
     * local matrix is the shaderMatrix computed for the current scale type.
     */
    private final BitmapShader shader;

    // radius used for drawing on canvas
    private float cornerRadius = 0;

    /**
     * When true, draw uses ovals and cornerRadius is not read.
     */
    private boolean oval = false;

    // width of the border we're drawing
    private float borderWidth = 0;

    // color of the border we're drawing
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);

    /**
     * FIT_CENTER is also what setScaleType substitutes for null, and it is handled by the default
     * branch of updateShaderMatrix.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    // 外边框
    private final RectF outlineRect = new RectF();
    /**
     * Stroke drawn only in oval mode around outlineRect. It starts white with alpha 25 and width
     * 2, and setOutline replaces its color and width.
     */
    private final Paint outlinePaint = new Paint();
    // 是否开启外边框绘制
    private boolean outlineEnabled = false;
    /**
     * 缩进填充
     */
    private float fillInset = 0;
    /**
     * 边框宽
     */
    private float outlineWidth = 0;
    /**
     * 边框颜色
     */
    private int outlineColor = 0;
    /**
     * 边框透明度
     */
    private final int alpha = 25;

    /**
     * bounds stays empty and shaderMatrix stays identity until onBoundsChange runs
     * updateShaderMatrix, so the fill and border rects are empty before the drawable gets bounds.
     */
    public RoundedDrawable(Bitmap bitmap) {
        intrinsicWidth = bitmap.getWidth();
        intrinsicHeight = bitmap.getHeight();

        bitmapRect.set(0, 0, intrinsicWidth, intrinsicHeight);

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor.getColorForState(getState(), Color.BLACK));
        borderPaint.setStrokeWidth(borderWidth);

        //outline init
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setAlpha(alpha);
        outlinePaint.setStrokeWidth(2f);
    }

    /**
     * 将图片转换
     */
    public static Drawable wrap(Drawable drawable) {
        // Null and already-wrapped drawables come back unchanged, so wrapping an instance again
        // returns the same object.
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            int num = ld.getNumberOfLayers();

            // Each layer is wrapped recursively and put back by its layer id, so the same
            // LayerDrawable is returned with its children replaced.
            for (int i = 0; i < num; i++) {
                Drawable d = ld.getDrawable(i);
                ld.setDrawableByLayerId(ld.getId(i), wrap(d));
            }

            return ld;
        }

        // Any other drawable is rasterized at its intrinsic size. If that yields null, a warning
        // is logged and the original drawable is returned.
        Bitmap bm = drawableToBitmap(drawable);
        if (bm != null) {
            return new RoundedDrawable(bm);
        } else {
            Log.w("RoundedDrawable", "Failed to create bitmap from drawable!");
            return drawable;
        }
    }

    /**
     * Null in gives null out, whereas the constructor would throw when it calls getWidth on a null
     * bitmap.
     */
    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            return new RoundedDrawable(bitmap);
        } else {
            return null;
        }
    }

    /**
     * Each case sets borderRect, inset by half the border width because a stroke straddles its
     * path, and sets shaderMatrix, which places the bitmap's pixels on the canvas. The last lines
     * then derive the fill and outline rects from borderRect.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;
        switch (scaleType) {
            case CENTER:
                /**
                 * Center the bitmap in the bounds of the view
                 */
                borderRect.set(bounds);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.set(null);
                // Translation only, with no scaling. A 60x40 bitmap in a 100x100 rect with no
                // border moves by (20, 30); the +0.5 before the int cast rounds to the nearest
                // pixel.
                shaderMatrix.setTranslate((int) ((borderRect.width() - intrinsicWidth) * 0.5f + 0.5f),
                        (int) ((borderRect.height() - intrinsicHeight) * 0.5f + 0.5f));

                break;

            case CENTER_CROP:
                borderRect.set(bounds);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.set(null);

                // Compares aspect ratios by cross-multiplying. A bitmap relatively wider than the
                // rect is scaled to the rect's height and cropped left and right; otherwise it is
                // scaled to the width and cropped top and bottom.
                if (intrinsicWidth * borderRect.height() > borderRect.width()
                        * intrinsicHeight) {
                    /**
                     * Resize the bitmap so that its height matches the height
                     * of the bounds. Bitmaps are scaled uniformly.
                     */
                    scale = borderRect.height() / (float) intrinsicHeight;
                    dx = (borderRect.width() - intrinsicWidth * scale) * 0.5f;
                    dy = 0;
                } else {
                    /**
                     * Resize the bitmap so that its width matches the width of
                     * the bounds. Bitmaps are scaled uniformly.
                     */
                    scale = borderRect.width() / (float) intrinsicWidth;
                    dx = 0;
                    dy = (borderRect.height() - intrinsicHeight * scale) * 0.5f;
                }
                shaderMatrix.setScale(scale, scale);
                // A 200x100 bitmap in a 100x100 rect with no border gives scale 1.0, dx -50 and dy
                // 0. The translation adds half the borderWidth, matching the borderRect inset.
                shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth / 2, (int) (dy + 0.5f)
                        + borderWidth / 2);

                break;

            case CENTER_INSIDE:
                /**
                 * Bitmaps are always scaled uniformly so that they can be fit
                 * inside the bounds of the view.
                 */
                shaderMatrix.set(null);

                // Scale is 1 when the bitmap already fits, so this case only ever shrinks and
                // never enlarges.
                if (intrinsicWidth <= bounds.width() && intrinsicHeight <= bounds.height()) {
                    /**
                     * The bitmap fits inside the view bounds, center it
                     */
                    scale = 1.0f;
                } else {
                    /**
                     * Scale the bitmap to fit in the bounds of the view
                     */
                    scale = Math.min(bounds.width() / (float) intrinsicWidth,
                            bounds.height() / (float) intrinsicHeight);
                }

                // A 200x100 bitmap in 100x100 bounds gets scale min(0.5, 1.0) = 0.5, then dx
                // (int)(0 + 0.5) = 0 and dy (int)(25 + 0.5) = 25.
                dx = (int) ((bounds.width() - intrinsicWidth * scale) * 0.5f + 0.5f);
                dy = (int) ((bounds.height() - intrinsicHeight * scale) * 0.5f + 0.5f);

                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(dx, dy);

                // The placed bitmap's rect, 0,25,100,75 in the example above, becomes the border
                // rect, so the border hugs the image rather than the bounds. The matrix is then
                // refit so the image exactly fills the inset rect.
                borderRect.set(bitmapRect);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);

                break;

            case FIT_END:
                // Fits the bitmap into bounds aligned to the end, takes the mapped bitmap rect as
                // borderRect, insets it for the stroke, then refits the bitmap to fill that rect.
                borderRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.END);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);

                break;

            case FIT_START:
                // Same steps as FIT_END, aligned to the start instead.
                borderRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.START);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);

                break;

            case FIT_XY:
                // Stretches the bitmap non-uniformly to fill the whole inset bounds.
                borderRect.set(bounds);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.set(null);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);

                break;

            default:
                // FIT_CENTER and any other scale type
                borderRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);

                break;
        }
        // outlineRect starts equal to borderRect, so fillRect is inset from the border rect by
        // fillInset, and only afterwards is outlineRect inset by outlineWidth. With a 0..100
        // border rect, fillInset 4 and outlineWidth 2, the fill spans 4..96 and the outline 2..98.
        outlineRect.set(borderRect);
        shader.setLocalMatrix(shaderMatrix);
        fillRect.set(
                outlineRect.left + fillInset,
                outlineRect.top + fillInset,
                outlineRect.right - fillInset,
                outlineRect.bottom - fillInset
        );
        outlineRect.inset(outlineWidth, outlineWidth);
    }

    /**
     * Takes a BitmapDrawable's bitmap as is; any other drawable is drawn into a new ARGB_8888
     * bitmap. A null argument throws, because getIntrinsicWidth is called on it.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1, so each side is clamped to at least 1
            // to keep createBitmap from rejecting it; such a drawable becomes a 1x1 bitmap.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);

            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // This changes the bounds of the drawable passed in, as a side effect.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * Read only in draw, so no rects need recomputing.
     */
    public RoundedDrawable setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /**
     * A null list becomes a single color of 0, which is transparent, so the border is stroked
     * invisibly.
     */
    public RoundedDrawable setBorderColor(ColorStateList colors) {
        this.borderColor = (colors != null) ? colors : ColorStateList.valueOf(0);
        borderPaint.setColor(this.borderColor.getColorForState(getState(), Color.BLACK));
        return this;
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateShaderMatrix();
        }

        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        return this;
    }

    /**
     * The rects built from fillInset and outlineWidth are computed only in updateShaderMatrix, so
     * these values take effect at the next bounds or scale-type change.
     */
    public void setOutline(boolean enabled, float fillInset, int outlineColor, float outlineWidth) {
        this.outlineEnabled = enabled;
        this.outlineColor = outlineColor;
        this.fillInset = fillInset;
        this.outlineWidth = outlineWidth;
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStrokeWidth(outlineWidth);
    }

    /**
     * borderRect's inset depends on this width but is recomputed only in updateShaderMatrix, so
     * set the width before bounds are applied.
     */
    public RoundedDrawable setBorderWidth(float width) {
        this.borderWidth = width;
        borderPaint.setStrokeWidth(this.borderWidth);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The border is stroked after the fill so it sits over the bitmap's edge.
        if (oval) {
            if (borderWidth > 0) {
                canvas.drawOval(fillRect, fillPaint);
                canvas.drawOval(borderRect, borderPaint);
            } else {
                canvas.drawOval(fillRect, fillPaint);
            }
            // In oval mode the outline ring is stroked on every draw, last, on top of the fill and
            // border.
            canvas.drawOval(outlineRect, outlinePaint);
        } else {
            if (borderWidth > 0) {
                // In rectangle mode a cornerRadius of 0 gives square corners.
                canvas.drawRoundRect(fillRect, Math.max(cornerRadius, 0), Math.max(cornerRadius, 0),
                        fillPaint);
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint);
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    /**
     * Always translucent, because rounded corners or the oval leave transparent pixels.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Only a stateful border color makes the drawable react to state, and the border color is the
     * only thing onStateChange updates.
     */
    @Override
    public boolean isStateful() {
        return borderColor.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
        updateShaderMatrix();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns true only when the border color actually changes, which asks for a redraw. A
        // state missing from the list falls back to color 0.
        final int newColor = borderColor.getColorForState(state, 0);
        if (borderPaint.getColor() != newColor) {
            borderPaint.setColor(newColor);
            return true;
        } else {
            return super.onStateChange(state);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the bitmap fill fades; the border and outline keep their own alpha.
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        fillPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        fillPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        fillPaint.setFilterBitmap(filter);
        invalidateSelf();
    }
}
