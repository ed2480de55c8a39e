/*
 * Wraps class_355's method_1918 so the name for each tab list entry is built with SharedConfig's
 * tab list format as the current format, and returns that result unchanged. A nested call such as
 * PlayerMixin's fallback would keep this format rather than the chat one.
 */
package com.obdafen.simplenicknames.mixin.client;

import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.nickname.NicknameFormatter;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixin to the {@link class_355} class to override the default formatting of the tab list
 */
@Mixin(class_355.class)
public class PlayerTabOverlayMixin {
    @WrapMethod(method = "method_1918(Lnet/minecraft/class_640;)Lnet/minecraft/class_2561;")
    private class_2561 wrapGetNameForDisplay(class_640 playerInfo, Operation<class_2561> original) {
        return NicknameFormatter.overwriteDefaultFormatting(
            SharedConfig.getNameFormatTabList(),
            original, playerInfo
        );
    }
}
