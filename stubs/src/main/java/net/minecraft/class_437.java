package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's screen: it keeps its buttons and draws them, and closing goes back to the game. */
public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_310.TextRenderer field_22793;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called when the client shows the screen: it takes the window's size and builds its buttons anew. */
    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        buttons.forEach(button -> button.render(context));
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    protected void method_37063(class_4185 button) {
        buttons.add(button);
    }

    /** Presses the first button whose label starts with the given text, as a click on it would. */
    boolean press(String label) {
        for (class_4185 button : buttons) {
            if (button.label.toString().startsWith(label)) {
                button.onPress.onPress(button);
                return true;
            }
        }
        return false;
    }
}
