/*
 * Holds the timer's color and position choices in one lazily created instance. It is read from a
 * JSON file in the loader's config directory and written again after every change. Callers get it
 * through getInstance(). The cycle methods step through the color map and the Position enum in
 * declaration order and go through the setters, which save at once. Gson writes only the two
 * instance fields, with the enum stored by constant name.
 */
package com.bellador;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class TimerConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("simpletimer.json");
    private static TimerConfig INSTANCE;

    // Color presets map name to color value
    public static final Map<String, Integer> COLOR_PRESETS = new LinkedHashMap<>();

    static {
        COLOR_PRESETS.put("Green", 0xFF55FF55);
        COLOR_PRESETS.put("White", 0xFFFFFFFF);
        COLOR_PRESETS.put("Black", 0xFF000000);
        COLOR_PRESETS.put("Yellow", 0xFFFFFF55);
        COLOR_PRESETS.put("Gold", 0xFFFFAA00);
        COLOR_PRESETS.put("Red", 0xFFFF5555);
        COLOR_PRESETS.put("Pink", 0xFFFF55FF);
        COLOR_PRESETS.put("Aqua", 0xFF55FFFF);
        COLOR_PRESETS.put("Blue", 0xFF5555FF);
        COLOR_PRESETS.put("Purple", 0xFFAA00AA);
        COLOR_PRESETS.put("Orange", 0xFFFF8800);
    }

    // Position options for the timer
    public enum Position {
        /**
         * Declaration order here is the order cyclePosition steps through.
         */
        ABOVE_XP_BAR("Above XP Bar"),
        TOP_LEFT("Top Left"),
        TOP_CENTER("Top Center"),
        TOP_RIGHT("Top Right"),
        BOTTOM_LEFT("Bottom Left"),
        BOTTOM_RIGHT("Bottom Right");

        private final String displayName;

        Position(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * These initial values are the defaults for a new file. Gson builds instances through the
     * no-argument constructor, so it keeps them for any key missing from a file.
     */
    private String selectedColor = "Green";
    private Position selectedPosition = Position.ABOVE_XP_BAR;

    private TimerConfig() {
    }

    public static TimerConfig getInstance() {
        // The file is loaded on the first call only; later calls share the instance, so the
        // settings screen and the HUD see each other's changes.
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    public String getSelectedColorName() {
        return selectedColor;
    }

    public void setSelectedColor(String colorName) {
        // Unknown names are ignored and nothing is written.
        if (COLOR_PRESETS.containsKey(colorName)) {
            this.selectedColor = colorName;
            save();
        }
    }

    public int getTimerColor() {
        // A selectedColor read from the file that is not a key still yields the Green value here.
        return COLOR_PRESETS.getOrDefault(selectedColor, 0xFF55FF55);
    }

    public void cycleColor() {
        String[] colors = COLOR_PRESETS.keySet().toArray(new String[0]);
        // Defaulting to 0 means a name not in the map cycles to the second entry, White. For the
        // last entry, Orange at index 10, (10 + 1) % 11 wraps to 0, which is Green.
        int currentIndex = 0;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].equals(selectedColor)) {
                currentIndex = i;
                break;
            }
        }
        int nextIndex = (currentIndex + 1) % colors.length;
        setSelectedColor(colors[nextIndex]);
    }

    public Position getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(Position position) {
        this.selectedPosition = position;
        save();
    }

    public void cyclePosition() {
        Position[] positions = Position.values();
        // ordinal() follows declaration order: BOTTOM_RIGHT at 5 gives (5 + 1) % 6 = 0, which is
        // ABOVE_XP_BAR.
        int currentIndex = selectedPosition.ordinal();
        int nextIndex = (currentIndex + 1) % positions.length;
        setSelectedPosition(positions[nextIndex]);
    }

    private static TimerConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                TimerConfig config = GSON.fromJson(json, TimerConfig.class);
                // Gson returns null for an empty file. That case, a read failure and malformed JSON
                // all fall through to a default config, which is then written over the file.
                if (config != null) {
                    // Gson reads a position name that is no longer a constant as null.
                    if (config.selectedPosition == null) {
                        config.selectedPosition = Position.ABOVE_XP_BAR;
                    }
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                System.err.println("[SimpleTimer] Failed to load config: " + e.getMessage());
            }
        }

        TimerConfig config = new TimerConfig();
        config.save();
        return config;
    }

    public void save() {
        try {
            // A failed write is only logged, and the in-memory values stay as set, so the change
            // still applies for this session.
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            System.err.println("[SimpleTimer] Failed to save config: " + e.getMessage());
        }
    }
}
