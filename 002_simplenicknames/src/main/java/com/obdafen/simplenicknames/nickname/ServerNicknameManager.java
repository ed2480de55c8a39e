package com.obdafen.simplenicknames.nickname;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.config.SharedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.NotNull;

/**
 * <p>A class that handles nicknames.</p>
 * <p>This holds a {@code NicknameMap} that stores all nicknames with their associated player names.</p>
 * <p>It also broadcast changes to all connected clients.</p>
 * <h2>Updating nicknames</h2>
 * <p>This class can be used to set nicknames for users in a secure server-authoritative context. As such methods are
 * exposed through which nicknames can be modified. More direct mutations of nicknames can be done from within the
 * extended class {@link NicknameManager}.</p>
 * <p>In a server context, it is suggested to handle nicknames via the methods exposed by this class to ensure nickname
 * changes are always broadcast to all players.</p>
 *
 */
public class ServerNicknameManager extends NicknameManager {

    /**
     * getNicknameValidationCode runs its checks in the order too long, too short, invalid
     * characters, taken, reserved. Only the first failing rule is reported, whatever the numeric
     * values here.
     */
    public static final int NICKNAME_SUCCESS = 0;
    public static final int NICKNAME_TOO_LONG = 1;
    public static final int NICKNAME_TOO_SHORT = 2;
    public static final int NICKNAME_INVALID_CHARACTERS = 3;
    public static final int NICKNAME_TAKEN = 4;
    public static final int NICKNAME_RESERVED = 5;


    /**
     * Schedules a broadcast of the server's current nicknames via a {@link NicknameBroadcaster}.
     */
    public void broadcastNicknameUpdate() {
        // The live map is passed. Every mutation in this class ends in handleChanges, which
        // reaches this call.
        NicknameBroadcaster.scheduleNicknamesBroadcast(nicknameMap);
    }


    // Methods to check if nickname is valid based on config

    /**
     * Checks if a nickname is too long. This is based on the max allowed nickname length declared via the Config.
     *
     * @param nickname The nickname to check for.
     * @return {@code true} if the nickname is too long;
     * {@code false} if not
     */
    private boolean nicknameTooLong(String nickname) {
        // The caller passes the formatting-stripped text, so "<red>Bob</red>" counts as 3
        // characters. With a maximum of 16, a 16-character name passes and a 17-character name
        // fails.
        return nickname.length() > SharedConfig.getNicknameMaxLength();
    }

    /**
     * Checks if a nickname is too short. This is based on the min allowed nickname length declared via the Config.
     *
     * @param nickname The nickname to check for.
     * @return {@code true} if the nickname is too short;
     * {@code false} if not
     */
    private boolean nicknameTooShort(String nickname) {
        // The comparison is strict, so a name exactly at the minimum length passes.
        return nickname.length() < SharedConfig.getNicknameMinLength();
    }

    /**
     * Checks if a nickname consists only of valid characters. This is based on the regex in the
     * config ({@code nicknameRegex}); if no regex is set, every nickname is valid.
     *
     * @param nickname The nickname to check for.
     * @return {@code true} if the nickname matches the regex (or no regex is set);
     * {@code false} if it has invalid characters
     */
    private boolean nicknameValidCharacters(String nickname) {
        String nicknameRegex = SharedConfig.getNicknameRegex();
        if (nicknameRegex == null || nicknameRegex.isEmpty()) {
            return true;
        }
        // String.matches must match the whole string, not a part of it. With "[a-z]+", "bob"
        // passes and "bob1" fails. The regex is compiled on every call.
        return nickname.matches(nicknameRegex);
    }

    /**
     * Checks if a nickname is already taken by any user in the nickname map.
     *
     * @param nickname The nickname to check for.
     * @return {@code true} if the nickname is already taken;
     * {@code false} if not
     */
    private boolean nicknameTaken(String nickname) {
        // Stored nicknames may keep their MiniMessage tags, so their parsed form is compared too.
        return nicknameMap.containsNickname(nickname) || Arrays.stream(nicknameMap.getAllNicknames())
            .anyMatch(storedNickname -> MiniMessageFormatting.parsed(storedNickname).getString().equals(nickname));
    }


    /**
     * Checks if a nickname is the same as a player's Minecraft username.
     * <p></p>
     * This serves as a preventative measure to keep players from misleading others as to who they are.
     *
     * @param nickname The nickname to check for.
     * @return {@code true} if the nickname corresponds to a Minecraft username;
     * {@code false} if not
     */
    private boolean nicknameInPlayerNames(String nickname) {

        // A username with a map entry counts as reserved even while that player is offline.
        if(nicknameMap.containsUsername(nickname)) {
            return true;
        }

        // Gets a list of all currently online players on the server
        List<class_3222> onlinePlayers = SimpleNicknamesMain.SERVER.method_3760().method_14571();

        // Checks if the nickname (case-sensitive) matches the username of a currently online player
        for (class_3222 onlinePlayer : onlinePlayers) {
            // The comparison is case-sensitive, so "steve" does not clash with an online "Steve".
            if (Compat.getPlayerName(onlinePlayer).equals(nickname)) {
                return true;
            }
        }

        return false;
    }


    /* Methods for nickname mutations */

    /**
     * Publicly sets the nickname for the given player entity without any validity checks. Use
     * {@link #trySetNickname(class_3222, String)} to validate the nickname first.
     * <p></p>
     * Calls the private {@link #setNickname(String, String)} method.
     *
     * @param player The player entity, whose nickname is to be set.
     * @param nickname The nickname to be assigned.
     */
    public void setNickname(class_1657 player, String nickname) {
        String username = Compat.getPlayerName(player);
        SimpleNicknamesMain.LOGGER.debug("Setting nickname {} for user {}", nickname, username);
        // Argument order is (nickname, username). Swapping them stores the username as the
        // nickname, with no error.
        setNickname(nickname, username);
    }

    /**
     * Sets the nickname a particular user, as identified by name. The server-authoritative {@link #nicknameMap} is put
     * the nickname value along with the player name as key.
     * <h3>NOTE</h3>
     * This is a private method as you are expected to check for validation before having the method put these changes in the map.
     * For a public version of this, see {@link #setNickname(class_1657, String)}.
     *
     * @param nickname The nickname to set (may contain MiniMessage formatting).
     * @param username The player's username.
     */
    private void setNickname(String nickname, String username) {

        // Any earlier nickname for this username is replaced, and nothing is validated here.
        nicknameMap.put(username, nickname);
        SimpleNicknamesMain.LOGGER.debug("Nickname put in map.");
        handleChanges();
    }


    /**
     * Attempts to set a nickname for the given player entity. Validity checking is done beforehand via
     * {@link #getNicknameValidationCode(String)}, and if the nickname passes those tests, the
     * {@link #setNickname(class_1657, String)} method messes with the
     * server-authoritative map and broadcasts it to all clients.
     * @param player the player entity (server-side), whose nickname is to be set.
     * @param nickname the nickname (possibly with MiniMessage format codes) to check and set
     * @return {@code NICKNAME_SUCCESS} if {@code nickname} passed all checks and was set.
     * {@code NICKNAME_TOO_SHORT} if {@code nickname} is shorter than the length defined in the config.
     * {@code NICKNAME_TOO_LONG} if {@code nickname} is longer than the length defined in the config.
     * {@code NICKNAME_INVALID_CHARACTERS} if {@code nickname} does not match the regex defined in the config.
     * {@code NICKNAME_TAKEN} if {@code nickname} has the same visual appearance as another player's nickname, and this
     * is disallowed by the config.
     * {@code NICKNAME_RESERVED} if {@code nickname} has the same visual appearance as a player's
     * username, and this is forbidden by the config.
     */
    public int trySetNickname(class_3222 player, String nickname) {

        SimpleNicknamesMain.LOGGER.debug("Trying to set nickname {} for user {}", nickname, Compat.getPlayerName(player));

        // The player's own entry is left out of the check, so re-colouring one's own nickname is
        // not refused as taken.
        String username = Compat.getPlayerName(player);
        String currentNickname = nicknameMap.get(username);
        nicknameMap.remove(username);
        int availabilityCode;
        try {
            availabilityCode = getNicknameValidationCode(nickname);
        } finally {
            if (currentNickname != null) {
                nicknameMap.put(username, currentNickname);
            }
        }

        // On any failure the map is left as it was and nothing is broadcast.
        if (availabilityCode != NICKNAME_SUCCESS) {
            return availabilityCode;
        }

        SimpleNicknamesMain.LOGGER.debug("Requirements for nickname fulfilled.");

        // Sets the nickname after all checks have passed
        setNickname(player, nickname);

        return NICKNAME_SUCCESS;
    }


    /**
     * Checks if the given nickname complies with all config rules. It uses this mix of checks:
     * <br/>
     * <li>{@link #nicknameTooLong(String)}</li>
     * <li>{@link #nicknameTooShort(String)}</li>
     * <li>{@link #nicknameValidCharacters(String)}</li>
     * <li>{@link #nicknameTaken(String)}</li>
     * <li>{@link #nicknameInPlayerNames(String)}</li>
     *
     * @param nicknameToCheck The nickname to be checked.
     * @return {@code NICKNAME_TOO_LONG}, {@code NICKNAME_TOO_SHORT}, {@code NICKNAME_INVALID_CHARACTERS},
     * {@code NICKNAME_TAKEN}, {@code NICKNAME_RESERVED} or {@code NICKNAME_SUCCESS} depending on the result each
     * individual check.
     */
    public int getNicknameValidationCode(String nicknameToCheck) {

        // Checks validity with MiniMessage formatting removed. Necessary for nickname length checking.
        String parsedNickname = MiniMessageFormatting.parsed(nicknameToCheck).getString();

        // DEBUG logs
        SimpleNicknamesMain.LOGGER.debug("Plain nickname: \"{}\".", nicknameToCheck);
        SimpleNicknamesMain.LOGGER.debug("Parsed nickname: \"{}\".", parsedNickname);

        // A name that is both too long and has invalid characters reports NICKNAME_TOO_LONG,
        // because this check comes first.
        if (nicknameTooLong(parsedNickname)) {
            SimpleNicknamesMain.LOGGER.debug("Nickname too long.");
            return NICKNAME_TOO_LONG;
        }

        if (nicknameTooShort(parsedNickname)) {
            SimpleNicknamesMain.LOGGER.debug("Nickname too short");
            return NICKNAME_TOO_SHORT;
        }

        if (!nicknameValidCharacters(parsedNickname)) {
            SimpleNicknamesMain.LOGGER.debug("Nickname characters invalid.");
            return NICKNAME_INVALID_CHARACTERS;
        }

        // When duplicates are allowed, NICKNAME_TAKEN is never returned.
        if (!SharedConfig.getAllowDuplicateNicknames()) {

            // Checks for taken nickname using both plain nickname (with MiniMessage format codes) and parsed nickname
            if (nicknameTaken(nicknameToCheck) || nicknameTaken(parsedNickname)) {
                // For example, "Bob" is taken whether "Bob" or "<red>Bob" is stored, since both
                // the raw and the parsed form are checked.
                SimpleNicknamesMain.LOGGER.debug("Nickname already taken.");
                return NICKNAME_TAKEN;
            }
        }

        // The parsed text is compared, so formatting cannot hide a username: "<bold>Steve" clashes
        // with player Steve.
        if (SharedConfig.getForbidNickToPlayerName() && nicknameInPlayerNames(parsedNickname)) {
            SimpleNicknamesMain.LOGGER.debug("Nickname matches a player's username.");
            return NICKNAME_RESERVED;
        }

        return NICKNAME_SUCCESS;
    }


    /**
     * Removes the nickname for the given user (if any exists) on server level (server-authoritative map) and broadcasts
     * this update to all clients.
     * @param targetPlayer The player entity for which the nickname is to be removed.
     */
    public void removeByUsername(class_3222 targetPlayer) {
        removeByUsername(Compat.getPlayerName(targetPlayer));
    }

    /**
     * <p>Removes the nickname for the given username (if any exists) on server level (server-authoritative map)
     * and broadcasts this update to all clients.</p>
     *
     * <h3> NOTE </h3>This method does not check if a player by that username exists on the server.
     * If it does not, no nickname is removed, but the map is still broadcast.
     *
     * @param username Username of the player whose nickname is to be removed.
     */
    private void removeByUsername(String username) {
        // A username with no entry leaves the map unchanged, but the map is still broadcast.
        nicknameMap.remove(username);
        handleChanges();
    }

    /* Player join events */

    /**
     * Handles a player's joining of the game server and broadcasts nicknames to all clients. This is to make sure every
     * player always has the current nicknames map for all clients, even as players join.
     * <p></p>
     * In addition to broadcasting nicknames, if the config option {@code forbidNickToPlayerName} is {@code true}, then
     * a check is conducted to see if any player has an existing nickname that shadows the new player's username. If
     * this is the case, the offending nickname is removed and the nicked user is notified.
     * @param joinedPlayer The joined player's entity (server-side)
     */
    public void handlePlayerJoin(class_3222 joinedPlayer) {
        SimpleNicknamesMain.LOGGER.debug("Handling player join: {}", Compat.getPlayerName(joinedPlayer));

        // Removes nicknames matching the joined player's username
        if (SharedConfig.getForbidNickToPlayerName()) {
            // A nickname can be set before a player with that username ever joins. The check at
            // set time only knew the names it could see, so clashes are cleared here. The parsed
            // text is compared, so "<red>Steve" is cleared too.
            String joinedName = Compat.getPlayerName(joinedPlayer);
            unnickUsersAndNotify(Arrays.stream(nicknameMap.getAllUsernames())
                .filter(username -> MiniMessageFormatting.parsed(nicknameMap.get(username)).getString().equals(joinedName))
                .toArray(String[]::new), "simplenicknames.info.nicknameNoLongerValid");
        }

        // This runs even when nothing was removed, so the joining client always receives the full
        // map.
        broadcastNicknameUpdate();
    }


    /**
     * <p>Removes a nickname of a user by their username and notifies them of it.</p>
     * <p/>
     * Removing a nickname this way is possible because the nickname map is keyed by player name. The player name is the
     * username of the user in question and the associated value being their nickname.
     *
     * @param playerName The player name whose nickname should be removed.
     * @param removalMessage The translation key of the message to send to the player.
     *
     * @return {@code true} if the username matches a nicked user and the nickname was removed;
     *          {@code false} if the username does not match any user or no nickname is set for the corresponding user
     */
    public boolean unnickUserByUsername(String playerName, String removalMessage) {
        // Usernames without a map entry return false, with no broadcast and no message.
        if (nicknameMap.containsUsername(playerName)) {
            // Removes the nickname
            unnickUsersAndNotify(new String[]{playerName}, removalMessage);

            return true;
        }

        return false;
    }


    /**
     * Removes given nickname from the nickname map and notifies all nicked users of the removal. If the exact string of
     * any nicknames in the given array match the given nickname, those users are notified of the removal of their nickname.
     * @param nicknameToRemove The nickname to remove from the server-authoritative map.
     * @param removalMessage The translation key of the message to send to all nicked users of the removal of their
     *                       nickname.
     *
     * @return A list of names(String) of nicked users whose nicknames were removed.
     */
    public String[] unnickAllUsersByNick(String nicknameToRemove, String removalMessage) {

        // An array of usernames of users whose nicknames are the same as nicknameToRemove
        String[] forceUnnickedUsers = nicknameMap.getUsernamesWithNickname(nicknameToRemove);

        // When no user holds this nickname the array is empty, and nothing is removed, broadcast
        // or sent.
        return unnickUsersAndNotify(forceUnnickedUsers, removalMessage);
    }


    /**
     * Removes all nicknames from the nickname map and notifies all nicked users of the removal.
     * @param removalMessage The translation key of the message to send to all nicked users of the removal of their
     *                       nickname.
     *
     * @return A list of names(String) of nicked users whose nicknames were removed.
     */
    public String[] unnickAllUsers(String removalMessage) {

        // An array of usernames of users who should be forcibly unnicked and notified
        String[] forceUnnickedUsers = nicknameMap.getAllUsernames();

        // Every user is removed one at a time, so each removal schedules its own broadcast.
        return unnickUsersAndNotify(forceUnnickedUsers, removalMessage);
    }

    /**
     * Removes nicknames from the nickname map and notifies all nicked users in the passed array of the removal.
     * @param forceUnnickedUsers The usernames whose nicknames are to be removed.
     * @param removalMessage The translation key of the message to send to the online players among them.
     * @return The passed array of usernames.
     */
    private String @NotNull [] unnickUsersAndNotify(String[] forceUnnickedUsers, String removalMessage) {

        // For an empty array, nothing is removed, broadcast or messaged, and the same empty array
        // is returned.
        if (forceUnnickedUsers.length > 0) {

            List<class_3222> playersToNotify = new ArrayList<>();

            // Gets a list of all currently online players on the server
            List<class_3222> onlinePlayers = SimpleNicknamesMain.SERVER.method_3760().method_14571();

            // Removes nicknames and collects nicked players that are currently online
            for (String nickedUser : forceUnnickedUsers) {

                // Removes the nickname
                removeByUsername(nickedUser);

                // Finds if the nicked player is currently online
                for (class_3222 onlinePlayer : onlinePlayers) {
                    // Offline users still lose their nickname but get no message, now or later.
                    if (Compat.getPlayerName(onlinePlayer).equals(nickedUser)) {
                        playersToNotify.add(onlinePlayer);
                        // A username matches at most one online player, so the search stops at the
                        // first match.
                        break;
                    }
                }
            }


            // Notifies all nicked players that are currently online
            for (class_3222 forcedUnnickedPlayer : playersToNotify) {
                // removalMessage is used as a translation key. Messages go out only after every
                // listed nickname has been removed.
                forcedUnnickedPlayer.method_64398(class_2561.method_43471(removalMessage));
            }
        }

        // The array is returned as passed, including usernames that were offline.
        return forceUnnickedUsers;
    }

    /**
     * Sets the nickname map and handles some needed changes afterward.
     * @param map the new nickname map
     */
    @Override
    public void setNicknameMap(NicknameMap map) {
        super.setNicknameMap(map);

        // This broadcasts on every replacement, even when the new map holds the same entries.
        handleChanges();
    }

    /**
     * Handles some changes after a nickname map mutation. Generally broadcasts updated map to all clients.
     */
    public void handleChanges() {
        // The whole map is logged at debug level.
        SimpleNicknamesMain.LOGGER.debug("Nickname map after changes: {}", nicknameMap);
        broadcastNicknameUpdate();
    }
}
