/*
 * Holds one page of query results with its counts; the constructor derives the number of pages
 * from the record count and the page size.
 */
package com.privenex.common.utils;

import java.io.Serializable;
import java.util.List;

/**
 * 分页工具类
 */
public class PageUtils implements Serializable {
    private static final long serialVersionUID = 1L;
    //总记录数
    private int totalCount;
    //每页记录数
    private int pageSize;
    //总页数
    private int totalPage;
    //当前页数
    private int currPage;
    //列表数据
    private List<?> list;

    public PageUtils(List<?> list, int totalCount, int pageSize, int currPage) {
        this.list = list;
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.currPage = currPage;
        // Rounds up: 25 records at 10 per page give ceil(2.5) = 3 pages. A page size of 0 or less
        // gives 0 pages instead of dividing by zero.
        this.totalPage = pageSize > 0 ? (int) Math.ceil((double) totalCount / pageSize) : 0;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public List<?> getList() {
        return list;
    }
}
