/*
 * Redirects the method_5476 call inside class_897's method_62426. For a class_1657 entity, the
 * name is fetched while SharedConfig's nametag format is current in NicknameFormatter; any other
 * entity gets the plain method_5476 result.
 */
package com.obdafen.simplenicknames.mixin.client;

import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.nickname.NicknameFormatter;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_897.class)
public class EntityRendererMixin {
    @Redirect(method = "method_62426(Lnet/minecraft/class_1297;)Lnet/minecraft/class_2561;", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_5476()Lnet/minecraft/class_2561;"))
    private class_2561 modifyDisplayNameTag(class_1297 entity) {
        if (entity instanceof class_1657 player) {
            // PlayerMixin's wrap of method_5476 then finds a format already set and keeps it
            // instead of applying the chat format.
            return NicknameFormatter.overwriteDefaultFormatting(
                SharedConfig.getNameFormatNametag(),
                player::method_5476
            );
        }
        return entity.method_5476();
    }
}
