/*
 * Carries a single integer count, 0 until set, with a getter and setter.
 */
package com.rendavo.app.bean.aty;

public class LikeInfo {

    private int likeAmt;

    public int getLikeAmt() {
        return likeAmt;
    }

    public void setLikeAmt(int likeAmt) {
        this.likeAmt = likeAmt;
    }
}
