package com.dravara.feilang.ui.main.library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.ui.main.MainActivity;

import java.util.List;

import org.robolectric.Robolectric;

/**
 * What the library-feed tests share: the main screen started as the splash screen starts it, the
 * feed page of a tab, the view holder of a module, rows to tap.
 */
abstract class FeedSupport extends BackendTestBase {

    MainActivity main;

    /** MainActivity as the splash screen opens it (no extras); waits for the 精选 feed's modules. */
    MainActivity startMain() {
        // a finger-driven screen is in touch mode: otherwise (Robolectric's default) the feed holds
        // key focus, and RecyclerView's focus recovery / refocus after a focused grid is removed
        // scrolls the feed by itself, pushing rows out (shown: []) and making them bind again
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> feed(ChosenBooksFragment.TYPE_CHOSEN) != null
                && feed(ChosenBooksFragment.TYPE_CHOSEN).adapter.getSourceItemCount() > 0);
        return main;
    }

    LibraryFragment library() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LibraryFragment) return (LibraryFragment) f;
        }
        return null;
    }

    /** The feed page of a page_type (1 精选, 2 男生, 3 女生), or null before it is built. */
    ChosenBooksFragment feed(int pageType) {
        LibraryFragment library = library();
        if (library == null || !library.isAdded()) return null;
        for (Fragment f : library.getChildFragmentManager().getFragments()) {
            if (f instanceof ChosenBooksFragment && ((ChosenBooksFragment) f).pageType == pageType) {
                return (ChosenBooksFragment) f;
            }
        }
        return null;
    }

    static RecyclerView list(ChosenBooksFragment feed) {
        return feed.pullLoadRecyclerView.getRecyclerView();
    }

    /** Scrolls the feed to the module with this title and returns its bound holder. */
    static RecyclerView.ViewHolder holder(ChosenBooksFragment feed, String title) {
        List<Module> modules = feed.adapter.getList();
        for (int i = 0; i < modules.size(); i++) {
            if (title.equals(modules.get(i).getTitle())) {
                int position = i + 1; // the header is the first row
                RecyclerView rv = list(feed);
                // finger-like scrolls until the module's row is near the top (a row that gets its
                // books may pull the list back, so each step looks again)
                for (int step = 0; step < 400; step++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
                    int first = rv.getChildCount() == 0 ? 0 : rv.getChildAdapterPosition(rv.getChildAt(0));
                    int dy = h != null ? (h.itemView.getTop() > rv.getHeight() / 3 ? 60 : 0) : first > position ? -60 : 60;
                    if (h != null && (dy == 0 || !rv.canScrollVertically(dy))) return h;
                    rv.scrollBy(0, dy);
                }
                throw new AssertionError("module row not reached: " + title);
            }
        }
        throw new AssertionError("no module " + title + " in " + modules);
    }

    /** Waits until text shows below root. */
    static View waitForText(View root, String text) {
        idleUntil(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** Taps the row that shows text (the nearest ancestor with a click listener). */
    static void tapRow(View root, String text) {
        View v = waitForText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        tap(v);
    }

    static List<View> children(ViewGroup g) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) out.add(g.getChildAt(i));
        return out;
    }
}
