/*
 * A SeekBar for remote-control use that draws elapsed and total time, formatted from milliseconds,
 * below the track. Left and right D-pad presses move only the secondary progress, in steps of one
 * hundredth of max, and turn on a marker line with a time box at that spot. A press calls the
 * listener's onStartTrackingTouch and the release calls onStopTrackingTouch, so the listener reads
 * the chosen target from the secondary progress. setTotalLength and setTvProgress keep the time
 * text, max and both progress values in step.
 */
package com.peldavan.mediaplayer.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.peldavan.mediaplayer.R;

public class TvSeekBar extends SeekBar implements View.OnKeyListener {
	/** 文字颜色，默认白色 */
	private int tvTimeColor = 0xffffffff;
	/** 文字大小 */
	private int tvTimeSize = (int) getResources().getDimension(
			R.dimen.tv_seekbar_timesize);
	/** 文字距离边缘的距离 */
	private int tvTimePadding = (int) getResources().getDimension(
			R.dimen.tv_seekbar_timepadding);

	private boolean shouldDrawThumbLine = false;
	/**
	 * 缠绕线、缠绕框的底部padding
	 */
	private float bottomPadding = getResources().getDimension(
			R.dimen.tv_seekbar_bottom_padding);
	/**
	 * 缠绕框底部距离文字的padding
	 */
	private float tvThumbPadding = getResources().getDimension(
			R.dimen.tv_seekbar_thumb_padding);
	/**
	 * 缠绕框顶部距离文字的padding
	 */
	private float tvThumbPaddingTop = getResources().getDimension(
			R.dimen.tv_seekbar_thumb_padding_top);
	/**
	 * 缠绕框左边距离文字的padding
	 */
	private float tvThumbPaddingLeft = getResources().getDimension(
			R.dimen.tv_seekbar_thumb_padding_left);

	/**
	 * 总长度
	 */
	private int tvTotalLength;

	private Paint tvTimePaint;

	private SeekBar.OnSeekBarChangeListener seekListener;

	/**
	 * thumb竖线样式
	 */
	private Drawable drawableThumbLine;
	/**
	 * thumb矩形框样式
	 */
	private Drawable drawableThumbRect;

	/**
	 * Styled attributes override the colour, text size, time padding, total length and both
	 * drawables, falling back to the defaults given here. The four thumb paddings then end as
	 * fixed 4, 10, 12 and 16 dp sizes, replacing the dimen values read at field setup.
	 */
	public TvSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TvSeekBar, defStyle, 0);

		tvTimeColor = ta
				.getColor(R.styleable.TvSeekBar_tvTimeTextColor, 0xffffffff);
		tvTimeSize = ta.getDimensionPixelSize(R.styleable.TvSeekBar_tvTimeTextSize, tvTimeSize);
		tvTimePadding = ta.getDimensionPixelSize(
				R.styleable.TvSeekBar_tvTimePadding, tvTimePadding);
		tvTotalLength = ta.getInt(R.styleable.TvSeekBar_tvTotalLength, 0);
		drawableThumbLine = ta.getDrawable(R.styleable.TvSeekBar_tvThumbLine);
		if (null == drawableThumbLine) {
			drawableThumbLine = context.getResources().getDrawable(
					R.drawable.tv_seekbar_thumb_line);
		}

		drawableThumbRect = ta.getDrawable(R.styleable.TvSeekBar_tvThumbRect);
		if (null == drawableThumbRect) {
			drawableThumbRect = context.getResources().getDrawable(
					R.drawable.tv_videoplayer_thumb_rect);
		}

		Resources resources = getResources();
		bottomPadding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics());
		tvThumbPadding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
		tvThumbPaddingTop = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
		tvThumbPaddingLeft = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
		// The TypedArray must be released once all attributes have been read, and must not be used
		// after this call.
		ta.recycle();

		tvTimePaint = new Paint();
		tvTimePaint.setAntiAlias(true);
		tvTimePaint.setTextSize(tvTimeSize);
		tvTimePaint.setColor(tvTimeColor);

		// Registering itself is what routes D-pad keys into onKey below.
		this.setOnKeyListener(this);
	}

	public TvSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TvSeekBar(Context context) {
		this(context, null);
	}

	/**
	 * Setting max to the same length makes progress units equal time units, so a progress of 90000
	 * means 90 seconds into the video.
	 */
	public void setTotalLength(int length) {
		this.tvTotalLength = length;
		this.setMax(length);
		invalidate();
	}

	public long getTotalLength() {
		return tvTotalLength;
	}

	/**
	 * A max of 0 or less is reported as Integer.MAX_VALUE, so the divisions in onDraw and onKey
	 * never divide by zero and the fraction shown is close to 0.
	 */
	@Override
	public int getMax() {
		int max = super.getMax();
		if (max <= 0) {
			max = Integer.MAX_VALUE;
		}
		return max;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int width = getWidth() - getPaddingLeft() - getPaddingRight();

		// id_qisetime_tv
		String strPast = timestamp2Str((int) (tvTotalLength
				* ((double) getProgress() / (double) getMax())));
		// id_zongtime_tv
		String strTotal = timestamp2Str(tvTotalLength);

		Rect rectPast = new Rect();
		Rect rectTotal = new Rect();

		tvTimePaint.getTextBounds(strPast, 0, strPast.length(), rectPast);
		tvTimePaint.getTextBounds(strTotal, 0, strTotal.length(), rectTotal);

		// Right-aligns the total time tvTimePadding in from the end of the track.
		float xfloatTotal = (width - tvTimePadding - rectTotal.right + this
				.getPaddingLeft());
		// Puts the elapsed text so its right edge sits tvTimePadding left of the progress point.
		// The long cast stops overflow, for example a width of 1000 times a progress of 3000000 is
		// above the int range.
		float xfloatPast = (width * ((long) getProgress()) / getMax()
				- tvTimePadding - (rectPast.centerX() * 2) + this
				.getPaddingLeft());

		Log.i("seekbar", this.isIndeterminate() + " " + rectPast + " "
				+ getProgress() + " " + getMax() + " " + rectPast.centerX()
				+ " " + xfloatPast + " " + width + " " + tvTimePadding + " "
				+ this.getPaddingLeft());

		float xfloatY;
		// The baseline is chosen so the text's lowest pixel sits bottomPadding above the view's
		// bottom.
		xfloatY = getHeight() - rectTotal.bottom - bottomPadding;
		// Near the start the elapsed text is held at the left margin instead of sliding off the
		// view.
		if (xfloatPast < tvTimePadding + this.getPaddingLeft()) {
			xfloatPast = tvTimePadding + this.getPaddingLeft();
		}
		// Elapsed time is skipped when it would overlap the total time text.
		if (rectPast.right + xfloatPast + tvTimePadding < xfloatTotal
				&& xfloatPast > 0) {
			canvas.drawText(strPast, xfloatPast, xfloatY, tvTimePaint);
		}

		canvas.drawText(strTotal, xfloatTotal, xfloatY, tvTimePaint);

		if (shouldDrawThumbLine) {

			Rect rect = new Rect();
			// The marker line is as tall as its drawable, rests on the view's bottom and starts at
			// the secondary progress x.
			rect.top = getHeight() - drawableThumbLine.getIntrinsicHeight();
			rect.bottom = getHeight();
			rect.left = (int) ((long) width * getSecondaryProgress() / getMax() + this
					.getPaddingLeft());
			rect.right = rect.left + drawableThumbLine.getIntrinsicWidth();
			drawableThumbLine.setBounds(rect);

			drawableThumbLine.draw(canvas);
			Rect rectLine = new Rect();
			// The time box sits right on top of the marker line.
			rectLine.top = rect.top - drawableThumbRect.getIntrinsicHeight();
			rectLine.bottom = rect.top;
			String strDrawByKey = timestamp2Str((int) (tvTotalLength * ((double) getSecondaryProgress() / (double) getMax())));
			Rect textBounds = new Rect();
			tvTimePaint.getTextBounds(strDrawByKey, 0, strDrawByKey.length(),
					textBounds);
			// Centres the target time text on the marker position.
			float xfloatDrawByKey = (((long) width * getSecondaryProgress() / getMax())
					- textBounds.centerX() + this.getPaddingLeft());
			float xfloatDrawByKeyy = ((float) rectLine.top
					+ (textBounds.bottom - textBounds.top) + tvThumbPaddingTop);
			// The box is the text width plus tvThumbPaddingLeft on each side, centred on the
			// marker.
			rectLine.left = (int) ((long) width * getSecondaryProgress()
					/ getMax() - textBounds.centerX() - tvThumbPaddingLeft + this
					.getPaddingLeft());
			rectLine.right = (int) (rectLine.left + textBounds.centerX() * 2 + 2
					* tvThumbPaddingLeft);
			drawableThumbRect.setBounds(rectLine);
			drawableThumbRect.draw(canvas);
			canvas.drawText(strDrawByKey, xfloatDrawByKey, xfloatDrawByKeyy,
					tvTimePaint);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (seekListener != null) {
					seekListener.onStopTrackingTouch(this);
				}
			}
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				shouldDrawThumbLine = true;
				// Moves from the secondary progress, not the played position, so repeated presses
				// build up a target. The step is getMax()/100, for example 6000 for a max of
				// 600000, and the result is clamped to 0..max. With a max under 100 the step is 0
				// and the keys do not move the target.
				int position = getSecondaryProgress();
				if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
					position = position - getMax() / 100 <= 0 ? 0 : position
							- getMax() / 100;
				} else {
					position = position + getMax() / 100 >= getMax() ? getMax()
							: position + getMax() / 100;
				}
				setSecondaryProgress(position);
				if (seekListener != null) {
					seekListener.onStartTrackingTouch(this);
				}
			}
			// Every left or right event is consumed, including actions other than down and up;
			// other keys are left to normal handling.
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		super.setOnSeekBarChangeListener(l);
		// Kept here because onKey must call the tracking callbacks itself for key seeks.
		this.seekListener = l;
	}

	/**
	 * Setting both values moves the marker and the played position to the same point.
	 */
	public void setTvProgress(int position) {
		this.setProgress(position);
		this.setSecondaryProgress(position);
	}

	public void setDrawableThumb(boolean shouldDrawableThumb) {
		this.shouldDrawThumbLine = shouldDrawableThumb;
	}

	@Deprecated
	@Override
	public void setProgress(int progress) {
		super.setProgress(progress);
	}

	@Deprecated
	@Override
	public synchronized void setMax(int max) {
		super.setMax(max);
	}

	@Override
	public void setSecondaryProgress(int secondProgress) {
		super.setSecondaryProgress(secondProgress);
		// onDraw reads the secondary progress for the marker, so every change must redraw.
		this.invalidate();
	}

	/**
	 * Converts milliseconds to [h:]mm:ss, and the hour part appears only from one hour up. For
	 * example 3725000 gives 3725 s, so 1 h, 2 min and 5 s give "1:02:05", while 65000 gives
	 * "01:05".
	 */
	private String timestamp2Str(int timestamp) {
		int sec = timestamp / 1000;
		int second = sec % 60;
		int minute = sec / 60 % 60;
		int hour = sec / 3600;
		StringBuilder sb = new StringBuilder();
		if (hour > 0) {
			sb.append(hour + ":");
		}
		sb.append(minute < 10 ? "0" + minute : minute);
		sb.append(":");
		sb.append(second < 10 ? "0" + second : second);
		return sb.toString();
	}

}
