/*
 * Prints each draw call as a line instead of drawing, and the text renderer argument goes unused.
 */
package net.minecraft;

/** Stand-in for the game's draw context: it prints each thing it is asked to draw, one line each. */
public class class_332 {
    private int drawn;

    public void method_51433(class_310.TextRenderer renderer, String text, int x, int y, int color, boolean shadow) {
        print("text \"" + text + "\" at " + x + "," + y + " color " + hex(color) + " shadow " + shadow);
    }

    public void method_27534(class_310.TextRenderer renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.toString(), centerX, y, color);
    }

    public void method_25300(class_310.TextRenderer renderer, String text, int centerX, int y, int color) {
        print("text \"" + text + "\" centred on " + centerX + "," + y + " color " + hex(color));
    }

    void print(String line) {
        drawn++;
        System.out.println("  " + line);
    }

    boolean drewNothing() {
        return drawn == 0;
    }

    private static String hex(int color) {
        return String.format("0x%X", color);
    }
}
