/*
 * Clips the image to a circle on every draw. onDraw rebuilds one reused Path, clips the canvas to
 * it, lets ImageView draw, then restores the canvas so later drawing is not clipped.
 */
package com.peldavan.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle centred in the view; what lies outside is not drawn.
 */
public class XTCircleImageView extends ImageView {

    private final Path mPath = new Path();

    public XTCircleImageView(Context context) {
        super(context);
    }

    public XTCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPath.reset();
        // The radius is the smaller half-size. For example, a 200x120 view gives centre (100, 60)
        // and radius 60, so the circle touches the short sides.
        mPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
