/*
 * Client-side mod that adds /timer and /stopwatch chat commands and draws the live countdown or
 * elapsed time near the bottom centre of the HUD each frame. The command handlers and the HUD
 * callback share three fields (timerEndTime, stopwatchStartTime, stopwatchRunning), all holding
 * System.currentTimeMillis values. Each start command is refused while the other one is active.
 * Typed durations go through parseDuration, and both the HUD text and the stopwatch's final
 * message go through formatTime.
 */
package com.bellador;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class TimerModClient implements ClientModInitializer {
    /**
     * The value -1 means no timer is running. Otherwise this is the end time in epoch
     * milliseconds, and once it has passed the timer has finished.
     */
    private long timerEndTime = -1;
    /**
     * Epoch milliseconds when the stopwatch started, or -1 when it is not running; it is read only
     * while stopwatchRunning is true.
     */
    private long stopwatchStartTime = -1;
    private boolean stopwatchRunning = false;

    // Hex color #55FF55
    private static final int GREEN = 0xFF55FF55;

    /**
     * Registers both command trees and the HUD callback; every lambda reads and writes this one
     * instance's fields.
     */
    @Override
    public void onInitializeClient() {
        // Register commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Timer command
            dispatcher.register(ClientCommandManager.literal("timer")
                    .then(ClientCommandManager.literal("start")
                            .then(ClientCommandManager.argument("duration", StringArgumentType.greedyString())
                                    .executes(context -> {
                                        // Returning 0 tells the command dispatcher that the
                                        // command failed, unlike the return of 1 on the other
                                        // paths.
                                        if (stopwatchRunning) {
                                            context.getSource().sendError(class_2561.method_43470("§cStopwatch is running! Stop it first with /stopwatch stop"));
                                            return 0;
                                        }

                                        String durationStr = StringArgumentType.getString(context, "duration");
                                        // A result of -1 (nothing parsed) or 0 (such as "0s")
                                        // is rejected below.
                                        long durationMs = parseDuration(durationStr);
                                        if (durationMs > 0) {
                                            // Stores an absolute end time, so the HUD works out
                                            // the remaining time from the clock each frame. For
                                            // example, "1h30m" parses to 5400000 ms after now.
                                            timerEndTime = System.currentTimeMillis() + durationMs;
                                            context.getSource().sendFeedback(class_2561.method_43470("§aTimer set for " + durationStr));
                                        } else {
                                            context.getSource().sendError(class_2561.method_43470("§cInvalid format! Use: 10s, 5m, 1h, 1h30m"));
                                        }
                                        // An invalid duration still returns 1, after sending an
                                        // error message.
                                        return 1;
                                    })))
                    .then(ClientCommandManager.literal("stop")
                            .executes(context -> {
                                // Compares against the current time rather than -1, so a timer
                                // that has run out but has not yet been cleared by the HUD counts
                                // as not running.
                                if (timerEndTime > System.currentTimeMillis()) {
                                    timerEndTime = -1;
                                    context.getSource().sendFeedback(class_2561.method_43470("§aTimer stopped!"));
                                } else {
                                    context.getSource().sendError(class_2561.method_43470("§cNo timer running!"));
                                }
                                return 1;
                            })));

            // Stopwatch command
            dispatcher.register(ClientCommandManager.literal("stopwatch")
                    .then(ClientCommandManager.literal("start")
                            .executes(context -> {
                                // Uses the same end-time check as /timer stop, so a timer that has
                                // run out does not block the stopwatch.
                                if (timerEndTime > System.currentTimeMillis()) {
                                    context.getSource().sendError(class_2561.method_43470("§cTimer is running! Stop it first with /timer stop"));
                                    return 0;
                                }

                                if (!stopwatchRunning) {
                                    stopwatchStartTime = System.currentTimeMillis();
                                    stopwatchRunning = true;
                                    context.getSource().sendFeedback(class_2561.method_43470("§aStopwatch started!"));
                                } else {
                                    context.getSource().sendError(class_2561.method_43470("§cStopwatch is already running!"));
                                }
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("stop")
                            .executes(context -> {
                                if (stopwatchRunning) {
                                    // Elapsed time is taken before the fields are reset, because
                                    // the reset sets the start time to -1.
                                    long elapsed = System.currentTimeMillis() - stopwatchStartTime;
                                    stopwatchRunning = false;
                                    stopwatchStartTime = -1;

                                    String timeStr = formatTime(elapsed);
                                    context.getSource().sendFeedback(class_2561.method_43470("§aStopwatch stopped: " + timeStr));
                                } else {
                                    context.getSource().sendError(class_2561.method_43470("§cNo stopwatch running!"));
                                }
                                return 1;
                            })));
        });

        // Render timer on HUD
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            // Timer rendering
            if (timerEndTime != -1) {
                long remaining = timerEndTime - System.currentTimeMillis();
                // Only the HUD callback clears a finished timer: once the remaining time reaches
                // zero, the field is reset to -1 and nothing is drawn.
                if (remaining <= 0) {
                    timerEndTime = -1;
                } else {
                    renderTimer(drawContext, remaining);
                }
            }

            // Stopwatch rendering
            if (stopwatchRunning) {
                // Recomputed each frame, so the displayed value advances without any other state.
                long elapsed = System.currentTimeMillis() - stopwatchStartTime;
                renderTimer(drawContext, elapsed);
            }
        });
    }

    private void renderTimer(class_332 context, long milliseconds) {
        class_310 client = class_310.method_1551();
        // Returns without drawing when the client instance or its field_1724 is null.
        if (client == null || client.field_1724 == null) return;

        String timeString = formatTime(milliseconds);

        // Calculate center position
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        int textWidth = client.field_1772.method_1727(timeString);

        // Centres the text horizontally. For example, a width of 480 and a text width of 40 give x
        // = 220.
        int x = (screenWidth - textWidth) / 2;
        // Fixed offset of 70 up from the bottom edge, whatever the screen height.
        int y = screenHeight - 70; // Fixed position above item slots

        context.method_51433(client.field_1772,
                timeString,
                x, y,
                GREEN,
                true);
    }

    private String formatTime(long milliseconds) {
        // Integer division drops the partial second. For example, 3725999 ms becomes 3725 s, which
        // formats as "1h 2m 5s".
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        StringBuilder timeString = new StringBuilder();
        if (hours > 0) {
            timeString.append(hours).append("h ");
        }
        // Minutes are shown whenever hours are, even when zero, so 3605000 ms gives "1h 0m 5s",
        // while 45000 ms gives just "45s".
        if (minutes > 0 || hours > 0) {
            timeString.append(minutes).append("m ");
        }
        timeString.append(seconds).append("s");

        return timeString.toString();
    }

    private long parseDuration(String durationStr) {
        // Each match is a number followed by one unit letter. The input is lowercased first, so
        // "1H30M" works. find() skips any text between matches, so "1h and 30m" still gives
        // 5400000 ms, and repeated units add up: "5m5m" gives 600000 ms.
        Pattern pattern = Pattern.compile("(\\d+)([dhms])");
        Matcher matcher = pattern.matcher(durationStr.toLowerCase());

        long totalMillis = 0;
        boolean hasMatch = false;

        while (matcher.find()) {
            hasMatch = true;
            long value = Long.parseLong(matcher.group(1));
            String unit = matcher.group(2);

            switch (unit) {
                case "d" -> totalMillis += value * 24L * 60L * 60L * 1000L;
                case "h" -> totalMillis += value * 60L * 60L * 1000L;
                case "m" -> totalMillis += value * 60L * 1000L;
                case "s" -> totalMillis += value * 1000L;
            }
        }

        // Returns -1 when no number-unit pair was found, which keeps that case apart from a real
        // total of 0, such as "0s".
        return hasMatch ? totalMillis : -1;
    }
}
