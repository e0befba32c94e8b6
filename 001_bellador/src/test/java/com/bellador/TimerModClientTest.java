/*
 * Checks the chat replies of the timer and stopwatch commands, and the HUD text they draw, by
 * matching the printed output. Each test runs in a game folder of its own. The timer and stopwatch
 * exclude each other. The HUD positions fit text measured at 6 pixels a character in a 427 by 240
 * window.
 */
package com.bellador;

import static net.minecraft.ClientRun.freshGame;
import static net.minecraft.ClientRun.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.ClientRun;
import org.junit.jupiter.api.Test;

/** The commands typed in chat and the HUD, through the stand-in client with this mod loaded. */
class TimerModClientTest {
    /**
     * The message is counted rather than just found, so each refused input must print it exactly
     * once.
     */
    private static final String INVALID = "error: Invalid format! Use: 10s, 5m, 1h, 1h30m";

    @Test
    void timerStartSetsTheTimer() throws Exception {
        String out = play(freshGame("timerStart"), "/timer start 1h30m");
        assertTrue(out.contains("Loaded mod simpletimer"), out);
        assertTrue(out.contains("chat: Timer set for 1h30m"), out);
    }

    @Test
    void durationsWithoutTimeAreRefused() throws Exception {
        String out = play(freshGame("invalid"), "/timer start abc", "/timer start 0s");
        assertEquals(2, out.split(INVALID, -1).length - 1, out);
    }

    @Test
    void timerStopStopsOnlyARunningTimer() throws Exception {
        String out = play(freshGame("timerStop"), "/timer start 5m", "/timer stop", "/timer stop");
        assertTrue(out.contains("chat: Timer stopped!\nerror: No timer running!"), out);
    }

    @Test
    void stopwatchStartsOnce() throws Exception {
        String out = play(freshGame("stopwatchStart"), "/stopwatch start", "/stopwatch start");
        assertTrue(out.contains("chat: Stopwatch started!\nerror: Stopwatch is already running!"), out);
    }

    @Test
    void timerAndStopwatchRefuseEachOther() throws Exception {
        // Each start is refused while the other tool runs: the timer blocks the stopwatch, then,
        // after /timer stop, the stopwatch blocks the timer.
        String out = play(freshGame("refuse"), "/timer start 5m", "/stopwatch start", "/timer stop",
                "/stopwatch start", "/timer start 5m");
        assertTrue(out.contains("error: Timer is running! Stop it first with /timer stop"), out);
        assertTrue(out.contains("error: Stopwatch is running! Stop it first with /stopwatch stop"), out);
    }

    @Test
    void stopwatchStopSaysTheTimeGoneBy() throws Exception {
        String out = play(freshGame("stopwatchStop"), "/stopwatch stop", "/stopwatch start", "/stopwatch stop");
        // A stop before any start is an error, and an immediate stop reads 0s.
        assertTrue(out.contains("error: No stopwatch running!\nchat: Stopwatch started!\nchat: Stopwatch stopped: 0s"), out);
    }

    @Test
    void hudDrawsTheTimerGreenAboveTheXpBarUntilStopped() throws Exception {
        String out = play(freshGame("hudTimer"), "/timer start 1h", "hud", "/timer stop", "hud");
        // Seven characters at 6 pixels are 42 wide, and (427 - 42) / 2 rounds down to 192.
        assertTrue(out.contains("hud:\n  text \"59m 59s\" at 192,170 color 0xFF55FF55 shadow true\n"), out);
        assertTrue(out.endsWith("chat: Timer stopped!\nhud:\n  nothing drawn\n"), out);
    }

    @Test
    void hudDrawsTheStopwatch() throws Exception {
        String out = play(freshGame("hudStopwatch"), "/stopwatch start", "hud");
        // "0s" is 12 pixels wide, which gives (427 - 12) / 2, rounded down to 207.
        assertTrue(out.contains("hud:\n  text \"0s\" at 207,170 color 0xFF55FF55 shadow true\n"), out);
    }

    @Test
    void expiredTimerIsClearedOnTheNextFrame() throws Exception {
        ClientRun client = ClientRun.start(freshGame("expiry")).type("/timer start 1s").awaitLine("Timer set");
        // 1200 ms passes the one-second timer with 200 ms to spare; the frame then draws nothing
        // and the stop finds no timer, so expiry clears the timer without /timer stop.
        Thread.sleep(1200);
        String out = client.type("hud", "/timer stop").quit();
        assertTrue(out.endsWith("hud:\n  nothing drawn\nerror: No timer running!\n"), out);
    }

    @Test
    void hudTakesPositionAndColorFromTheConfigFile() throws Exception {
        Path game = ModMenuIntegrationTest.gameWithConfig("hudConfig", "{\"selectedColor\": \"White\", \"selectedPosition\": \"TOP_RIGHT\"}");
        String out = play(game, "/timer start 1h", "hud");
        // TOP_RIGHT puts the 42-pixel text 5 pixels from the right edge: 427 - 42 - 5 = 380.
        assertTrue(out.contains("text \"59m 59s\" at 380,5 color 0xFFFFFFFF shadow true"), out);
    }
}
