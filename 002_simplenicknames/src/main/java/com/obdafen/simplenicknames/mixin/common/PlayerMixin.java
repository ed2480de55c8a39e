package com.obdafen.simplenicknames.mixin.common;

import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.nickname.NicknameFormatter;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixin to the {@link class_1657} class to override the default formatting of the player's display name
 */
@Mixin(class_1657.class)
public class PlayerMixin {
    /**
     * The chat format applies only when no caller has set a format yet. The nametag, tab-list and
     * sidebar wrappers set theirs first and win.
     */
    @WrapMethod(method = "method_5476")
    public class_2561 wrapGetDisplayName(Operation<class_2561> original) {
        return NicknameFormatter.withFallbackFormatting(
            SharedConfig.getNameFormatChat(),
            original
        );
    }
}
