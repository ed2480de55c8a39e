/*
 * Drives a host process through Host and checks what players' clients display. It covers chat, tab
 * list, nametag and sidebar text under each format setting, and how team colors combine with
 * MiniMessage tags. It also checks that snapshots carry the nickname map, that the mod still runs
 * when the recorder is absent, and how preset names are parsed.
 */
package com.obdafen.simplenicknames;

import static com.obdafen.simplenicknames.Host.assertShows;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.obdafen.simplenicknames.nickname.MiniMessageFormatting;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Jobs J16 and J17: what the local client shows through the mixins, and Flashback snapshots. */
class ClientDisplayTest {

    @Test
    void theClientShowsNicknamesInEachPlaceInItsFormat() throws Exception {
        Path game = Host.newGame();
        // The FORMATTED_TEXT preset lets nicknames carry color tags, which Bob's "<aqua>Bobby"
        // relies on.
        Host.config(game, "nameFormatChat = \"[$NICKNAME]\"", "nameFormatNametag = \"$NICKNAME!\"", "nameFormatScoreboard = \"$USERNAME: $NICKNAME\"",
            "formatUnnickedUsers = true", "miniMessageFormattingPreset = \"FORMATTED_TEXT\"");
        // The first names output comes before any tick and still shows "[Alice]", so the nickname
        // reaches clients only after "tick 1".
        String out = Host.run(game, "join Alice", "join Bob", "Alice /nick Ally", "names", "tick 1", "names",
            "team Alice red", "team Bob gold", "Bob /nick <aqua>Bobby", "tick 20", "names");
        // Because formatUnnickedUsers is true, Bob is shown through each format with his username
        // while he has no nickname, and the unchanged tab list format gives "Ally (Alice)". Bob's
        // aqua tag colors only the nickname, so the literal "[" of his chat format keeps the gold
        // team color.
        assertShows(out, "Alice chat: \"[Alice]\"",
            "Alice chat: \"[Ally]\"", "Alice tab list: \"Ally (Alice)\"", "Alice nametag: \"Ally!\"", "Alice sidebar: \"Alice: Ally\"",
            "Bob chat: \"[Bob]\"", "Bob tab list: \"Bob (Bob)\"", "Bob nametag: \"Bob!\"", "Bob sidebar: \"Bob: Bob\"",
            "Alice chat: \"[Ally]\" (red)", "Alice tab list: \"Ally (Alice)\" (red)",
            "Bob chat: \"[\" (gold) + \"Bobby]\" (aqua)", "Bob tab list: \"Bobby (Bob)\" (aqua)", "Bob nametag: \"Bobby!\" (aqua)");
    }

    @Test
    void flashbackSnapshotsCarryTheMapAndTheModRunsWithoutFlashback() throws Exception {
        assertShows(Host.run("join Alice", "Alice /nick Ally", "tick 1", "snapshot"),
            "snapshot packet: custom payload simplenicknames:nickname_map {Alice=Ally}");
        // Passing false leaves the recorder's classpath entries out, so the host must report it
        // missing yet still deliver and show nicknames.
        try (Host host = new Host(Host.newGame(), false)) {
            assertShows(host.send("join Alice", "Alice /nick Ally", "tick 1", "names", "snapshot").stop(), "Recorder was not found",
                "Server started with mods [simplenicknames]", "delivered to Alice's client: {Alice=Ally}", "Alice chat: \"Ally\"",
                "Flashback is not installed");
        }
    }

    @Test
    void presetNamesAreMatchedIgnoringCaseAndUnknownNamesDisableFormatting() {
        // Preset names match regardless of case, while "NONE" and an unknown name such as "fancy"
        // give null.
        assertNotNull(MiniMessageFormatting.parsePreset("default"));
        assertNotNull(MiniMessageFormatting.parsePreset("Non_Interactable"));
        assertNotNull(MiniMessageFormatting.parsePreset("FORMATTED_TEXT"));
        assertNull(MiniMessageFormatting.parsePreset("NONE"));
        assertNull(MiniMessageFormatting.parsePreset("fancy"));
    }
}
