/*
 * Types commands as players and as the console into a host process and checks the replies. It
 * covers /nick with its validation rules and their order, the config switches for duplicates and
 * usernames, and clearing with /nick and /unnick. It also covers /setnick, the three /unnick forms
 * with their suggestions, the wording of /listnicknames and /randomnick. The last tests check
 * which commands operators, plain players and a permission provider's node values unlock. Replies
 * carry the speaker in brackets, "[Server]" for the console, and failures add the "(failure) "
 * prefix.
 */
package com.obdafen.simplenicknames;

import static com.obdafen.simplenicknames.Host.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Jobs J1 to J8 and J10: the commands as players and the console type them into the host. */
class NicknameCommandsTest {
    private static final String FAIL = "(failure) ";
    /**
     * A command that the source may not use is reported as unknown, not as denied.
     */
    private static final String UNKNOWN = FAIL + "Unknown or incomplete command";

    @Test
    void nickSetsTheOwnNicknameOrSaysWhichRuleRefusedIt() throws Exception {
        Path game = Host.newGame();
        Host.config(game, "nicknameMinLength = 3", "nicknameRegex = \"[A-Za-z]*\"");
        // Bob takes "Taken" first so that Alice hits the in-use rule, and "Bob" hits the username
        // rule.
        String out = Host.run(game, "join Alice", "join Bob", "Bob /nick Taken",
            "Alice /nick Abcdefghijklmnopq", "Alice /nick Ab", "Alice /nick Al1ce", "Alice /nick Taken", "Alice /nick Bob",
            "Alice /nick Ally", "Alice /nick Ally", "/nick Ally", "/listnicknames");
        // "Abcdefghijklmnopq" has 17 characters, one over the maximum of 16 given in the message.
        // "Ab" has 2, under the configured minimum of 3, and "Al1ce" fails the letters-only regex.
        assertShows(out, "[Alice] " + FAIL + "That nickname is too long; the maximum is 16 characters.",
            "[Alice] " + FAIL + "That nickname is too short; the minimum is 3 characters.",
            "[Alice] " + FAIL + "That nickname contains characters that are not allowed.",
            "[Alice] " + FAIL + "That nickname is already in use.",
            "[Alice] " + FAIL + "That nickname is a player's username.",
            "[Alice] Your nickname is now Ally.",
            "[Alice] " + FAIL + "That nickname is already set.",
            "[Server] " + FAIL + "This command can only be used by a player.",
            "There are 2 nicked users");
        // Map entries come in no fixed order, so each pair is checked on its own.
        assertTrue(out.contains("Alice=Ally") && out.contains("Bob=Taken"), out);
    }

    @Test
    void theFirstFailingRuleIsReported() throws Exception {
        Path game = Host.newGame();
        Host.config(game, "nicknameMinLength = 3", "nicknameRegex = \"[A-Za-z]*\"");
        // too long and invalid, too short and invalid
        String out = Host.run(game, "join Alice", "Alice /nick Abcdefghijklmnop1", "Alice /nick A1");
        // Each nickname breaks two rules, but only the length rule is reported. 17 characters with
        // a digit give "too long" and "A1" gives "too short", so length is checked before the
        // regex. The "> " echo of each input line ties the reply to its command.
        assertShows(out, "> Alice /nick Abcdefghijklmnop1\n[Alice] (failure) That nickname is too long",
            "> Alice /nick A1\n[Alice] (failure) That nickname is too short");
    }

    @Test
    void configCanAllowDuplicateNicknamesAndUsernames() throws Exception {
        Path game = Host.newGame();
        // With both switches on, Alice may share Bob's "Ally" and then take "Bob", his username.
        Host.config(game, "allowDuplicateNicknames = true", "allowNickToPlayerName = true");
        String out = Host.run(game, "join Alice", "join Bob", "Bob /nick Ally", "Alice /nick Ally", "Alice /nick Bob");
        assertShows(out, "[Bob] Your nickname is now Ally.", "[Alice] Your nickname is now Ally.", "[Alice] Your nickname is now Bob.");
    }

    @Test
    void nickAndUnnickWithoutArgumentClearTheOwnNickname() throws Exception {
        // Both /nick with no argument and /unnick clear Alice's own nickname; the console has no
        // own nickname, so its /unnick is refused.
        String out = Host.run("join Alice", "Alice /nick Ally", "Alice /nick", "/listnicknames",
            "Alice /nick Ally", "Alice /unnick", "/listnicknames", "/unnick");
        assertShows(out, "[Alice] Your nickname was cleared.", "There are 0 nicked users: {}",
            "[Alice] Your nickname was cleared.", "There are 0 nicked users: {}",
            "[Server] " + FAIL + "This command can only be used by a player.");
    }

    @Test
    void setnickSetsAnotherPlayersNickname() throws Exception {
        String out = Host.run("join Alice", "join Bob", "/setnick Alice Ally", "/setnick Bob Ally", "/setnick Zed Ally");
        // "Zed" never joined, so no player is found, and the duplicate check applies to /setnick
        // as well.
        assertShows(out, "[Alice] Your nickname is now Ally.", "[Server] Set the nickname of Alice to Ally.",
            "[Server] " + FAIL + "That nickname is already in use.", "[Server] " + FAIL + "No player was found");
    }

    @Test
    void unnickUsernameRemovesThatUsersNicknameAndSuggestsNickedUsers() throws Exception {
        // Bob is made an operator to reach /unnick username. Its suggestions list only nicked
        // users, so Bob, who has no nickname, is not offered.
        String out = Host.run("join Alice", "join Bob", "op Bob", "Alice /nick Ally",
            "suggest Bob /unnick username ", "Bob /unnick username Alice", "Bob /unnick username Zed", "/listnicknames");
        // A username with no nickname is answered without the failure prefix.
        assertShows(out, "suggestions: [Alice]", "[Alice] Your nickname was reset by an admin.", "[Bob] Removed the nickname of Alice.",
            "[Bob] No nicked user was found.", "There are 0 nicked users");
    }

    @Test
    void unnickNicknameResetsEveryHolder() throws Exception {
        Path game = Host.newGame();
        Host.config(game, "allowDuplicateNicknames = true");
        // Carl, an operator with his own nickname, removes the shared "Twin" from both holders,
        // and the console then removes Carl's "Solo". The suggestions list each distinct nickname
        // once.
        String out = Host.run(game, "join Alice", "join Bob", "join Carl", "op Carl", "Alice /nick Twin", "Bob /nick Twin", "Carl /nick Solo",
            "suggest Carl /unnick nickname ", "Carl /unnick nickname Twin", "/unnick nickname Solo", "/unnick nickname Nobody", "/listnicknames");
        assertShows(out, "suggestions: [Solo, Twin]", "Your nickname was reset by an admin.", "Your nickname was reset by an admin.",
            "[Carl] Removed the nicknames of ", "[Carl] Your nickname was reset by an admin.", "[Server] Removed the nickname of Carl.",
            "[Server] No nicked user was found.", "There are 0 nicked users");
        // Alice and Bob may be named in either order.
        assertTrue(out.contains("Removed the nicknames of Alice, Bob") || out.contains("Removed the nicknames of Bob, Alice"), out);
    }

    @Test
    void unnickAllEmptiesTheMap() throws Exception {
        String out = Host.run("join Alice", "join Bob", "Alice /nick Ally", "Bob /nick Bobby", "/unnick all", "/listnicknames");
        assertShows(out, "Removed the nicknames of ", "There are 0 nicked users: {}");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // exact number of notices: one for each of the two nicked players.
        assertEquals(2, out.split("Your nickname was reset by an admin", -1).length - 1, out);
    }

    @Test
    void listnicknamesCountsTheNickedUsers() throws Exception {
        String out = Host.run("join Alice", "join Bob", "/listnicknames", "Alice /nick Ally", "/listnicknames", "Bob /nick Bobby", "/listnicknames");
        // One nicked user takes "There is 1 nicked user", while zero and two take the plural.
        assertShows(out, "[Server] There are 0 nicked users: {}", "[Server] There is 1 nicked user: {Alice=Ally}", "[Server] There are 2 nicked users: {");
    }

    @Test
    void randomnickSetsNatoAlphabetNicknames() throws Exception {
        // Alice's own call, Bob as a target and @a over both players give four nicknames in all;
        // the console's call with no target is refused.
        String out = Host.run("join Alice", "join Bob", "Alice /randomnick", "/randomnick Bob", "/randomnick @a", "/randomnick");
        // Three digits follow the word, the suffix length these runs use with the config left
        // untouched.
        Pattern nato = Pattern.compile("Your nickname was set to (Alfa|Bravo|Charlie|Delta|Echo|Foxtrot|Golf|Hotel|India|Juliett|Kilo|Lima|Mike"
            + "|November|Oscar|Papa|Quebec|Romeo|Sierra|Tango|Uniform|Victor|Whiskey|Xray|Yankee|Zulu)\\d{3}\\.");
        assertEquals(4, nato.matcher(out).results().count(), out);
        assertShows(out, "[Server] Set a random nickname.", "[Server] Set random nicknames for 2 players.",
            "[Server] " + FAIL + "This command can only be used by a player.");
        Path game = Host.newGame();
        Host.config(game, "nicknameMaxLength = 2");
        // Every NATO word has at least four letters, so with a maximum of 2 no candidate can pass
        // and the command fails.
        assertShows(Host.run(game, "join Alice", "/randomnick Alice"), "[Server] " + FAIL + "Could not set a random nickname.");
    }

    @Test
    void playersUseTheSelfCommandsAndOperatorsTheRest() throws Exception {
        // Before Alice is made an operator, she can set her own nickname but /setnick and
        // /listnicknames are unknown to her. Her suggestions for "/" hold only nick, randomnick
        // and unnick.
        String out = Host.run("join Alice", "join Bob", "Alice /nick Ally", "Alice /setnick Bob Bobby", "Alice /listnicknames",
            "suggest Alice /", "op Alice", "Alice /setnick Bob Bobby", "Alice /listnicknames");
        assertShows(out, "[Alice] Your nickname is now Ally.", "[Alice] " + UNKNOWN, "[Alice] " + UNKNOWN,
            "suggestions: [nick, randomnick, unnick]", "[Alice] Set the nickname of Bob to Bobby.", "[Alice] There are 2 nicked users");
    }

    @Test
    void aProvidersNodeDecidesOverTheLevelAndNickAnyImpliesNick() throws Exception {
        // Node values set with "perm" outrank op levels. The operator Alice loses /setnick and Bob
        // gains /listnicknames without op. Denying Bob's nick node hides /nick until nick.any is
        // granted, which implies it.
        String out = Host.run("join Alice", "join Bob", "op Alice", "perm Alice simplenicknames.nick.any false",
            "Alice /setnick Bob Bobby", "perm Bob simplenicknames.list true", "Bob /listnicknames",
            "perm Bob simplenicknames.nick false", "Bob /nick Bobby", "perm Bob simplenicknames.nick.any true", "Bob /nick Bobby");
        assertShows(out, "[Alice] " + UNKNOWN, "[Bob] There are 0 nicked users", "[Bob] " + UNKNOWN, "[Bob] Your nickname is now Bobby.");
        // Confirms that Alice's refused /setnick changed nothing.
        assertFalse(out.contains("Set the nickname of Bob"), out);
    }
}
