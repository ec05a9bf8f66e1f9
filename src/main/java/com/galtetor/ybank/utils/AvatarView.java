/*
 * Draws an ImageView's image cropped to a circle inside a stroked circular border that casts a
 * coloured shadow. The constructor reads the border width, border colour, padding and shadow
 * colour from style attributes, then builds the paints. Each image setter turns the new image into
 * a bitmap and invalidates the view. onDraw then recomputes both circles from the current view
 * size, scales a BitmapShader in centre-crop fashion and draws the border, then the image.
 */
package com.galtetor.ybank.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yookoo.yoonetapp.R;

public class AvatarView extends ImageView {
  public static final String TAG = "AvatarView";
  /**
   * Pixel defaults, used when the layout leaves an attribute out.
   */
  private int borderWidth = 2, borderPadding = 2;
  private int borderColor = Color.WHITE, shadowColor = Color.RED;
  private Paint borderPaint, imagePaint;
  private Matrix shaderMatrix;
  private RectF borderBounds, imageBounds;
  private Bitmap imageBitmap;
  private BitmapShader imageShader;
  private float borderRadius, imageRadius;

  public AvatarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarView);

    try {
      // Indices into the AvatarView styleable attribute array
      borderWidth = a.getDimensionPixelSize(1, borderWidth);
      borderColor = a.getColor(0, borderColor);

      borderPadding = a.getDimensionPixelSize(3, borderPadding);
      shadowColor = a.getColor(2, shadowColor);
    } finally {
      // Recycled in finally, so the TypedArray is returned even if a read throws.
      a.recycle();
    }

    initPaints();
  }

  private Bitmap toBitmap(Drawable drawable) {
    if (drawable == null) return null;
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    } else {
      try {
        Bitmap bitmap;
        if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
          // A ColorDrawable, or a shape without a size, has no intrinsic size, so a 2x2 bitmap holds
          // its colour and the shader stretches it.
          bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        } else {
          bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds match the bitmap, so the drawable fills it, including the 2x2 case.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;

      } catch (OutOfMemoryError e) {
        // Null leaves imageBitmap unset, and onDraw then draws nothing instead of failing.
        return null;
      }
    }
  }

  private void initPaints() {
    setScaleType(ScaleType.CENTER_CROP);
    shaderMatrix = new Matrix();
    borderPaint = new Paint();
    borderPaint.setAntiAlias(true);
    borderPaint.setColor(borderColor);
    borderPaint.setStrokeWidth(borderWidth);
    borderPaint.setStyle(Paint.Style.STROKE);
    imagePaint = new Paint();
    imagePaint.setAntiAlias(true);
    // The shadow layer that updateBorderBounds puts on the stroke paint is ignored for shapes by
    // hardware rendering on many Android versions.
    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  private void updateImageBounds() {
    imageShader = new BitmapShader(imageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    imagePaint.setShader(imageShader);

    int totalOffset = borderWidth + borderPadding;
    // Example: a 100x100 view with width 2 and padding 2 gives an offset of 4, bounds 4..96 and a
    // radius of 46.
    imageBounds = new RectF(totalOffset, totalOffset, getWidth() - totalOffset, getHeight() - totalOffset);
    imageRadius = Math.min(imageBounds.width() / 2, imageBounds.height() / 2);
    updateShaderMatrix();
  }

  private void updateBorderBounds() {
    borderBounds = new RectF(borderPadding, borderPadding, getWidth() - borderPadding, getHeight() - borderPadding);
    // Same example: bounds 2..98, width 96, radius (96-2)/2 = 47, so the 2-pixel stroke spans
    // 46..48 and its inner edge meets the image circle.
    borderRadius = Math.min((borderBounds.width() - borderPadding) / 2.0f, (borderBounds.height() - borderPadding) / 2.0f);
    borderPaint.setShadowLayer(borderPadding, 0.0f, 0.0f, shadowColor);
  }

  private void updateShaderMatrix() {
    float scale;
    float dx = 0, dy = 0;

    // The matrix is reused across draws, so it is reset to identity before scaling.
    shaderMatrix.set(null);

    int bWidth = imageBitmap.getWidth();
    int bHeight = imageBitmap.getHeight();

    // Cross-multiplying compares aspect ratios without division. For a 200x100 bitmap in 92x92
    // bounds, 18400 > 9200, so the scale is 0.92, the scaled width is 184 and dx = -46.
    if (bWidth * imageBounds.height() > imageBounds.width() * bHeight) {
      scale = imageBounds.height() / (float) bHeight;
      dx = (imageBounds.width() - bWidth * scale) * 0.5f;
    } else {
      scale = imageBounds.width() / (float) bWidth;
      dy = (imageBounds.height() - bHeight * scale) * 0.5f;
    }
    shaderMatrix.setScale(scale, scale);
    // dx and dy get 0.5 before the int cast, then the border offset, so the shader origin sits on
    // imageBounds rather than on the view's corner.
    shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth + borderPadding, (int) (dy + 0.5f) + borderWidth + borderPadding);
    imageShader.setLocalMatrix(shaderMatrix);
  }

  @Override
  public void onDraw(@NonNull Canvas canvas) {
    if (imageBitmap == null) return;
    // Bounds are rebuilt on every draw from the current size, and updateImageBounds must create
    // the shader before updateShaderMatrix sets its matrix.
    updateBorderBounds();
    updateImageBounds();

    int halfWidth = getWidth() >> 1;
    int halfHeight = getHeight() >> 1;

    // The border is drawn first, so the image circle paints over its inner side.
    canvas.drawCircle(halfWidth, halfHeight, borderRadius, borderPaint);
    canvas.drawCircle(halfWidth, halfHeight, imageRadius, imagePaint);
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    // Super runs first to keep ImageView's own state in step, and the local copy feeds onDraw.
    super.setImageBitmap(bitmap);
    this.imageBitmap = bitmap;
    invalidate();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    this.imageBitmap = toBitmap(drawable);
    invalidate();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    // getDrawable is read after super, so it returns the drawable just loaded.
    this.imageBitmap = toBitmap(getDrawable());
    invalidate();
  }

  @Override
  public void setImageURI(Uri uri) {
    super.setImageURI(uri);
    this.imageBitmap = toBitmap(getDrawable());
    invalidate();
  }
}
