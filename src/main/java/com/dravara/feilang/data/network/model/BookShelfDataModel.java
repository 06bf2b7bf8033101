package com.dravara.feilang.data.network.model;

/**
 * 书架上的一本书；editMode/selected 只在本地使用
 */
public class BookShelfDataModel {
    private int bookId;
    private String bookName;
    private String bookLogoUrl;
    /** 阅读进度 0-100，-1 未读 */
    private float readingProgress;
    /** "1" 有更新 */
    private String bookStatus;
    private transient boolean editMode;
    private transient boolean selected;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookLogoUrl() {
        return bookLogoUrl;
    }

    public float getReadingProgress() {
        return readingProgress;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
