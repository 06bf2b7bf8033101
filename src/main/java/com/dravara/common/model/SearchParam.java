package com.dravara.common.model;

/**
 * Category page filters: finish status, length, category, gender and sort. Null means "all".
 */
public class SearchParam {

    /** Male. */
    public static final Integer GENDER_MALE = 1;
    /** Female. */
    public static final Integer GENDER_FEMALE = 2;
    /** Any length. */
    public static final Integer LENGTH_ALL = null;
    /** Any finish status. */
    public static final Integer FINISHED_ALL = null;

    /** 1 serialising, 0 finished. */
    private Integer bookFinishStatus;
    /** 1 under 200k characters, 2 from 200k to 1M, 3 over 1M. */
    private Integer bookLength;
    /** Category id. */
    private String categories;
    private Integer gender;
    /** 1 popular, 2 recommended, 3 newest. */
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
