/*
 * Builds the options screen that Mod Menu opens for this mod. Two buttons step through the shared
 * TimerConfig's colors and positions. A preview line is redrawn in the current color on every
 * render, and a Done button saves and leaves. The screen works on the instance from
 * TimerConfig.getInstance(), the same one renderTimer reads, so its changes reach the HUD drawing
 * without any copying.
 */
package com.bellador;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference fits the factory because its single argument is the screen
        // that was open before, which is kept as parent.
        return TimerConfigScreen::new;
    }

    public static class TimerConfigScreen extends class_437 {
        private final class_437 parent;
        private final TimerConfig config;

        public TimerConfigScreen(class_437 parent) {
            super(class_2561.method_43470("Simple Timer Settings"));
            this.parent = parent;
            this.config = TimerConfig.getInstance();
        }

        @Override
        protected void method_25426() {
            int centerX = this.field_22789 / 2;
            // Buttons are laid out from 60 above the vertical center. With a height of 240 they
            // sit at y 60, 85 and 165, leaving the gap above Done for the preview text drawn at
            // 115 and 130.
            int y = this.field_22790 / 2 - 60;

            // Color selector button
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Timer Color: " + config.getSelectedColorName()),
                button -> {
                    // cycleColor already writes the file, so each click is saved even if the
                    // screen is left without pressing Done; the label is then rebuilt from the new
                    // name.
                    config.cycleColor();
                    button.method_25355(class_2561.method_43470("Timer Color: " + config.getSelectedColorName()));
                }
            ).method_46434(centerX - 100, y, 200, 20).method_46431());

            y += 25;

            // Position selector button
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Position: " + config.getSelectedPosition().getDisplayName()),
                button -> {
                    config.cyclePosition();
                    button.method_25355(class_2561.method_43470("Position: " + config.getSelectedPosition().getDisplayName()));
                }
            ).method_46434(centerX - 100, y, 200, 20).method_46431());

            y += 80;

            // Done button
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Done"),
                button -> {
                    config.save();
                    // Done saves again and then passes parent to the same call that method_25419
                    // uses, so the two ways out differ only in that extra save.
                    this.field_22787.method_1507(parent);
                }
            ).method_46434(centerX - 100, y, 200, 20).method_46431());
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_25394(context, mouseX, mouseY, delta);

            // Draw title
            context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);

            // Draw preview
            int previewY = this.field_22790 / 2 + 10;
            String previewText = "Preview: 1h 30m 45s";
            int previewColor = config.getTimerColor();

            context.method_25300(this.field_22793, "Preview:", this.field_22789 / 2, previewY - 15, 0xAAAAAA);
            context.method_25300(this.field_22793, previewText, this.field_22789 / 2, previewY, previewColor);
        }

        @Override
        public void method_25419() {
            this.field_22787.method_1507(parent);
        }
    }
}
