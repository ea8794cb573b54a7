/*
 * Persists each player's pinned advancement ids and HUD visibility, keyed by UUID string, in one
 * JSON file that Gson reads and writes whole. Until load runs, the map is empty and saved choices
 * are not seen. Each change that alters state rewrites the entire file. A read for an unknown
 * player only adds a default entry in memory. All public methods lock on the class, which also
 * guards the shared map used by the private lookup.
 */
package org.quavovia.dnAdvancely.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages player preferences (pinned advancements and HUD visibility) across server sessions.
 * Stored in config/dn-advancely-pins.json
 */
public class PinManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("DN-Advancely");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Relative path, so it resolves against the process's working directory.
     */
    private static final File FILE = new File("config/dn-advancely-pins.json");
    
    private static Map<String, PlayerPreference> preferences = new HashMap<>();

    public static class PlayerPreference {
        private List<String> pinnedAdvancements = new ArrayList<>();
        private boolean hudVisible = true;

        public List<String> getPinnedAdvancements() {
            // The list can be null after Gson reads a JSON null for it or after
            // setPinnedAdvancements(null), so it is replaced with an empty list on first access.
            if (pinnedAdvancements == null) pinnedAdvancements = new ArrayList<>();
            return pinnedAdvancements;
        }

        public void setPinnedAdvancements(List<String> pinnedAdvancements) {
            this.pinnedAdvancements = pinnedAdvancements;
        }

        public boolean isHudVisible() {
            return hudVisible;
        }

        public void setHudVisible(boolean hudVisible) {
            this.hudVisible = hudVisible;
        }
    }

    public static synchronized void load() {
        // A missing file is created with an empty map, so later loads find valid JSON.
        if (!FILE.exists()) {
            preferences = new HashMap<>();
            save();
            return;
        }

        try (FileReader reader = new FileReader(FILE)) {
            Type type = new TypeToken<Map<String, PlayerPreference>>(){}.getType();
            Map<String, PlayerPreference> loaded = GSON.fromJson(reader, type);
            // Gson returns null for an empty file, which also falls back to an empty map.
            if (loaded != null) {
                preferences = loaded;
            } else {
                preferences = new HashMap<>();
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load player preferences", e);
            // On a read or parse failure the file is left as it was and is overwritten only by the
            // next save.
            preferences = new HashMap<>();
        }
    }

    public static synchronized void save() {
        File parent = FILE.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(preferences, writer);
        } catch (IOException e) {
            LOGGER.error("Failed to save player preferences", e);
        }
    }

    /**
     * Has no lock of its own and relies on each caller holding the class lock. A new default entry
     * (no pins, HUD visible) is added in memory only and is written when a later change triggers
     * save.
     */
    private static PlayerPreference getOrCreatePreference(UUID uuid) {
        String key = uuid.toString();
        PlayerPreference pref = preferences.get(key);
        if (pref == null) {
            pref = new PlayerPreference();
            preferences.put(key, pref);
        }
        return pref;
    }

    public static synchronized List<String> getPinned(UUID uuid) {
        // Returns a copy, so callers can't change stored pins except through pin or unpin.
        return new ArrayList<>(getOrCreatePreference(uuid).getPinnedAdvancements());
    }

    public static synchronized void pin(UUID uuid, String id) {
        PlayerPreference pref = getOrCreatePreference(uuid);
        // A duplicate id is ignored and does not trigger a save.
        if (!pref.getPinnedAdvancements().contains(id)) {
            pref.getPinnedAdvancements().add(id);
            save();
        }
    }

    public static synchronized void unpin(UUID uuid, String id) {
        PlayerPreference pref = getOrCreatePreference(uuid);
        if (pref.getPinnedAdvancements().remove(id)) {
            save();
        }
    }

    public static synchronized boolean isHudVisible(UUID uuid) {
        return getOrCreatePreference(uuid).isHudVisible();
    }

    public static synchronized void setHudVisible(UUID uuid, boolean visible) {
        PlayerPreference pref = getOrCreatePreference(uuid);
        if (pref.isHudVisible() != visible) {
            pref.setHudVisible(visible);
            save();
        }
    }
}
