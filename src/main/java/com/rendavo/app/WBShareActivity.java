/*
 * Subclasses the social library's share callback activity, adding no behaviour.
 */
package com.rendavo.app;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
