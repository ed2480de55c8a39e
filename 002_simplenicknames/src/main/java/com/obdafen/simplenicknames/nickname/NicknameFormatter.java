/*
 * Keeps a per-thread current name format that mixins set around vanilla calls and that
 * name-building code, such as PlayerTeamMixin, reads. overwriteDefaultFormatting sets a format for
 * the length of one call and then restores the previous one, so nested wraps unwind in order.
 * withFallbackFormatting sets its format only when none is active, letting an outer nametag, tab
 * list or scoreboard format win over the chat default. formatNickname does the placeholder
 * substitution.
 */
package com.obdafen.simplenicknames.nickname;

import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class NicknameFormatter {
    public static NicknameManager FORMATTING_MANAGER = SimpleNicknamesMain.NICKNAME_MANAGER;
    private static final ThreadLocal<String> currentFormat = new ThreadLocal<>();

    public static String getCurrentFormat() {
        return currentFormat.get();
    }

    public static <T> T overwriteDefaultFormatting(String format, Supplier<T> vanillaFunction) {
        String previousFormat = getCurrentFormat();
        currentFormat.set(format); // Replace the previous format
        try {
            return vanillaFunction.get();
        } finally {
            // remove is used instead of set(null) when no outer format existed. Because this sits
            // in finally, it runs even if the wrapped call throws.
            if (previousFormat == null) currentFormat.remove();
            else currentFormat.set(previousFormat); // Restore the previous format
        }
    }

    public static <T> T overwriteDefaultFormatting(String format, Operation<T> vanillaFunction, Object ... args) {
        return overwriteDefaultFormatting(
            format,
            () -> vanillaFunction.call(args)
        );
    }

    public static <T> T withFallbackFormatting(String fallbackFormat, Supplier<T> vanillaFunction) {
        if (getCurrentFormat() != null) {
            return vanillaFunction.get();
        } else {
            return overwriteDefaultFormatting(fallbackFormat, vanillaFunction);
        }
    }

    public static <T> T withFallbackFormatting(String fallbackFormat, Operation<T> vanillaFunction, Object ... args) {
        return withFallbackFormatting(
            fallbackFormat,
            () -> vanillaFunction.call(args)
        );
    }

    /**
     * Example: format "[$NICKNAME] ($USERNAME)" with nickname "Bob" and username "steve" gives
     * "[Bob] (steve)". $USERNAME is replaced first, so a nickname containing "$USERNAME" is
     * inserted literally.
     */
    public static String formatNickname(String originalNickname, String username, @NotNull String format) {
        return format
            .replace("$USERNAME", username)
            .replace("$NICKNAME", originalNickname);
    }
}
