/*
 * Sets the placeholder, downloads the picture on a new thread, paints it as a circle and posts it
 * back to the view; getImageListByIntent wraps a picker result as a one-item list.
 */
package com.talmefen.deliver.mode.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class ImageUtil {
    private static final ImageUtil INSTANCE = new ImageUtil();

    public static ImageUtil getInstance() { return INSTANCE; }

    public void loadCircle(String url, ImageView imageView, int placeholder) {
        // Set before the empty check, so a null or blank URL still leaves the placeholder showing.
        imageView.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                // The square's side is the shorter edge and the shader starts at the picture's
                // top-left corner, so a 300x200 picture gives a 200-pixel circle cut from its left
                // part.
                int size = Math.min(picture.getWidth(), picture.getHeight());
                Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                // Views may only be changed on the UI thread, hence post.
                imageView.post(() -> imageView.setImageBitmap(circle));
            } catch (Exception e) {
                // The placeholder stays.
            }
        }).start();
    }

    public static List<String> getImageListByIntent(Intent data) {
        return Collections.singletonList(data.getData().toString());
    }
}
