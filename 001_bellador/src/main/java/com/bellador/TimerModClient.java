/*
 * Lets the player run either a countdown or a count-up clock from chat and shows the live one on
 * the HUD. The command lambdas and the HUD callback share the three fields and store absolute
 * times from System.currentTimeMillis(), so nothing has to tick. Each frame works out the
 * remaining or elapsed time and hands it to renderTimer, which formats it and places it using the
 * current TimerConfig. Each start command refuses while the other clock is live, so at most one is
 * drawn at a time.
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

/**
 * Registers /timer and /stopwatch and draws whichever one is active on the HUD. A value of -1 in
 * timerEndTime or stopwatchStartTime means inactive, as does a timerEndTime already past.
 */
public class TimerModClient implements ClientModInitializer {
    private long timerEndTime = -1;
    private long stopwatchStartTime = -1;
    /**
     * This flag is separate from stopwatchStartTime, and the commands and the HUD test the flag,
     * not the start time.
     */
    private boolean stopwatchRunning = false;

    private int getTimerColor() {
        return TimerConfig.getInstance().getTimerColor();
    }

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Timer command
            dispatcher.register(
                ClientCommandManager.literal("timer")
                    .then(ClientCommandManager.literal("start")
                        .then(ClientCommandManager.argument("duration", StringArgumentType.greedyString())
                            .executes(context -> {
                                // Starting a timer while one is live just overwrites the end time,
                                // but a running stopwatch blocks it. This path returns 0, while
                                // the other errors return 1.
                                if (stopwatchRunning) {
                                    context.getSource().sendError(class_2561.method_43470("§cStopwatch is running! Stop it first with /stopwatch stop"));
                                    return 0;
                                }
                                String input = StringArgumentType.getString(context, "duration");
                                // An input with no number-unit pair gives -1, and one that sums to
                                // zero, such as 0s, gives 0; both take the error branch.
                                long durationMs = parseDuration(input);
                                if (durationMs > 0) {
                                    timerEndTime = System.currentTimeMillis() + durationMs;
                                    context.getSource().sendFeedback(class_2561.method_43470("§aTimer set for " + input));
                                } else {
                                    context.getSource().sendError(class_2561.method_43470("§cInvalid format! Use: 10s, 5m, 1h, 1h30m"));
                                }
                                return 1;
                            })))
                    .then(ClientCommandManager.literal("stop")
                        .executes(context -> {
                            // Comparing with the clock rather than with -1 treats a timer that has
                            // ended, but has not yet been cleared by a HUD frame, as not running.
                            if (timerEndTime > System.currentTimeMillis()) {
                                timerEndTime = -1;
                                context.getSource().sendFeedback(class_2561.method_43470("§aTimer stopped!"));
                            } else {
                                context.getSource().sendError(class_2561.method_43470("§cNo timer running!"));
                            }
                            return 1;
                        }))
            );

            // Stopwatch command
            dispatcher.register(
                ClientCommandManager.literal("stopwatch")
                    .then(ClientCommandManager.literal("start")
                        .executes(context -> {
                            // This is the same live-timer test as in /timer stop, so an ended
                            // timer does not block the stopwatch.
                            if (timerEndTime > System.currentTimeMillis()) {
                                context.getSource().sendError(class_2561.method_43470("§cTimer is running! Stop it first with /timer stop"));
                                return 0;
                            }
                            // A second start while running keeps the original start time.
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
                                // resetting first would lose the start time.
                                long elapsed = System.currentTimeMillis() - stopwatchStartTime;
                                stopwatchRunning = false;
                                stopwatchStartTime = -1;
                                String timeStr = formatTime(elapsed);
                                context.getSource().sendFeedback(class_2561.method_43470("§aStopwatch stopped: " + timeStr));
                            } else {
                                context.getSource().sendError(class_2561.method_43470("§cNo stopwatch running!"));
                            }
                            return 1;
                        }))
            );
        });

        // Render HUD
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            // Render timer if active
            if (timerEndTime != -1) {
                long timeLeft = timerEndTime - System.currentTimeMillis();
                // The first HUD frame past the end time clears the timer, without any message.
                if (timeLeft <= 0) {
                    timerEndTime = -1;
                } else {
                    renderTimer(drawContext, timeLeft);
                }
            }

            // Render stopwatch if running
            if (stopwatchRunning) {
                long elapsed = System.currentTimeMillis() - stopwatchStartTime;
                renderTimer(drawContext, elapsed);
            }
        });
    }

    private void renderTimer(class_332 context, long timeMs) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return;
        }

        String timeString = formatTime(timeMs);
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // The text width is measured so the centered and right-aligned positions can be offset by
        // it.
        int textWidth = client.field_1772.method_1727(timeString);

        // Get position from config
        TimerConfig.Position position = TimerConfig.getInstance().getSelectedPosition();
        int x, y;
        int padding = 5;

        // Worked case for a 320 by 240 window and 40 pixel wide text: TOP_CENTER gives x 140,
        // TOP_RIGHT gives x 275, the bottom rows give y 225, and ABOVE_XP_BAR gives x 140, y 170.
        switch (position) {
            case TOP_LEFT:
                x = padding;
                y = padding;
                break;
            case TOP_CENTER:
                x = (screenWidth - textWidth) / 2;
                y = padding;
                break;
            case TOP_RIGHT:
                x = screenWidth - textWidth - padding;
                y = padding;
                break;
            case BOTTOM_LEFT:
                x = padding;
                y = screenHeight - 15;
                break;
            case BOTTOM_RIGHT:
                x = screenWidth - textWidth - padding;
                y = screenHeight - 15;
                break;
            case ABOVE_XP_BAR:
            // default also catches any Position constant without its own case and draws it above
            // the XP bar.
            default:
                x = (screenWidth - textWidth) / 2;
                y = screenHeight - 70;
                break;
        }

        // The color is read from the config on every frame, so a change made in the settings
        // screen shows on the next draw.
        context.method_51433(client.field_1772, timeString, x, y, getTimerColor(), true);
    }

    private String formatTime(long timeMs) {
        // Whole seconds come from integer division, so 1,500 ms shows as 1s and the last 999 ms of
        // a countdown show as 0s.
        long seconds = timeMs / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;

        StringBuilder timeBuilder = new StringBuilder();
        // Hours are not split into days, and minutes print whenever hours do: 5,445,000 ms gives
        // 1h 30m 45s, 3,605,000 ms gives 1h 0m 5s, and 45,000 ms gives just 45s.
        if (hours > 0) {
            timeBuilder.append(hours).append("h ");
        }
        if (minutes > 0 || hours > 0) {
            timeBuilder.append(minutes).append("m ");
        }
        timeBuilder.append(secs).append("s");

        return timeBuilder.toString();
    }

    private long parseDuration(String input) {
        // find() picks out each pair of digits and unit and skips everything between them, so
        // 1h30m, 1h 30m and 1h, 30m parse alike, while a bare 90 finds no pair.
        Pattern pattern = Pattern.compile("(\\d+)([dhms])");
        Matcher matcher = pattern.matcher(input.toLowerCase());
        long totalMs = 0;
        boolean found = false;

        while (matcher.find()) {
            found = true;
            // value is a long, so the unit products below are computed in long arithmetic.
            long value = Long.parseLong(matcher.group(1));
            String unit = matcher.group(2);

            switch (unit) {
                // Repeated units add up: 1h30m gives 3,600,000 + 1,800,000 = 5,400,000 ms, and
                // 1m1m gives 120,000.
                case "d" -> totalMs += value * 24 * 60 * 60 * 1000; // days
                case "h" -> totalMs += value * 60 * 60 * 1000; // hours
                case "m" -> totalMs += value * 60 * 1000; // minutes
                case "s" -> totalMs += value * 1000; // seconds
            }
        }

        // -1 marks that no pair matched, kept apart from a match that sums to 0.
        return found ? totalMs : -1;
    }
}
