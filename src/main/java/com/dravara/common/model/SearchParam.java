package com.dravara.common.model;

/**
 * 分类页的筛选条件：完结状态、字数、分类、性别与排序。值为 null 表示“全部”.
 */
public class SearchParam {

    /** 男生 */
    public static final Integer GENDER_MALE = 1;
    /** 女生 */
    public static final Integer GENDER_FEMALE = 2;
    /** 不限字数 */
    public static final Integer LENGTH_ALL = null;
    /** 不限完结状态 */
    public static final Integer FINISHED_ALL = null;

    /** 1 连载，0 完结 */
    private Integer bookFinishStatus;
    /** 1 为 20 万字以下，2 为 20-100 万字，3 为 100 万字以上 */
    private Integer bookLength;
    /** 分类 id */
    private String categories;
    private Integer gender;
    /** 1 人气，2 推荐，3 最新 */
    private String sort;

    public Integer getBookFinishStatus() {
        return bookFinishStatus;
    }

    public void setBookFinishStatus(Integer bookFinishStatus) {
        this.bookFinishStatus = bookFinishStatus;
    }

    public Integer getBookLength() {
        return bookLength;
    }

    public void setBookLength(Integer bookLength) {
        this.bookLength = bookLength;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
