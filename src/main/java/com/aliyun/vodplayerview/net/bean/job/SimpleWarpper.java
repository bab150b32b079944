/*
 * Carries one page of rows of any type, plus paging state that the client fills in. On EventBus,
 * the seminar screen reads it as a job page and the course screen as a new comment.
 */
package com.aliyun.vodplayerview.net.bean.job;

import java.util.List;

/**
 * One page of rows. refresh, page, perPage and success are set by the client from the request.
 */
public class SimpleWarpper<T> {
    private List<T> rows;
    /**
     * The boxed fields stay null until they are set, so unboxing a getter's result without a check
     * can throw.
     */
    private Boolean refresh;
    private Integer page;
    private Integer perPage;
    private Boolean success;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public Boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(Boolean refresh) {
        this.refresh = refresh;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * Passing a primitive here stores a non-null value, so getSuccess returns null only if this
     * setter was never called.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "SimpleWarpper{" +
                "rows=" + rows +
                ", refresh=" + refresh +
                ", page=" + page +
                ", perPage=" + perPage +
                ", success=" + success +
                '}';
    }
}
