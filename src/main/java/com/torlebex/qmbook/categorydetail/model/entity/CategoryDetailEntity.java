/*
 * Holds one page of a category listing: title and annotation text, the filter groups, the books on
 * this page and a nested Meta with paging numbers. It extends BaseStatEntity and implements
 * INetEntity, and it exposes its fields only through plain getters and setters that do no checks
 * or defaulting.
 */
package com.torlebex.qmbook.categorydetail.model.entity;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmmodulecore.statistical.BaseStatEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * 书城 - 分类列表接口数据
 */
public class CategoryDetailEntity extends BaseStatEntity implements INetEntity {

    /**
     * annotation : 注释
     * title : 标题
     */
    private String annotation;
    private String title;
    /**
     * Each entry is one filter group, described by CategoryFilterEntity.
     */
    private List<CategoryFilterEntity> filters;
    /**
     * May be null when the response carries no paging block; callers should check before reading
     * page numbers.
     */
    private Meta meta;
    private List<BookStoreBookEntity> books;

    public String getAnnotation() {
        return annotation;
    }

    public List<BookStoreBookEntity> getBooks() {
        return books;
    }

    public List<CategoryFilterEntity> getFilters() {
        return filters;
    }

    public Meta getMeta() {
        return meta;
    }

    public String getTitle() {
        return title;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setBooks(List<BookStoreBookEntity> books) {
        this.books = books;
    }

    public void setFilters(List<CategoryFilterEntity> filters) {
        this.filters = filters;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * meta:当前分页信息   total_pages:总页数, page:当前分页数
     */
    public static class Meta implements INetEntity {
        /**
         * Both numbers stay 0 until they are set.
         */
        private int page;
        private int total_pages;

        public int getPage() {
            return page;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }
    }
}
