/*
 * Html.fromHtml calls getDrawable once per image source. Each call returns an empty placeholder at
 * once and downloads the bitmap on a new background thread. The decoded bitmap is handed to the
 * TextView's UI thread with post, where it is sized to the view, stored inside the placeholder,
 * and the text is set again so layout picks up the new bounds.
 */
package com.rendavo.app.ui.widget.texthtmlview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the images of an HTML text over HTTP. Each image starts empty and is filled in (scaled
 * down to the text's width) once downloaded, and the text is laid out again.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    /**
     * The view whose content width caps image size and whose text is reset; it is only read and
     * changed inside post, on its UI thread.
     */
    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        // One thread per image, with no pooling or cancelling; a bad URL or read error is only
        // logged and the placeholder keeps zero size.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = new URL(source).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // decodeStream gives null for data it cannot decode; the placeholder then
                    // stays empty.
                    if (bitmap == null) {
                        return;
                    }
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Content width. It is 0 before the view is laid out, and then no
                            // scaling happens.
                            int max = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                            // Scales down keeping the aspect ratio in integer maths: 1200x800 in a
                            // 600 px content width gives height 800*600/1200 = 400, width 600.
                            // Smaller images are not enlarged.
                            if (max > 0 && width > max) {
                                height = height * max / width;
                                width = max;
                            }
                            urlDrawable.drawable = new BitmapDrawable(container.getResources(), bitmap);
                            // The inner bounds set the drawn size; the placeholder's own bounds
                            // are what the text layout reserves for the image.
                            urlDrawable.drawable.setBounds(0, 0, width, height);
                            urlDrawable.setBounds(0, 0, width, height);
                            // Setting the same spanned text again measures the spans anew, so the
                            // image span holding this placeholder takes its new size; fromHtml is
                            // not run again.
                            container.setText(container.getText());
                        }
                    });
                } catch (Exception e) {
                    Log.e("HtmlHttpImageGetter", "image " + source, e);
                }
            }
        }).start();
        return urlDrawable;
    }

    /**
     * Draws only the inner drawable, so nothing is drawn until the download fills it in.
     */
    static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
