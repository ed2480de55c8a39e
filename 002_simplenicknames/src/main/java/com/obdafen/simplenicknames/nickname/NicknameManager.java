package com.obdafen.simplenicknames.nickname;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.config.SharedConfig;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class NicknameManager {
    /**
     * Starts empty. On the client, each received map replaces it whole.
     */
    protected NicknameMap nicknameMap = new NicknameMap();

    public void setNicknameMap(NicknameMap map) {
        nicknameMap = map;
    }

    public NicknameMap getNicknameMap() {
        return nicknameMap;
    }

    @Nullable
    public String getRawNickname(class_1657 player) {
        String username = Compat.getPlayerName(player);
        return getRawNickname(username);
    }

    @Nullable
    public String getRawNickname(String username) {
        return nicknameMap.get(username);
    }

    @NotNull
    public String getDisplayName(class_2561 component, String format) {
        // The component's plain text is taken as the username, so text that already differs from
        // the username finds no nickname.
        String username = component.getString();
        return getDisplayName(username, format);
    }

    /**
     * Gets the display name of the player with the provided username
     * @param username The player's username
     * @param format A user-defined format from the config file (e.g., SharedConfig.getNameFormatChat())
     * @return The nickname with the provided format, or the plain username if the user has no nickname
     * and unnicked users are not formatted
     */
    @NotNull
    public String getDisplayName(String username, String format) {
        String nickname = getRawNickname(username);
        String formattedNickname;
        if (nickname != null) {
            formattedNickname = NicknameFormatter.formatNickname(nickname, username, format);
        } else if (SharedConfig.getFormatUnnickedUsers()) {
            formattedNickname = NicknameFormatter.formatNickname(username, username, format);
        } else {
            formattedNickname = username;
        }

        return formattedNickname;
    }
}
