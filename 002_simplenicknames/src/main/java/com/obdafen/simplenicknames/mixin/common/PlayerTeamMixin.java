package com.obdafen.simplenicknames.mixin.common;

import com.obdafen.simplenicknames.nickname.MiniMessageFormatting;
import com.obdafen.simplenicknames.nickname.NicknameFormatter;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_268;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Mixin to the {@link class_268} class to override the default formatting for players with nicknames in custom teams
 */
@Mixin(class_268.class)
public class PlayerTeamMixin {
    /**
     * Replaces the name argument on entry, so the rest of the method works on the formatted
     * nickname instead of the plain name.
     */
    @ModifyVariable(method = "method_1142(Lnet/minecraft/class_270;Lnet/minecraft/class_2561;)Lnet/minecraft/class_5250;", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static class_2561 modifyName(class_2561 name) {
        // The original style of the name is only used as a fallback if the parsed nickname has no style of its own
        if (NicknameFormatter.getCurrentFormat() == null) return name;

        // The name's plain text is used as the username key, so a name whose text differs from the
        // username finds no nickname.
        String displayName = NicknameFormatter.FORMATTING_MANAGER.getDisplayName(
            name,
            NicknameFormatter.getCurrentFormat()
        );
        class_2583 fallbackStyle = name.method_10866();
        return MiniMessageFormatting.parsed(
            displayName,
            fallbackStyle
        );
    }
}
