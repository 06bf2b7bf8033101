package com.dravara.feilang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.feilang.BackendTestBase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the book-page tests do on the screens: wait with time passing, find rows, read texts. */
public final class BooksUi {

    private BooksUi() {
    }

    /** Lets time pass on the main looper (delayed work, layout passes) until cond holds. */
    public static void passUntil(BooleanSupplier cond) {
        BackendTestBase.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        });
    }

    /** The laid-out row view at position (scrolled into view first). */
    public static View row(RecyclerView rv, int position) {
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.scrollToPosition(position);
        }
        passUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** The next screen the app started: asserts its class and returns the intent. */
    public static Intent nextStarted(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
