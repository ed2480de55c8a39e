/*
 * Declares the mod's config as one common-scope Konfig file, built once in a static initializer
 * that runs on first use of the class. Each entry is added to a single builder, and HANDLE is
 * built last from it. Every entry is marked for sync. The static getters read the current value on
 * each call, so callers see values after a reload. Several getters instead return fixed numbers
 * that the config file cannot change. initializeClient attaches ClientConfigReloadListener to
 * HANDLE, which the static initializer has already built by the time the method can run.
 */
package com.obdafen.simplenicknames.config;

import com.iamkaf.konfig.api.v1.ConfigBuilder;
import com.iamkaf.konfig.api.v1.ConfigHandle;
import com.iamkaf.konfig.api.v1.ConfigScope;
import com.iamkaf.konfig.api.v1.ConfigValue;
import com.iamkaf.konfig.api.v1.Konfig;
import com.iamkaf.konfig.api.v1.SyncMode;

import java.util.List;

public class SharedConfig {
    /**
     * Upper bound shared by every string entry; the lower bound passed with it is 0, so an empty
     * string is a valid value, and modMissingMessage and nicknameRegex use that to mean disabled.
     */
    private static final int STRING_MAX_LENGTH = 4096;
    /**
     * Assigned only after every entry below has been added to the builder, so entries must be
     * declared before builder.build() is called.
     */
    public static final ConfigHandle HANDLE;

    private static final ConfigValue<Boolean> ALLOW_NICK_TO_PLAYER_NAME;
    private static final ConfigValue<Boolean> ALLOW_DUPLICATE_NICKNAMES;
    private static final ConfigValue<Integer> NICKNAME_MAX_LENGTH;
    private static final ConfigValue<Integer> NICKNAME_MIN_LENGTH;
    private static final ConfigValue<String> NICKNAME_REGEX;
    private static final ConfigValue<String> NAME_FORMAT_CHAT;
    private static final ConfigValue<String> NAME_FORMAT_TAB_LIST;
    private static final ConfigValue<String> NAME_FORMAT_SCOREBOARD;
    private static final ConfigValue<String> NAME_FORMAT_NAMETAG;
    private static final ConfigValue<Boolean> FORMAT_UNNICKED_USERS;
    private static final ConfigValue<Boolean> FETCH_UNUSED_PLAYER_NAMES;
    private static final ConfigValue<Boolean> FORCE_CLIENT_MOD;
    private static final ConfigValue<String> MOD_MISSING_MESSAGE;
    private static final ConfigValue<String> MINIMESSAGE_FORMATTING_PRESET;

    static {
        // Keep entry order in the config file
        System.setProperty("nightconfig.preserveInsertionOrder", "true");

        // All entries hang off this one builder, so the order of the calls below is the order the
        // entries are declared in.
        ConfigBuilder builder = Konfig.builder("simplenicknames", "simplenicknames")
                .scope(ConfigScope.COMMON)
                .syncMode(SyncMode.LOGIN_AND_RELOAD)
                .comment("Simple Nicknames Config");

        // Read inverted through getForbidNickToPlayerName, so the default false means nicknames
        // matching a username are forbidden.
        ALLOW_NICK_TO_PLAYER_NAME = builder.bool("allowNickToPlayerName", false)
                .comment("""
                        If true, players will be allowed to set their nickname to a players username. This may cause confusion in-game.
                        If false, nicked players will automatically be unnicked if a player with the username joins.""")
                .sync(true)
                .build();
        ALLOW_DUPLICATE_NICKNAMES = builder.bool("allowDuplicateNicknames", false)
                .comment("If true, multiple players will be allowed to have the same nickname.")
                .sync(true)
                .build();

        // Both length limits share the range 1 to 256; with the defaults a nickname may be 1 to 16
        // characters long.
        NICKNAME_MAX_LENGTH = builder.intRange("nicknameMaxLength", 16, 1, 256)
                .comment("The maximum length a nickname can be. Values above 16 may cause visual issues in-game.")
                .sync(true)
                .build();
        NICKNAME_MIN_LENGTH = builder.intRange("nicknameMinLength", 1, 1, 256)
                .comment("The minimum length a nickname must be.")
                .sync(true)
                .build();

        // The four format entries share this comment in the file; by its text, with nickname Bob
        // and username Steve the tab-list default "$NICKNAME ($USERNAME)" reads "Bob (Steve)",
        // while the other three show just "Bob".
        NAME_FORMAT_CHAT = builder.string("nameFormatChat", "$NICKNAME", 0, STRING_MAX_LENGTH)
                .tooltipKey("konfig.config.simplenicknames.simplenicknames.nameFormatChat.tooltip")
                .comment("""
                        How names should be formatted in the different spots they may appear.
                        $NICKNAME and $USERNAME are replaced by the players nickname and username respectively.
                        Using both may cause visual issues in-game.""")
                .sync(true)
                .build();
        NAME_FORMAT_TAB_LIST = builder.string("nameFormatTabList", "$NICKNAME ($USERNAME)", 0, STRING_MAX_LENGTH)
                .tooltipKey("konfig.config.simplenicknames.simplenicknames.nameFormatTabList.tooltip")
                .sync(true)
                .build();
        NAME_FORMAT_SCOREBOARD = builder.string("nameFormatScoreboard", "$NICKNAME", 0, STRING_MAX_LENGTH)
                .tooltipKey("konfig.config.simplenicknames.simplenicknames.nameFormatScoreboard.tooltip")
                .sync(true)
                .build();
        NAME_FORMAT_NAMETAG = builder.string("nameFormatNametag", "$NICKNAME", 0, STRING_MAX_LENGTH)
                .tooltipKey("konfig.config.simplenicknames.simplenicknames.nameFormatNametag.tooltip")
                .sync(true)
                .build();
        // With the default false, players who have no nickname keep their plain name instead of
        // going through the formats above.
        FORMAT_UNNICKED_USERS = builder.bool("formatUnnickedUsers", false)
                .comment("If true, the name formats above will also be applied to users without a nickname.")
                .sync(true)
                .build();

        // Read only in the SERVER_STARTED hook that picks the generator, so changing it takes
        // effect on the next server start, not on a reload.
        FETCH_UNUSED_PLAYER_NAMES = builder.bool("fetchUnusedPlayerNames", false)
                .comment("""
                        If true, the randomly generated nicknames will be unused player names fetched from the laby.net API instead of NATO alphabet names.
                        This is experimental and may cause issues if the API is down or unreachable.
                        As these are former real player names, some generated names may be inappropriate.
                        Please use this only if necessary to avoid excessive API usage.""")
                .sync(true)
                .build();

        // On true, a join without the mod ends in a disconnect; on false, the player is kept out
        // of nickname broadcasts and is sent modMissingMessage.
        FORCE_CLIENT_MOD = builder.bool("forceClientMod", true)
                .comment("If true, forces clients to have Simple Nicknames installed. Without the mod, clients will only see nicknames in chat.")
                .sync(true)
                .build();
        // The default text carries § formatting codes; the join handler sends it only when the
        // string is not empty.
        MOD_MISSING_MESSAGE = builder.string("modMissingMessage", """
                        This server uses the "§lSimple Nicknames§r" mod, but you don't have it installed. Consider installing it to see nicknames in all places!""", 0, STRING_MAX_LENGTH)
                .comment("""
                        If forceClientMod is set to false, players will receive this message when they join without Simple Nicknames.
                        Leave empty to disable.""")
                .sync(true)
                .build();
        // Default "NONE"; the dropdown limits the value to the four listed preset names.
        MINIMESSAGE_FORMATTING_PRESET = builder.dropdown("miniMessageFormattingPreset", "NONE", List.of("FORMATTED_TEXT", "NON_INTERACTABLE", "DEFAULT", "NONE"))
                .comment("""
                        The MiniMessage formatting preset, see: https://docs.papermc.io/adventure/minimessage/api/#presets
                        Allowed options are: "FORMATTED_TEXT" (1.21.1+), "NON_INTERACTABLE" (1.21.1+), "DEFAULT" or "NONE" to disable MiniMessage formatting.
                        Using "DEFAULT" is not recommended as players could attach malicious links to their name.
                        Enabling MiniMessage formatting could allow players to impersonate others.
                        "FORMATTED_TEXT" and "NON_INTERACTABLE" are not available for 1.20.X.""")
                .sync(true)
                .build();
        // Empty by default, which the entry's comment describes as no pattern check.
        NICKNAME_REGEX = builder.string("nicknameRegex", "", 0, STRING_MAX_LENGTH)
                .comment("""
                        A regex that nicknames must match to be valid. Leave empty to disable.
                        For example, to only allow letters, numbers and underscores use "[a-zA-Z0-9_]*".""")
                .sync(true)
                .build();

        HANDLE = builder.build();
    }

    // This method is called on client side to register config listener
    public static void initializeClient() {
        // Each call adds another listener, so this should run once per client.
        HANDLE.addListener(new ClientConfigReloadListener());
    }

    /**
     * Returns the raw pattern text; an empty string means no pattern is configured.
     */
    public static String getNicknameRegex() {
        return NICKNAME_REGEX.get();
    }

    public static boolean getFormatUnnickedUsers() {
        return FORMAT_UNNICKED_USERS.get();
    }

    /**
     * Fixed at 3 and not read from the config file, as are the other constant getters below.
     */
    public static int getNatoAlphabetNamesSuffixLength() {
        return 3;
    }

    public static boolean getFetchUnusedPlayerNames() {
        return FETCH_UNUSED_PLAYER_NAMES.get();
    }

    /**
     * Fixed cap of 100 on nickname generation attempts; the config file cannot change it.
     */
    public static int getMaxNicknameGenerationAttempts() {
        return 100;
    }

    /**
     * Fixed at 5000; not backed by a config entry.
     */
    public static int getMaxApiPage() {
        return 5000;
    }

    public static String getNameFormatTabList() {
        return NAME_FORMAT_TAB_LIST.get();
    }

    public static int getNicknameMaxLength() {
        return NICKNAME_MAX_LENGTH.get();
    }

    public static int getNicknameMinLength() {
        return NICKNAME_MIN_LENGTH.get();
    }

    public static String getNameFormatChat() {
        return NAME_FORMAT_CHAT.get();
    }

    public static String getNameFormatScoreboard() {
        return NAME_FORMAT_SCOREBOARD.get();
    }

    public static String getNameFormatNametag() {
        return NAME_FORMAT_NAMETAG.get();
    }

    /**
     * Negates allowNickToPlayerName, so true here means a nickname equal to a player's username is
     * refused.
     */
    public static boolean getForbidNickToPlayerName() {
        return !ALLOW_NICK_TO_PLAYER_NAME.get();
    }

    public static boolean getAllowDuplicateNicknames() {
        return ALLOW_DUPLICATE_NICKNAMES.get();
    }

    /**
     * Fixed at 20 and not configurable.
     */
    public static int getBroadcastCooldown() {
        return 20;
    }

    /**
     * Read on each join, so a reloaded value applies to the next player who connects.
     */
    public static boolean getForceClientMod() {
        return FORCE_CLIENT_MOD.get();
    }

    public static String getModMissingMessage() {
        return MOD_MISSING_MESSAGE.get();
    }

    public static String getMiniMessageFormattingPreset() {
        return MINIMESSAGE_FORMATTING_PRESET.get();
    }
}
