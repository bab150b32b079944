// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable). The served library needs
// its native decoder (libpl_droidsonroids_gif.so), which the JVM lacks: under Robolectric any GIF
// content throws ExceptionInInitializerError. This is a plain ImageView; the framework draws the
// image it is given (a GIF's first frame).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
