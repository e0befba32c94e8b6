/*
 * Checks the settings screen as printed output and the JSON file it saves under config, with each
 * test in a game folder of its own name. config reads the file only after a run ends, so every
 * change must be saved by then. gameWithConfig seeds the file before the first run, so reading can
 * be tested.
 */
package com.bellador;

import static net.minecraft.ClientRun.freshGame;
import static net.minecraft.ClientRun.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The settings screen that Mod Menu opens, and simpletimer.json, through the stand-in client. */
class ModMenuIntegrationTest {
    private static String config(Path game) throws Exception {
        return Files.readString(game.resolve("config/simpletimer.json"));
    }

    /**
     * Writes the text exactly as given, malformed or not; TimerModClientTest reuses it.
     */
    static Path gameWithConfig(String name, String json) throws Exception {
        Path game = freshGame(name);
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/simpletimer.json"), json);
        return game;
    }

    @Test
    void modMenuShowsTheSettings() throws Exception {
        String out = play(freshGame("settings"), "modmenu");
        // 113 and 213 fit a 427-pixel-wide window: (427 - 200) / 2 rounds down to 113, and 427 / 2
        // rounds down to 213.
        assertTrue(out.contains("screen \"Simple Timer Settings\":\n"
                + "  button \"Timer Color: Green\" at 113,60 size 200x20\n"
                + "  button \"Position: Above XP Bar\" at 113,85 size 200x20\n"
                + "  button \"Done\" at 113,165 size 200x20\n"
                + "  text \"Simple Timer Settings\" centred on 213,20 color 0xFFFFFF\n"
                + "  text \"Preview:\" centred on 213,115 color 0xAAAAAA\n"
                + "  text \"Preview: 1h 30m 45s\" centred on 213,130 color 0xFF55FF55\n"), out);
    }

    @Test
    void timerColorCyclesAndIsSaved() throws Exception {
        Path game = freshGame("color");
        // One press goes from Green to White, and the label, the preview colour and the file must
        // all follow.
        String out = play(game, "modmenu", "press Timer Color");
        assertTrue(out.contains("button \"Timer Color: White\""), out);
        assertTrue(out.contains("text \"Preview: 1h 30m 45s\" centred on 213,130 color 0xFFFFFFFF"), out);
        assertTrue(config(game).contains("\"selectedColor\": \"White\""), config(game));
    }

    @Test
    void positionCyclesAndIsSaved() throws Exception {
        Path game = freshGame("position");
        // From Above XP Bar, the first press reaches Top Left and the second reaches Top Center.
        String out = play(game, "modmenu", "press Position", "press Position");
        assertTrue(out.contains("button \"Position: Top Center\""), out);
        assertTrue(config(game).contains("\"selectedPosition\": \"TOP_CENTER\""), config(game));
    }

    @Test
    void doneAndEscapeGoBackToTheModList() throws Exception {
        String out = play(freshGame("leave"), "modmenu", "press Done", "modmenu", "esc", "esc");
        // With limit -1, split keeps trailing pieces, so the piece count minus one counts the Mods
        // screen: once after Done and once after the first esc.
        assertEquals(2, out.split("screen \"Mods\":", -1).length - 1, out);
        // The second esc leaves no screen open, so nothing follows the return message.
        assertTrue(out.endsWith("screen \"Mods\":\nback in the game\n"), out);
    }

    @Test
    void restartKeepsTheSettingsForTheHud() throws Exception {
        Path game = freshGame("restart");
        play(game, "modmenu", "press Timer Color", "press Position", "press Done");
        // The new run reads the saved White and Top Left, which give 5,5 in white.
        String out = play(game, "/timer start 1h", "hud");
        assertTrue(out.contains("text \"59m 59s\" at 5,5 color 0xFFFFFFFF shadow true"), out);
    }

    @Test
    void missingEmptyOrMalformedFileGetsTheDefaults() throws Exception {
        Path missing = freshGame("missing");
        Path empty = gameWithConfig("empty", "");
        Path truncated = gameWithConfig("truncated", "{\"selectedColor\": \"White\", \"selectedPo");
        // Nothing is pressed, so opening the screen alone must write the defaults.
        for (Path game : new Path[] {missing, empty, truncated}) {
            play(game, "modmenu");
            assertTrue(config(game).contains("\"selectedColor\": \"Green\""), config(game));
            assertTrue(config(game).contains("\"selectedPosition\": \"ABOVE_XP_BAR\""), config(game));
        }
    }

    @Test
    void unknownNamesDrawTheDefaultsAndCycleOn() throws Exception {
        Path game = gameWithConfig("unknownNames", "{\"selectedColor\": \"Mauve\", \"selectedPosition\": \"MIDDLE\"}");
        // Unknown names draw as the defaults, green at 192,170, and cycling goes on from those
        // defaults to White and Top Left.
        String out = play(game, "/timer start 1h", "hud", "modmenu", "press Timer Color", "press Position");
        assertTrue(out.contains("text \"59m 59s\" at 192,170 color 0xFF55FF55 shadow true"), out);
        assertTrue(out.contains("button \"Timer Color: White\""), out);
        assertTrue(out.contains("button \"Position: Top Left\""), out);
    }
}
