/*
 * Integer content-type codes; ContentCommentAPI sends contentCourse, which is 2, with comment list
 * requests.
 */
package com.aliyun.vodplayerview.net.api;

class CommentContentType {
    static int contentFM = 1;
    static int contentCourse = 2;
}
