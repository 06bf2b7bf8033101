package com.dravara.feilang.ui;


import com.google.gson.JsonObject;

import java.util.function.Consumer;

/**
 * For the paging tests: the default seed with more rows (copies of a seed book or video), for
 * BackendTestBase.restartBackendWith.
 */
public final class BooksSeed {

    private BooksSeed() {
    }

    /** Adds count copies of the array entry with the given id, with ids firstId.. and "name" + " n" if named. */
    public static Consumer<JsonObject> copies(String array, int id, int count, int firstId) {
        return seed -> {
            JsonObject original = null;
            for (com.google.gson.JsonElement e : seed.getAsJsonArray(array)) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    original = e.getAsJsonObject();
                }
            }
            for (int i = 0; i < count; i++) {
                JsonObject copy = original.deepCopy();
                copy.addProperty("id", firstId + i);
                if (copy.has("name")) {
                    copy.addProperty("name", copy.get("name").getAsString() + " " + (i + 1));
                }
                seed.getAsJsonArray(array).add(copy);
            }
        };
    }
}
