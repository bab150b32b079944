// Stand-in for UMeng share's com.umeng.socialize.media.WBShareCallBackActivity (not served). The
// Weibo app returns here after a share; with no Weibo SDK it just closes and goes back.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
