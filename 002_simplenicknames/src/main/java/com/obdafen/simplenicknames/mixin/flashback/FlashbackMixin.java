/*
 * Adds the client's current nickname map to every custom snapshot written by the targeted recorder
 * class. After the original writeCustomSnapshot body has run, it logs the map at debug level and
 * hands it to the snapshot's packet writer. remap = false is used because the target is not a
 * remapped game class.
 */
package com.obdafen.simplenicknames.mixin.flashback;

import com.obdafen.simplenicknames.SimpleNicknamesClient;
import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.nickname.NicknameMap;

import java.util.function.Consumer;

import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2658;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com/moulberry/flashback/record/Recorder", remap = false)
public class FlashbackMixin {
    @Inject(method = "writeCustomSnapshot", at = @At("TAIL"))
    public void writeCustomSnapshot(Consumer<class_2596<? super class_2602>> customPacketWriter, CallbackInfo ci) {
        SimpleNicknamesMain.LOGGER.debug("Injecting current Nickname data into Flashback snapshot...");
        NicknameMap currentNicknameMap = SimpleNicknamesClient.getNicknameManager().getNicknameMap();
        SimpleNicknamesMain.LOGGER.debug(currentNicknameMap.toString());
        // class_2658 is built directly from the NicknameMap, which implements class_8710 and
        // reports PAYLOAD_TYPE. That is the same type ClientNetworking registers its receiver for.
        customPacketWriter.accept(new class_2658(currentNicknameMap));
    }
}
