/*
 * A chapter node; its children hold further chapters, forming a tree.
 */
package com.aliyun.vodplayerview.net.bean.course;

import java.util.List;

/**
 * 章节
 */
public class AppSeminarChapterVO {
    private Long id;
    private String title;
    private List<AppSeminarChapterVO> children;
}
