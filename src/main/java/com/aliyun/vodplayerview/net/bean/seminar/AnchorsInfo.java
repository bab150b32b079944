/*
 * Pairs an image address with a boxed timeDot that stays null until set; with no toString
 * override, printing one shows Object's default class-and-hash form.
 */
package com.aliyun.vodplayerview.net.bean.seminar;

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
