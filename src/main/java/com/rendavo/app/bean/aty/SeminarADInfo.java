package com.rendavo.app.bean.aty;

import com.rendavo.app.bean.ad.ADStartupInfo;

/** A seminar banner ad: the same fields as the start-up ad. */
public class SeminarADInfo extends ADStartupInfo {
}
