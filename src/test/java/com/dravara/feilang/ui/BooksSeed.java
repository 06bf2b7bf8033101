package com.dravara.feilang.ui;

import android.app.Application;
import android.preference.PreferenceManager;

import com.dravara.feilang.data.DataManager;
import com.dravara.stub.server.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

/**
 * For the paging tests: the default seed with more rows (copies of a seed book or video), served by
 * a fresh backend stand-in in place of the test's own one.
 */
public final class BooksSeed {

    private BooksSeed() {
    }

    /** Stops old, starts a server on the edited default seed and points the app at it; returns it. */
    public static BackendServer restart(BackendServer old, Application app, Consumer<JsonObject> edit) throws Exception {
        Path seedFile = Paths.get("stubs/com/dravara/stub/server/backend-seed.json");
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), JsonObject.class);
        edit.accept(seed);
        Path edited = Files.createTempFile("books-seed", ".json");
        edited.toFile().deleteOnExit();
        Files.write(edited, seed.toString().getBytes(StandardCharsets.UTF_8));
        old.stop();
        BackendServer server = BackendServer.start(0, edited);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(DataManager.KEY_BASE_URL, server.getBaseUrl()).commit();
        return server;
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
