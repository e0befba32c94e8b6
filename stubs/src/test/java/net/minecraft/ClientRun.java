package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Test helper: starts the stand-in client as the README does, in a game directory of its own under
 * target/, with the test's classpath, so that it finds the mod under test by its fabric.mod.json.
 */
public final class ClientRun {
    private final Process process;
    private final Writer input;
    private final BufferedReader output;
    private final StringBuilder printed = new StringBuilder();

    private ClientRun(Process process) {
        this.process = process;
        this.input = process.outputWriter(StandardCharsets.UTF_8);
        this.output = process.inputReader(StandardCharsets.UTF_8);
    }

    /** An empty game directory, target/games/NAME. */
    public static Path freshGame(String name) throws IOException {
        Path game = Path.of("target", "games", name).toAbsolutePath();
        if (Files.exists(game)) {
            try (Stream<Path> old = Files.walk(game)) {
                old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(java.io.File::delete);
            }
        }
        return Files.createDirectories(game);
    }

    public static ClientRun start(Path game) throws IOException {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        return new ClientRun(new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "net.minecraft.class_310")
                .directory(game.toFile()).redirectErrorStream(true).start());
    }

    /** Starts the client in the game directory, types the lines, and returns all it printed. */
    public static String play(Path game, String... lines) throws IOException, InterruptedException {
        return start(game).type(lines).quit();
    }

    public ClientRun type(String... lines) throws IOException {
        for (String line : lines) {
            input.write(line + "\n");
        }
        input.flush();
        return this;
    }

    /** Waits until the client prints a line that holds the text, for what must happen before a pause. */
    public ClientRun awaitLine(String text) throws IOException {
        if (!readUntil(text)) {
            throw new IllegalStateException("The client ended without printing " + text + ":\n" + printed);
        }
        return this;
    }

    /** Ends the input, which quits the client, and returns all it printed. */
    public String quit() throws IOException, InterruptedException {
        input.close();
        readUntil(null);
        process.waitFor();
        return printed.toString();
    }

    /** Reads what the client prints up to a line that holds the text, or to its end for null. */
    private boolean readUntil(String text) throws IOException {
        for (String line = output.readLine(); line != null; line = output.readLine()) {
            printed.append(line).append('\n');
            if (text != null && line.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
