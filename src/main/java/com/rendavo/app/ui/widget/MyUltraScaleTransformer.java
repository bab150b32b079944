/*
 * Scales each ViewPager page by its distance from the centre, shrinking neighbours slightly, and
 * logs the position and scale on every call.
 */
package com.rendavo.app.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.rendavo.app.util.LogUtils;

public class MyUltraScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.95f;

    @Override
    public void transformPage(View page, float position) {
        LogUtils.e("transformPage"+position);
        int pageWidth = page.getWidth();
        // Example: position 0 gives 0.95 + 0.05 × 1 = 1.0, position 0.5 gives 0.975, and position
        // ±1 gives 0.95; beyond ±1 the value falls further, to 0.9 at position 2.
        float scaleFactor = MIN_SCALE
                + ((1 - MIN_SCALE) * (1 - Math.abs(position)));

        LogUtils.e(scaleFactor+"");

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

    }


}
