/*
 * Callbacks through which the presenter returns loaded preferences, null when none came back, and
 * whether a save succeeded.
 */
package com.dravara.feilang.ui.habit;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.UserPrefs;

public interface ReadingHabitView extends MvpView {

    void onRequestGetReadPrefs(UserPrefs prefs);

    void onRequestSetReadPrefs(boolean succeed);

}
