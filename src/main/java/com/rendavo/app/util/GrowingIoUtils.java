package com.rendavo.app.util;

import com.growingio.android.sdk.collection.GrowingIO;
import com.rendavo.app.R;

/**
 * GrowingIO conversion variables of the signed-in user; defValue stands in for what is unknown
 * (not signed in).
 */
public class GrowingIoUtils {
    public static void setCS(String defValue) {
        String userId = AppPreference.getString(UIUtils.getString(R.string.apf_user_id), "");
        int groupType = AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type), 0);
        GrowingIO growingIO = GrowingIO.getInstance();
        growingIO.setCS1("userId", StringUtils.isEmpty(userId) ? defValue : userId);
        growingIO.setCS2("groupType", groupType == 0 ? defValue : String.valueOf(groupType));
    }
}
