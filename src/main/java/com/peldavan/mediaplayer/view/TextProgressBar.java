/*
 * Draws the progress as a white percentage centred on the normal ProgressBar drawing. Each
 * constructor hands its arguments to ProgressBar and then calls initPaint, so the one Paint that
 * onDraw uses is always set before the first draw.
 */
package com.peldavan.mediaplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * ProgressBar that draws its progress as a percentage, e.g. "45%", in white at its centre.
 */
public class TextProgressBar extends ProgressBar {

	private Paint mPaint;

	public TextProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		// 文字大小 14sp
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int max = getMax();
		// Whole-number percentage of max, rounded down, with the max > 0 guard avoiding a division
		// by zero. For example, progress 45 of max 200 gives 4500 / 200 = 22, shown as "22%".
		int percent = max > 0 ? getProgress() * 100 / max : 0;
		String text = percent + "%";
		// Baseline placed so the text is centred vertically.
		float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
		canvas.drawText(text, getWidth() / 2f, y, mPaint);
	}
}
