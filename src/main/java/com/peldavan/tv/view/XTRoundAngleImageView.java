/*
 * Draws the view's bitmap clipped to rounded corners, with an optional solid border ring around
 * it. The constructor loads the src bitmap and reads the styled size, radius, border and
 * per-corner flags, and onMeasure can force the view to the image size plus border. On each draw,
 * setImgMeasure fills in any unset sizes, getDesirSize shrinks mSrc, and createRoundConerImage
 * masks it into a new bitmap that onDraw centers over the border fill. mSrc is the shared state:
 * the setImage overrides replace it, and every draw replaces it with its scaled copy.
 */
package com.peldavan.tv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavan.tv.R;

public class XTRoundAngleImageView extends ImageView {

	/**
	 * 控件宽度
	 */
	private int mWidth = 0;
	/**
	 * 控件高度
	 */
	private int mHeight = 0;
	/**
	 * 图片宽度
	 */
	private int mImgWidth = 0;
	/**
	 * 图片高度
	 */
	private int mImgHeight = 0;
	/**
	 * Border thickness in pixels on each side; the image area is the view size minus twice this.
	 */
	private int mBorder = 0;
	private int mBorderColor = Color.WHITE;
	/**
	 * 圆角的大小
	 */
	private int mRadius = 0;
	private Drawable bgDrawable;
	private int  bgImgRes;
	private int  bgColor;
	private boolean isWidthBig = true;
	private boolean isFirstVisit =true;
	/**
	 * Bitmap that onDraw masks and draws; null means nothing extra is drawn over the base
	 * ImageView.
	 */
	private Bitmap mSrc;
	/**
	 * A false flag makes that corner square by filling it back in createRoundConerImage.
	 */
	private boolean roundLeftTop = true;
	private boolean roundLeftBottom = true;
	private boolean roundRightTop = true;
	private boolean roundRightBottom = true;
	/**
	 * Recorded by setAlpha alongside the base view's own alpha.
	 */
	private float alpha=1;

	public XTRoundAngleImageView(Context context) {
		this(context, null);
	}


	public XTRoundAngleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public XTRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		for(int i = 0 ; attrs != null && i < attrs.getAttributeCount() ; i++) {
			if(attrs.getAttributeName(i).equals("src")) {
				ImageLoader imageLoader = ImageLoader.getInstance();
				mSrc = imageLoader.loadImageSync("drawable://"+attrs.getAttributeResourceValue(i, 0));
				isWidthBig = mSrc.getWidth() > mSrc.getHeight();
			}
		}
		// Each styled value is read with the field's current value as its default, and corner
		// flags default to true, so absent attributes keep the field initializers.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.XTRoundAngleImageView, defStyle, 0);
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.XTRoundAngleImageView_roundImgHeight:
				mImgHeight = a.getDimensionPixelSize(attr, mImgHeight);
				break;
			case R.styleable.XTRoundAngleImageView_roundImgWidth:
				mImgWidth = a.getDimensionPixelSize(attr, mImgWidth);
				break;
				
			case R.styleable.XTRoundAngleImageView_roundLeftTop:
				roundLeftTop = a.getBoolean(attr, true);
				break;
				
			case R.styleable.XTRoundAngleImageView_roundLeftBottom:
				roundLeftBottom = a.getBoolean(attr, true);
				break;
				
			case R.styleable.XTRoundAngleImageView_roundRightTop:
				roundRightTop = a.getBoolean(attr, true);
				break;
				
			case R.styleable.XTRoundAngleImageView_roundRightBottom:
				roundRightBottom = a.getBoolean(attr, true);
				break;
				
			case R.styleable.XTRoundAngleImageView_roundRadius:
				mRadius = a.getDimensionPixelSize(attr, mRadius);
				break;
				
			case R.styleable.XTRoundAngleImageView_roundBorder:
				mBorder = a.getDimensionPixelSize(attr, mBorder);
				break;
				
			case R.styleable.XTRoundAngleImageView_roundBorderColor:
				mBorderColor = a.getColor(attr, mBorderColor);
				break;

			default:
				break;
			}

		}

		// TypedArray instances are shared and must be recycled after use.
		a.recycle();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only when both image sizes are set is the size fixed, ignoring the parent's specs: a
		// 100x60 image with a 5px border measures 110x70.
		if (mImgHeight != 0 && mImgWidth != 0){
		mWidth = mImgWidth+mBorder*2;
		mHeight = mImgHeight+mBorder*2;
		setMeasuredDimension(mWidth, mHeight);
		}else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} 
	}
	
	/**
	 * Fills only values still at zero, so the first laid-out size is kept afterwards; the image
	 * area is the view minus the border, e.g. 120x80 with border 4 gives 112x72.
	 */
	private void setImgMeasure(){
		if (mWidth == 0){
			mWidth = getWidth();
		}
		if (mHeight == 0){
			mHeight = getHeight();
		}
		if (mImgHeight == 0){
			mImgHeight = mHeight-mBorder*2;
		}
		if (mImgWidth == 0){
			mImgWidth = mWidth-mBorder*2;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without a bitmap (no src, or an image set as a drawable) only the base view draws.
		if (mSrc == null) {
			return;
		}
		setImgMeasure();
		// The scaled copy replaces mSrc, so later draws scale the already-scaled bitmap.
		int[] newSize = getDesirSize();
		mSrc = Bitmap.createScaledBitmap(mSrc,newSize[0],newSize[1],false);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The border is a filled rounded rectangle over the whole view; the image drawn on top
		// leaves only a ring of width mBorder showing.
		if (mBorder > 0) {
			paint.setColor(mBorderColor);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(mBorder);
			RectF rect = new RectF(0,0,mWidth,mHeight);
			canvas.drawRoundRect(rect, mRadius, mRadius, paint);
		}
		Bitmap  resBm = this.createRoundConerImage(mSrc);
		// The masked bitmap is the image area's size, so this offset equals mBorder: (120-112)/2 =
		// 4.
		int y = (mHeight-resBm.getHeight())/2;//y坐标
		int x = (mWidth-resBm.getWidth())/2;//x坐标
		canvas.drawBitmap(resBm,x,y, null);
		
	}

		@SuppressLint("NewApi")
		@Override
		public void setBackground(Drawable background) {
			this.bgDrawable = background;
			// setBackground exists only from API 16; older levels use the deprecated
			// setBackgroundDrawable, and the lint suppression covers this guarded call.
			if (Build.VERSION.SDK_INT >= 16) {
				super.setBackground(background);
			}else{
				super.setBackgroundDrawable(background);
			}
		}


		@Override
		public void setBackgroundColor(int color) {
			this.bgColor = color;
			super.setBackgroundColor(color);
		}


		@Override
		public void setBackgroundResource(int resid) {
			this.bgImgRes = resid;
			super.setBackgroundResource(resid);
		}


		@Override
		public void setAlpha(float alpha) {
			this.alpha = alpha;
			super.setAlpha(alpha);
		}
		
		


		// 圆角处理
		public Bitmap createRoundConerImage(Bitmap sourse) {
			final Paint paint = new Paint();
			paint.setAntiAlias(true);
			// Under SRC_IN only the mask's alpha decides which source pixels survive, so the color
			// does not tint the image.
			if (mBorderColor>0){
			paint.setColor(mBorderColor);
			}
			// The target and mask have the image area's size, view size minus the border on both
			// sides.
			Bitmap target = Bitmap.createBitmap(mWidth-mBorder*2,mHeight-mBorder*2,
					Bitmap.Config.ARGB_8888);
 
			Canvas canvas = new Canvas(target);

			RectF rect = new RectF(0, 0, mWidth-mBorder*2, mHeight-mBorder*2);

			canvas.drawRoundRect(rect, mRadius, mRadius, paint);
			
			// 不需要圆角的角用直角矩形补齐
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			if (!roundLeftBottom){
				rect = new RectF(0, target.getHeight() -mRadius, mRadius, target.getHeight());
				canvas.drawRect(rect, paint);
			}
			if (!roundLeftTop){
				rect = new RectF(0,0, mRadius, mRadius);
				canvas.drawRect(rect, paint);
			}
			if (!roundRightTop){
				rect = new RectF(target.getWidth()-mRadius,0, target.getWidth(), mRadius);
				canvas.drawRect(rect, paint);
			}
			if (!roundRightBottom){
				rect = new RectF(target.getWidth()-mRadius, target.getHeight() -mRadius, target.getWidth(), target.getHeight());
				canvas.drawRect(rect, paint);
			}

			// From here the source is drawn only where the mask is already painted, clipping it to
			// the rounded shape.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			// Overflow of the bitmap beyond the image area; for a 200x200 bitmap in a 200x100 area
			// x=0 and y=100, so CENTER draws at (0,-50), cropping 50px from the top and bottom.
			int x = mSrc.getWidth()-(mWidth-mBorder*2);
			int y = mSrc.getHeight()-(mHeight-mBorder*2);

			ScaleType scaleType=getScaleType();
			if (scaleType==ScaleType.CENTER){
			canvas.drawBitmap(sourse, -x/2, -y/2, paint);
			} else if (scaleType==ScaleType.FIT_XY){
				Matrix matrix = new Matrix();
				final float scaleWidth = (float)target.getWidth()/sourse.getWidth();
				final float scaleHeight = (float)target.getHeight()/sourse.getHeight();
				matrix.postScale(scaleWidth, scaleHeight);
					  
				canvas.drawBitmap(Bitmap.createBitmap(
												  sourse, 
												  0, 0,
												  sourse.getWidth(), 
												  sourse.getHeight(), 
												  matrix,
												  true), 0, 0,paint); 
			} else if (scaleType==ScaleType.FIT_END){
				
				// Shifting by the full overflow aligns the bitmap's bottom-right with the area,
				// while FIT_START keeps the top-left.
				canvas.drawBitmap(sourse, -x, -y, paint);
				
			} else if (scaleType ==ScaleType.FIT_START){
				
				canvas.drawBitmap(sourse, 0, 0, paint);
			} else {
				// Other scale types scale by the larger ratio so the area is covered and draw from
				// the top-left: a 200x200 bitmap in 200x100 gives ratios 1 and 0.5, scale 1, and
				// the lower half is clipped.
				Matrix matrix = new Matrix();
				final float scaleWidth = (float)target.getWidth()/sourse.getWidth();
				final float scaleHeight = (float)target.getHeight()/sourse.getHeight();
				int xx = 0;
				if (scaleWidth>scaleHeight){
					matrix.postScale(scaleWidth, scaleWidth);
					xx=-(sourse.getHeight()-mWidth)/4;
				} else {
					matrix.postScale(scaleHeight, scaleHeight);
					xx = -(sourse.getWidth()-mHeight)/2;
				}
				
				Bitmap srcBit = Bitmap.createBitmap(sourse, 
										  0, 0,
										  sourse.getWidth(), 
										  sourse.getHeight(), 
										  matrix,
										  true);
				canvas.drawBitmap(srcBit,0,0,paint);
			}
			return target;
		}
		
		/**
		 * Returns a size that keeps the bitmap's aspect ratio and only shrinks it. Example: a
		 * 200x100 area (ratio 2) and a 400x400 bitmap (ratio 1) take the first branch and give
		 * 200x200, so it covers the width and overflows the height; a bitmap already smaller on
		 * the limiting side is kept as is.
		 */
		private int[] getDesirSize(){
			float  ratioSRC= (float) mSrc.getWidth()/mSrc.getHeight();
			float ratio = (float)  mImgWidth/mImgHeight;
			int nw;
			int nh;
			if (ratio>ratioSRC){
				if (mSrc.getWidth()>mImgWidth){
					nw =mImgWidth;
					nh = (int) (nw/ratioSRC);
				} else{
					nw =mSrc.getWidth();
					nh = mSrc.getHeight();
				}

			}else { 
				if (mSrc.getHeight() >mImgHeight){
					nh =mImgHeight;
					nw = (int) (nh*ratioSRC);
				} else {
					nh = mSrc.getHeight();
					nw = mSrc.getWidth();
				}
			}
			return new int[] {nw,nh};
			
		}

		@Override
		public void setImageResource(int resId) {//基类重写
			super.setImageResource(resId);
			// The resource is decoded separately so onDraw has a bitmap to mask, besides the
			// drawable the base view holds.
			mSrc=BitmapFactory.decodeResource(getResources(), resId);
		}


		@Override
		public void setImageBitmap(Bitmap bm) {
			super.setImageBitmap(bm);
			mSrc = bm;
		}


		@Override
		public void setScaleType(ScaleType scaleType) {
			super.setScaleType(scaleType);
		}


		/**
		 * These setters only store the value; setImgDimension also relayouts and redraws.
		 */
		public void setRadius(int mRadius) {
			this.mRadius = mRadius;
		}


		public void setImgWidth(int mImgWidth) {
			this.mImgWidth = mImgWidth;
		}


		public void setImgHeight(int mImgHeight) {
			this.mImgHeight = mImgHeight;
		}


		public void setImgDimension(int w,int h){
			setImgHeight(h);
			setImgWidth(w);
			// A new measure gives the view its new size; invalidate redraws.
			requestLayout();
			invalidate();
		}
}
