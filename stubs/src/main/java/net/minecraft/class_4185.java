/*
 * Holds a label, bounds and a press action, and render prints them through the draw context rather
 * than drawing.
 */
package net.minecraft;

/** Stand-in for the game's button: a label, a place and a size, and what a press does. */
public class class_4185 {
    class_2561 label;
    final PressAction onPress;
    private int x;
    private int y;
    private int width;
    private int height;

    private class_4185(class_2561 label, PressAction onPress) {
        this.label = label;
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 label, PressAction onPress) {
        return new Builder(new class_4185(label, onPress));
    }

    public void method_25355(class_2561 label) {
        this.label = label;
    }

    void render(class_332 context) {
        context.print("button \"" + label + "\" at " + x + "," + y + " size " + width + "x" + height);
    }

    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static class Builder {
        private final class_4185 button;

        private Builder(class_4185 button) {
            this.button = button;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
