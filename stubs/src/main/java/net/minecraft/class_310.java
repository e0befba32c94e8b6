package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for the game client, and the host that the mods run in. It starts every "client"
 * entrypoint and fires the command registration, then plays the game for the player: it reads
 * typed lines until the input ends and prints what the player would see, as plain text.
 * <ul>
 * <li>{@code /command}: runs a chat command.</li>
 * <li>{@code hud}: renders one HUD frame.</li>
 * <li>{@code modmenu}: opens the settings of the mod with a "modmenu" entrypoint, as Mod Menu does.</li>
 * <li>{@code press LABEL}: presses the open screen's button whose label starts with LABEL.</li>
 * <li>{@code esc}: closes the open screen, as the Escape key does.</li>
 * </ul>
 * The open screen is printed after each line.
 */
public class class_310 {
    private static class_310 instance;

    /** The player: set, since the client is in a world from the start. */
    public final Object field_1724 = new Object();
    public final TextRenderer field_1772 = new TextRenderer();
    private final Window window = new Window();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            System.out.println("chat: " + plain(message));
        }

        @Override
        public void sendError(class_2561 message) {
            System.out.println("error: " + plain(message));
        }
    };
    private class_437 screen;

    public static void main(String[] args) throws IOException {
        instance = new class_310();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(instance.dispatcher, null);
        System.out.println("In a world. Type /commands, hud, modmenu, press LABEL or esc.");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            instance.play(line.strip());
            if (instance.screen != null) {
                System.out.println("screen \"" + instance.screen.field_22785 + "\":");
                instance.screen.method_25394(new class_332(), 0, 0, 0);
            }
        }
    }

    private void play(String line) {
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }
        } else if (line.equals("hud")) {
            System.out.println("hud:");
            class_332 context = new class_332();
            HudRenderCallback.EVENT.invoker().onHudRender(context, 0);
            if (context.drewNothing()) {
                System.out.println("  nothing drawn");
            }
        } else if (line.equals("modmenu")) {
            List<ModMenuApi> menus = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
            if (menus.isEmpty()) {
                System.out.println("error: no loaded mod has Mod Menu settings");
            } else {
                // A plain stand-in for Mod Menu's list of mods, which the settings go back to.
                class_437 modList = new class_437(class_2561.method_43470("Mods")) {
                };
                method_1507(menus.get(0).getModConfigScreenFactory().create(modList));
            }
        } else if (line.equals("esc") && screen != null) {
            screen.method_25419();
        } else if (!line.isEmpty() && !(line.startsWith("press ") && screen != null && screen.press(line.substring(6)))) {
            System.out.println("error: nothing to do for \"" + line + "\"");
        }
    }

    /** The game shows the section sign's formatting codes as colours; as text they are left out. */
    private static String plain(class_2561 message) {
        return message.toString().replaceAll("\u00a7.", "");
    }

    public static class_310 method_1551() {
        return instance;
    }

    public Window method_22683() {
        return window;
    }

    /** Shows a screen, or goes back to the game for null. */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen == null) {
            System.out.println("back in the game");
        } else {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    /** The window, at one fixed scaled size: 854 by 480 pixels at a GUI scale of 2. */
    public static class Window {
        public int method_4486() {
            return 427;
        }

        public int method_4502() {
            return 240;
        }
    }

    /** Measures text at a fixed 6 pixels a character. */
    public static class TextRenderer {
        public int method_1727(String text) {
            return 6 * text.length();
        }
    }
}
