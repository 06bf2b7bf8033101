/*
 * Declares loading and saving the comma-separated preference ids; results come back through
 * ReadingHabitView callbacks.
 */
package com.dravara.feilang.ui.habit;

import com.dravara.common.mvp.MvpPresenter;

public interface ReadingHabitPresenter<V extends ReadingHabitView> extends MvpPresenter<V> {

    void requestGetReadingPrefs();
    void requestSetReadingPrefs(String preferences);
}
