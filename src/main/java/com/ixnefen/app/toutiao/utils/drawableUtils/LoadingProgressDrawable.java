/*
 * Draws a thin progress bar along the bottom of its bounds, with the bar's width scaled by the
 * drawable level. Each level change triggers a redraw.
 */
package com.ixnefen.app.toutiao.utils.drawableUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Fresco's progress image: a bar along the bottom whose length follows the level (0 to 10000).
 */
public class LoadingProgressDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barHeight;

    public LoadingProgressDrawable(Context context) {
        paint.setColor(0xFFD32F2F);
        // 4 dp in pixels, truncated: density 2.0 gives 8 px.
        barHeight = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Level runs from 0 to 10000. At width 300 and level 2500 the bar is 300*2500/10000 = 75
        // px; multiplying first stops integer division from rounding it to 0.
        int width = bounds.width() * getLevel() / 10000;
        canvas.drawRect(bounds.left, bounds.bottom - barHeight, bounds.left + width, bounds.bottom, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells Drawable that the look changed.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only a strip is painted and the rest stays clear.
        return PixelFormat.TRANSLUCENT;
    }
}
