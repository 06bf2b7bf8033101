package com.dravara.feilang.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.AccountManager;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.LocalSearchHistoryItemBean;
import com.dravara.feilang.ui.search.SearchActivity;
import com.dravara.stub.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The DataManager's own rules: where requests go, the session it keeps, the search history it keeps. */
public class DataManagerTest extends BackendTestBase {

    private static final String PHONE = "13800001111";

    @Test
    public void baseUrlSettingPointsRequestsAtServer() throws Exception {
        DataManager dm = DataManager.getInstance();
        BackendServer other = BackendServer.start(0);
        try {
            // a setting without the trailing slash still works (Retrofit needs one)
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(DataManager.KEY_BASE_URL, "http://127.0.0.1:" + other.getPort()).commit();
            assertEquals(1, dm.requestSmsCode(PHONE).blockingFirst().getStatus());
            assertNotNull(other.getStore().smsCode(PHONE));
            assertNull(server.getStore().smsCode(PHONE));
            // switching back needs no restart of the app
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(DataManager.KEY_BASE_URL, server.getBaseUrl()).commit();
            assertEquals(1, dm.requestSmsCode(PHONE).blockingFirst().getStatus());
            assertNotNull(server.getStore().smsCode(PHONE));
            // no setting: the built-in address (this machine)
            PreferenceManager.getDefaultSharedPreferences(app).edit().remove(DataManager.KEY_BASE_URL).commit();
            assertEquals(app.getString(R.string.base_url), dm.getBaseUrl());
        } finally {
            other.stop();
        }
    }

    @Test
    public void lostSessionGetsStatusMinusOne() throws Exception {
        login(PHONE);
        DataManager dm = DataManager.getInstance();
        assertEquals(1, dm.requestUserInfor(dm.getSessionId()).blockingFirst().getStatus());
        assertEquals(1, dm.requestPointsData(dm.getSessionId()).blockingFirst().getStatus());
        // the backend restarts and forgets its sessions; the app still holds the old one
        restartBackendWith(seed -> {});
        assertEquals(-1, dm.requestUserInfor(dm.getSessionId()).blockingFirst().getStatus());
        assertEquals(-1, dm.requestPointsData(dm.getSessionId()).blockingFirst().getStatus());
        // logged out
        AccountManager.getInstance().updateSessionId("");
        assertEquals(-1, dm.requestUserInfor(dm.getSessionId()).blockingFirst().getStatus());
    }

    @Test
    public void searchHistoryKeptNewestFirstAndTrimmed() {
        // a full history (20, newest first) kept from an earlier visit
        List<LocalSearchHistoryItemBean> earlier = new ArrayList<>();
        for (int i = 20; i >= 1; i--) earlier.add(item("词" + i));
        DataManager.getInstance().putHistorySearchNames(earlier);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView historyRv = search.findViewById(R.id.rv_history_search);
        @SuppressWarnings("unchecked")
        MultiItemTypeAdapter<LocalSearchHistoryItemBean> adapter =
                (MultiItemTypeAdapter<LocalSearchHistoryItemBean>) historyRv.getAdapter();
        assertEquals(names(earlier), names(adapter.getDatas()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.vgHistoryBox).getVisibility());

        EditText edit = search.findViewById(R.id.edt_search_name);
        // the popular keyword arrives as the hint; typing replaces it
        idleUntil(() -> edit.getHint() != null && edit.getHint().length() > 0);
        searchFor(edit, "新词");
        searchFor(edit, "词5");

        List<String> expected = new ArrayList<>(Arrays.asList("词5", "新词"));
        for (int i = 20; i >= 2; i--) {
            if (i != 5) expected.add("词" + i);
        }
        assertEquals(expected, names(DataManager.getInstance().getHistorySearchNames()));
    }

    private static void searchFor(EditText edit, String keyword) {
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LocalSearchHistoryItemBean item(String name) {
        LocalSearchHistoryItemBean bean = new LocalSearchHistoryItemBean();
        bean.setHistoryName(name);
        return bean;
    }

    private static List<String> names(List<LocalSearchHistoryItemBean> list) {
        List<String> out = new ArrayList<>();
        for (LocalSearchHistoryItemBean bean : list) out.add(bean.getHistoryName());
        return out;
    }
}
