/*
 * Holds a lecturer's id and name as a Serializable value whose toString prints both fields.
 */
package com.aliyun.vodplayerview.net.bean.seminar;

import java.io.Serializable;

/**
 * 主讲人
 */
public class SimpleLecturer implements Serializable {
    private Integer lecturerId;
    private String lecturerName;

    @Override
    public String toString() {
        return "SimpleLecturer{" +
                "lecturerId=" + lecturerId +
                ", lecturerName='" + lecturerName + '\'' +
                '}';
    }
}
