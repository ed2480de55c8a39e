/*
 * Wraps class_329's method_1757 so the whole original sidebar call runs with SharedConfig's
 * scoreboard format as NicknameFormatter's current format. Code on the same thread that reads
 * getCurrentFormat during that call sees this format. The earlier format comes back once the call
 * returns or throws.
 */
package com.obdafen.simplenicknames.mixin.client;

import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.nickname.NicknameFormatter;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_266;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixin to the {@link class_329} class to override the default formatting of the sidebar (Scoreboard)
 */
@Mixin(class_329.class)
public class GuiMixin {
    @WrapMethod(method = "method_1757(Lnet/minecraft/class_332;Lnet/minecraft/class_266;)V")
    private void wrapDisplayScoreboardSidebar(class_332 guiGraphics, class_266 objective, Operation<Void> original) {
        NicknameFormatter.overwriteDefaultFormatting(
            SharedConfig.getNameFormatScoreboard(),
            original, guiGraphics, objective
        );
    }
}
