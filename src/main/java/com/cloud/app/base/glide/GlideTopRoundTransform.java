/*
 * Glide transformation that center-crops a loaded image to the target size and rounds only its top
 * two corners. It paints the image once as a rounded rectangle, then again as a plain rectangle
 * over the lower part with the same shader, which fills the bottom corners back in. The radius is
 * set in pixels at construction and is part of the disk cache key.
 */
package com.cloud.app.base.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideTopRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideTopRoundTransform() {
        this(4);
    }

    public GlideTopRoundTransform(int dp) {
        super();
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Example: a 100 by 60 bitmap with a 12 px radius first gets all four corners rounded,
        // then the rect from y 12 to 60 repaints the bottom corners square.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 下方区域画直角，只保留顶部圆角
        rectF = new RectF(0f, radius, source.getWidth(), source.getHeight());
        // Uses the same shader, so the square area shows the same source pixels. It starts below
        // the top corners' arcs, so the bottom corners are square at any height.
        canvas.drawRect(rectF,paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The class name differs from GlideRoundTransform's, so the two never share a cache entry
        // at equal radii.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }
}
