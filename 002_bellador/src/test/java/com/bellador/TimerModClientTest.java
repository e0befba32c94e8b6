/*
 * Runs one long session on the build whose only entrypoint is client, and compares the whole
 * output line for line, so any change in wording or order fails it.
 */
package com.bellador;

import static net.minecraft.ClientRun.freshGame;
import static net.minecraft.ClientRun.play;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The plain build's own commands and HUD, through the stand-in client with this mod loaded. */
class TimerModClientTest {
    @Test
    void commandsAndHudWork() throws Exception {
        // Each refused step prints one error: the stopwatch start while the timer runs, the second
        // stop, both bad durations, the repeated stopwatch start, and the timer start while the
        // stopwatch runs.
        String out = play(freshGame("plain"), "/timer start 1h30m", "hud", "/stopwatch start", "/timer stop", "/timer stop",
                "/timer start abc", "/timer start 0s", "/stopwatch start", "/stopwatch start", "/timer start 5m", "hud",
                "/stopwatch stop", "/stopwatch stop");
        // "1h 29m 59s" is 60 pixels wide, so (427 - 60) / 2 rounds down to 183; the final empty
        // string makes the joined text end with a newline.
        assertEquals(String.join("\n",
                "Loaded mod simpletimer 1.0.0 with entrypoints {\"client\":[\"com.bellador.TimerModClient\"]}",
                "In a world. Type /commands, hud, modmenu, press LABEL or esc.",
                "chat: Timer set for 1h30m",
                "hud:",
                "  text \"1h 29m 59s\" at 183,170 color 0xFF55FF55 shadow true",
                "error: Timer is running! Stop it first with /timer stop",
                "chat: Timer stopped!",
                "error: No timer running!",
                "error: Invalid format! Use: 10s, 5m, 1h, 1h30m",
                "error: Invalid format! Use: 10s, 5m, 1h, 1h30m",
                "chat: Stopwatch started!",
                "error: Stopwatch is already running!",
                "error: Stopwatch is running! Stop it first with /stopwatch stop",
                "hud:",
                "  text \"0s\" at 207,170 color 0xFF55FF55 shadow true",
                "chat: Stopwatch stopped: 0s",
                "error: No stopwatch running!",
                ""), out);
    }
}
