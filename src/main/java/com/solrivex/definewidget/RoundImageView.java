/*
 * Crops whatever picture the view holds to a circle. setBitmapRes sets a bitmap that is drawn in
 * place of the ImageView's drawable. Setting a drawable or resource clears that bitmap, and
 * setImageBitmap makes it the given bitmap. onDraw scales the bitmap so its shorter side fills the
 * circle, centres it, and paints the circle through a shader. It falls back to normal ImageView
 * drawing when it has no usable bitmap or no size.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture cropped to a circle.
 */
public class RoundImageView extends ImageView {

	/**
	 * When set, this bitmap wins over the ImageView's drawable. When it is null, the bitmap of a
	 * BitmapDrawable is used.
	 */
	private Bitmap bitmapRes;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The picture to draw in the circle (used until another image is set). */
	public void setBitmapRes(Bitmap bitmap) {
		bitmapRes = bitmap;
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// The bitmap is cleared so that the new drawable is the one shown.
		bitmapRes = null;
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		bitmapRes = null;
		super.setImageResource(resId);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// The bitmap is assigned after the super call, so it holds bm whatever the base call did
		// to it.
		bitmapRes = bm;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = bitmapRes;
		Drawable drawable = getDrawable();
		if (bitmap == null && drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}
		// The circle's diameter is the shorter side of the view. An empty view or an empty bitmap
		// goes to the ordinary ImageView drawing.
		int size = Math.min(getWidth(), getHeight());
		if (bitmap == null || size == 0 || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The bitmap's shorter side is scaled to the diameter and the result is centred. For
		// example, in a 200x100 view a 400x300 bitmap gives scale 100/300 ≈ 0.333, so it becomes
		// ≈133x100, shifted by ≈33 in x and 0 in y. The circle then has radius 50 at (100, 50).
		float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// A new shader is built on every draw, so the bitmap set last is the one painted.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
	}

}
