/*
 * A Serializable pair of imgAddr and a boxed timeDot that is null until set; HeadInfo keeps a list
 * of these in anchorsList.
 */
package com.rendavo.app.bean.aty;

import java.io.Serializable;

public class AnchorsInfo implements Serializable {
    private String imgAddr;
    private Integer timeDot;

    public String getImgAddr() {
        return imgAddr;
    }

    public void setImgAddr(String imgAddr) {
        this.imgAddr = imgAddr;
    }

    public Integer getTimeDot() {
        return timeDot;
    }

    public void setTimeDot(Integer timeDot) {
        this.timeDot = timeDot;
    }
}
