/*
 * Runs the host under different configs to check server-side behavior: random nicknames fetched
 * from a local names API, and refusing or excluding clients without the mod. It also checks that a
 * nickname is removed when a player with that username joins, that map delivery is throttled and
 * that nicknames are saved with the world. The last tests cover the written config file with
 * reload, and how MiniMessage presets affect both display and validation.
 */
package com.obdafen.simplenicknames;

import static com.obdafen.simplenicknames.Host.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.namesapi.NamesApiServer;

/** Jobs J9 and J11 to J15: random names from the API, joining and leaving, broadcasts, saving and the config. */
class ServerEventsTest {

    @Test
    void randomNicknamesComeFromTheUnusedPlayerNamesApi() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer api = NamesApiServer.start(0);
        try {
            Path game = Host.newGame();
            Host.config(game, "fetchUnusedPlayerNames = true");
            String url = "http://127.0.0.1:" + api.getAddress().getPort() + "/api/v3/names?page=%d&min_length=3&max_length=16";
            // The URL format reaches the host as a system property, with its page=%d placeholder
            // passed on unfilled.
            try (Host host = new Host(game, true, "simplenicknames.namesApiUrlFormat=" + url)) {
                String out = host.send("join Alice", "join Bob", "/randomnick @a", "/randomnick @a").stop();
                List<String> names = Pattern.compile("Your nickname was set to (.*)\\.").matcher(out).results().map(m -> m.group(1)).toList();
                assertEquals(4, names.size(), out);
                // Two /randomnick @a runs over two players give four names, all of them different.
                assertEquals(4, names.stream().distinct().count(), out);
                for (String name : names) {
                    // Each name must look like a username and not like the generator's capital
                    // word plus three digits, which shows it came from the API.
                    assertTrue(name.matches("\\w{3,16}") && !name.matches("[A-Z][a-z]+\\d{3}"), out);
                }
            }
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            api.stop(0);
        }
    }

    @Test
    void clientsWithoutTheModAreRefusedOrExcludedAndJoiningUsernamesWin() throws Exception {
        Path game = Host.newGame();
        // With the default config, a client without the mod is disconnected with the required-mod
        // message.
        assertShows(Host.run(game, "join Carl without-mod"),
            "Carl was disconnected: The mod \"Simple Nicknames\" is required to join this server!", "Carl left the game");
        Host.config(game, "forceClientMod = false");
        try (Host host = new Host(game, true)) {
            // Alice takes "Dave" before a player with that username joins. Awaiting "sent to Dave"
            // makes sure this batch is handled before the config file changes again.
            host.send("join Alice", "Alice /nick Dave", "join Carl without-mod", "join Dave", "tick 1").await("sent to Dave");
            // An empty missing-mod message means Erin, joining without the mod, gets no message at
            // all, as the absence of "[Erin]" shows.
            Host.config(game, "modMissingMessage = \"\"");
            // "reload" applies the edited file to the running host. Carl then leaves and rejoins
            // with the mod, and only after that is the map sent to him.
            String out = host.send("reload", "join Erin without-mod", "leave Carl", "join Carl", "tick 20").stop();
            assertShows(out, "[Carl] This server uses the", "[Alice] Your nickname was removed, as a player with that username joined.",
                "delivered to Alice's client: {}", "Config reloaded", "Erin joined the game without the mod", "Carl left the game", "sent to Carl");
            assertFalse(out.contains("[Erin]") || out.contains("sent to Erin"), out);
            // Nothing reached Carl while he played without the mod.
            assertFalse(out.substring(0, out.indexOf("> leave Carl")).contains("sent to Carl"), out);
        }
    }

    @Test
    void theLatestMapReachesClientsWithTheModAtMostEveryTwentyTicks() throws Exception {
        Path game = Host.newGame();
        Host.config(game, "forceClientMod = false");
        // Both nicknames set after tick 1 fall in one window. After 19 more ticks and one more, 20
        // in all, a single delivery carries the latest map {Alice=A2}, and A1 is never sent alone.
        String out = Host.run(game, "join Alice", "join Bob", "join Carl without-mod", "tick 1", "Alice /nick A1", "Alice /nick A2",
            "tick 19", "tick 1", "replay on", "Alice /nick A3", "tick 40", "replay off", "tick 40");
        assertShows(out, "> tick 1\npayload simplenicknames:nickname_map delivered to Alice's client: {}", "sent to Bob",
            "> tick 19\n> tick 1\npayload simplenicknames:nickname_map delivered to Alice's client: {Alice=A2}", "sent to Bob");
        // Exactly two deliveries occur, so A3, set while replay is on, causes none in the 80 ticks
        // that follow.
        assertEquals(2, out.split("delivered to", -1).length - 1, out);
        assertFalse(out.contains("sent to Carl"), out);
    }

    @Test
    void nicknamesAreSavedWithTheWorld() throws Exception {
        Path game = Host.newGame();
        // The first run saves on stop, and the second run in the same folder loads that file
        // before its /listnicknames.
        Host.run(game, "join Alice", "Alice /nick Ally");
        assertTrue(Files.readString(game.resolve("world/data/simplenicknames.nickname_map.json")).contains("\"Alice\":\"Ally\""));
        assertShows(Host.run(game, "/listnicknames"), "Loaded nickname map: {Alice=Ally}", "There is 1 nicked user: {Alice=Ally}");
    }

    @Test
    void theConfigFileHoldsEveryEntryAndAReloadAppliesIt() throws Exception {
        Path game = Host.newGame();
        // 999 is out of range, and the rewritten file holds 256, the top of "Range: 1 ~ 256".
        Host.config(game, "nicknameMaxLength = 999");
        try (Host host = new Host(game, true)) {
            // Awaiting the sidebar line makes sure the host is running, with its config file
            // written, before the file is read.
            host.send("join Alice", "Alice /nick <red>Ava", "tick 1", "names").await("Alice sidebar:");
            String file = Files.readString(game.resolve("config/simplenicknames.toml"));
            // The file lists all fourteen entries in this order, each as "key = value".
            assertEquals(List.of("allowNickToPlayerName", "allowDuplicateNicknames", "nicknameMaxLength", "nicknameMinLength", "nameFormatChat",
                "nameFormatTabList", "nameFormatScoreboard", "nameFormatNametag", "formatUnnickedUsers", "fetchUnusedPlayerNames",
                "forceClientMod", "modMissingMessage", "miniMessageFormattingPreset", "nicknameRegex"),
                Pattern.compile("(?m)^(\\w+) = ").matcher(file).results().map(m -> m.group(1)).toList());
            assertShows(file, "#Simple Nicknames Config", "#If true, multiple players will be allowed to have the same nickname.\n#Default: false",
                "#Default: 16\n#Range: 1 ~ 256\nnicknameMaxLength = 256");
            // Changing the preset and the maximum together shows that reload applies both:
            // "<red>Ava" turns red, and "Abcd", at 4 characters, exceeds the new maximum of 3.
            Host.config(game, "miniMessageFormattingPreset = \"FORMATTED_TEXT\"", "nicknameMaxLength = 3");
            String out = host.send("reload", "names", "Alice /nick Abcd").stop();
            assertShows(out, "Alice chat: \"<red>Ava\"", "Config reloaded", "Alice chat: \"Ava\" (red)", "too long; the maximum is 3 characters");
        }
    }

    @Test
    void miniMessagePresetsDecideHowTagsAreRead() throws Exception {
        Path game = Host.newGame();
        try (Host host = new Host(game, true)) {
            host.send("join Alice", "join Bob", "Alice /nick <red>Al", "tick 1", "names");
            for (String preset : List.of("DEFAULT", "NON_INTERACTABLE", "FORMATTED_TEXT", "FANCY")) {
                // Each await waits for the previous names output before the file is rewritten, so
                // each preset's output comes from its own reload.
                host.await("Alice sidebar:");
                Host.config(game, "miniMessageFormattingPreset = \"" + preset + "\"");
                host.send("reload", "names");
            }
            host.await("Alice sidebar:");
            Host.config(game, "miniMessageFormattingPreset = \"FORMATTED_TEXT\"", "nicknameMaxLength = 5");
            // Under FORMATTED_TEXT with a maximum of 5, tags are neither counted nor compared.
            // "<red>Abcde</red>" clashes with Bob's "Abcde", "<blue>Abcdef" has 6 visible
            // characters, and "<blue>Ab</blue>cd" passes as "Abcd". That nickname then blocks
            // Bob's "Abcd", and a player joining as Abcd removes it from Alice.
            String out = host.send("reload", "Bob /nick Abcde", "Alice /nick <red>Abcde</red>", "Alice /nick <blue>Abcdef",
                "Alice /nick <blue>Ab</blue>cd", "Bob /nick Abcd", "join Abcd").stop();
            // The first raw "<red>Al" is printed before any preset is written. The three known
            // presets show a red "Al", and the unknown FANCY shows the tags raw again.
            assertShows(out, "Alice chat: \"<red>Al\"", "Alice chat: \"Al\" (red)", "Alice chat: \"Al\" (red)", "Alice chat: \"Al\" (red)",
                "Alice chat: \"<red>Al\"", "[Alice] (failure) That nickname is already in use.",
                "[Alice] (failure) That nickname is too long; the maximum is 5 characters.", "[Alice] Your nickname is now <blue>Ab</blue>cd.",
                "[Bob] (failure) That nickname is already in use.", "[Alice] Your nickname was removed, as a player with that username joined.");
            assertTrue(out.contains("FANCY"), out);
        }
    }
}
