package com.syrodor.admin.business.rest.response;

import java.util.List;

/**
 * One page of rows (page counts from 1) and how many rows there are in all.
 */
public class PageResponse<T> {
    public final List<T> rows;
    public final long total;
    public final int page;
    public final int size;

    public PageResponse(List<T> rows, long total, int page, int size) {
        this.rows = rows;
        this.total = total;
        this.page = page;
        this.size = size;
    }
}
