/*
 * Holds one bookshelf entry from the server, plus two view flags for the shelf's edit mode.
 * editMode and selected are transient, so JSON and Java serialization skip them. They start false
 * and change only through their setters.
 */
package com.dravara.feilang.data.network.model;

/**
 * A book on the bookshelf; editMode/selected are local only
 */
public class BookShelfDataModel {
    private int bookId;
    private String bookName;
    private String bookLogoUrl;
    /** Reading progress 0-100, -1 unread */
    private float readingProgress;
    /** "1" has updates */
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
