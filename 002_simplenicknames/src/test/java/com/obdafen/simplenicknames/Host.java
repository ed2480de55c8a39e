/*
 * Launches the game host as a separate JVM in a game folder, feeds it command lines on standard
 * input and gathers everything it prints into one buffer. Tests call config before starting, send
 * to queue lines, await to block until a text appears, and stop to end the process and take the
 * whole output. assertShows then checks texts in order. The seen offset makes successive awaits
 * move forward through the output.
 */
package com.obdafen.simplenicknames;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Starts the host stand-in in a game folder as the README does, types lines into it and reads what it prints.
 */
final class Host implements AutoCloseable {
    private final Process process;
    private final PrintWriter input;
    /**
     * A StringBuffer is used because the reader thread appends to it while the test thread
     * searches it.
     */
    private final StringBuffer output = new StringBuffer();
    private final Thread reader;
    /**
     * Position just past the last text that await found; later awaits search only from here.
     */
    private int seen;

    Host(Path game, boolean withFlashback, String... properties) throws IOException {
        // The child reuses this JVM's java binary and classpath. When withFlashback is false,
        // every entry whose path contains the filtered word is dropped.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
            Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(entry -> withFlashback || !entry.contains("flashback")).collect(Collectors.joining(File.pathSeparator))));
        command.add("-Dio.netty.noUnsafe=true");
        // Each property, such as the names API URL format, becomes a -D system property of the
        // child.
        for (String property : properties) command.add("-D" + property);
        command.add("standin.launch.Launch");
        // Running in the game folder makes relative paths such as config/simplenicknames.toml and
        // world/data resolve there, and stderr is merged so errors appear in the same output.
        process = new ProcessBuilder(command).directory(game.toFile()).redirectErrorStream(true).start();
        // Auto-flush sends each println to the child at once.
        input = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
        // The loop ends when the child's output stream closes, that is, when the process exits.
        reader = new Thread(() -> process.inputReader().lines().forEach(line -> output.append(line).append('\n')));
        reader.start();
    }

    static Path newGame() throws IOException {
        return Files.createTempDirectory("game");
    }

    /** Runs the lines with Flashback present, then stops; returns what was printed. */
    static String run(Path game, String... lines) throws Exception {
        try (Host host = new Host(game, true)) {
            return host.send(lines).stop();
        }
    }

    static String run(String... lines) throws Exception {
        return run(newGame(), lines);
    }

    /** Sets config entries ("key = value"), creating the file when the game has not started yet. */
    static void config(Path game, String... entries) throws IOException {
        Path file = game.resolve("config/simplenicknames.toml");
        Files.createDirectories(file.getParent());
        List<String> lines = Files.exists(file) ? new ArrayList<>(Files.readAllLines(file)) : new ArrayList<>();
        for (String entry : entries) {
            // The key is everything before the first space, e.g. "nicknameMaxLength" for
            // "nicknameMaxLength = 3"; an entry with no space makes substring throw.
            String key = entry.substring(0, entry.indexOf(' '));
            // Any earlier line for the key is removed and the new one appended, so a rewritten key
            // moves to the end of the file.
            lines.removeIf(line -> line.startsWith(key + " "));
            lines.add(entry);
        }
        Files.write(file, lines);
    }

    Host send(String... lines) {
        for (String line : lines) input.println(line);
        return this;
    }

    /** Waits until the text is printed after what earlier waits saw. */
    void await(String text) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        while (output.indexOf(text, seen) < 0) {
            // Fails with the full output if the process has exited or 60 seconds pass without the
            // text.
            if (!process.isAlive() || System.nanoTime() > deadline) fail("never printed " + text + ":\n" + output);
            Thread.sleep(20);
        }
        // Moving seen past the match means that awaiting the same text again needs a later
        // occurrence.
        seen = output.indexOf(text, seen) + text.length();
    }

    String stop() throws InterruptedException {
        send("stop");
        // Closing stdin after "stop" also gives the child end of input.
        input.close();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "host did not stop");
        // Joining the reader lets the last lines reach output before it is returned.
        reader.join(5000);
        return output.toString();
    }

    @Override
    public void close() {
        // Kills the process when a test fails before stop; after stop the process has already
        // exited.
        process.destroyForcibly();
    }

    /** Each text must appear, in this order. */
    static void assertShows(String output, String... texts) {
        int from = 0;
        for (String text : texts) {
            int at = output.indexOf(text, from);
            if (at < 0) fail("expected, after position " + from + ": " + text + "\n--- output:\n" + output);
            // The search resumes after each match, so texts must appear in order without
            // overlapping, and a repeated text needs a second occurrence.
            from = at + text.length();
        }
    }
}
