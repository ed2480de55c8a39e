/*
 * Turns nickname strings into class_2561 text, parsing MiniMessage markup with a parser picked by
 * a config preset name. initialize must run after the config is loaded and before parsed is
 * called. Until then, or when the preset is "none" or unknown, miniMessage stays null and parsed
 * returns the text literally. With a parser, the Adventure component is converted to vanilla text
 * through JSON. The fallback style is then applied only if the root has no style of its own.
 */
package com.obdafen.simplenicknames.nickname;

import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.config.SharedConfig;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_6903;
import net.minecraft.class_8824;

/**
 * Parses nicknames with MiniMessage, using the preset chosen in the config file.
 * A server owner can explicitly enable less-safe MiniMessage features in the config file.
 * Further usage of this class should take this into account.
 */
public class MiniMessageFormatting {
    /**
     * Shared parser; null means markup is not interpreted.
     */
    public static MiniMessage miniMessage;

    public static MiniMessage parsePreset(String presetName) {
        MiniMessage preset;
        // Matching ignores case, so "Default" selects the default preset; presetName must not be
        // null.
        switch (presetName.toLowerCase()) {
            case "default" -> preset = getDefaultPreset();
            case "non_interactable" -> preset = getNonInteractablePreset();
            case "formatted_text" -> preset = getFormattedTextPreset();
            case "none" -> preset = null;
            // An unknown name acts like "none" but also logs a warning.
            default -> {
                preset = null;
                SimpleNicknamesMain.LOGGER.warn(
                    "MiniMessage formatting is disabled due to unknown MiniMessage preset name: \"{}\". Please use one of the supported options to hide this message!",
                    presetName
                );
            }
        }
        return preset;
    }
    // default preset: all standard tags, no virtuals
    private static MiniMessage getDefaultPreset() {
        // All three presets turn off emitVirtuals, so they differ only in the tag set their
        // builder starts from.
        return MiniMessage.builder()
            .emitVirtuals(false)
            .build();
    }
    private static MiniMessage getNonInteractablePreset() {
        return MiniMessage.builder(MiniMessage.Preset.NON_INTERACTABLE)
            .emitVirtuals(false)
            .build();
    }
    private static MiniMessage getFormattedTextPreset() {
        return MiniMessage.builder(MiniMessage.Preset.FORMATTED_TEXT)
            .emitVirtuals(false)
            .build();
    }

    public static void initialize() {
        String presetName = SharedConfig.getMiniMessageFormattingPreset();
        miniMessage = parsePreset(presetName);
    }

    public static class_2561 parsed(String nickname) {
        // field_24360 also serves as the "unstyled" marker in withFallbackStyle, so an unstyled
        // result is left effectively unchanged.
        return parsed(nickname, class_2583.field_24360);
    }

    public static class_2561 parsed(String plain, class_2583 fallbackStyle) {
        if (miniMessage == null) {
            // Without a parser, "<red>Bob" stays as that literal text and receives fallbackStyle.
            return class_2561.method_43470(plain).method_10862(fallbackStyle);
        }

        class_2561 vanillaComponent = toVanillaComponent(miniMessage.deserialize(plain));
        return withFallbackStyle(vanillaComponent, fallbackStyle);
    }

    private static class_2561 withFallbackStyle(class_2561 component, class_2583 fallbackStyle) {
        // Only the root style is checked and replaced; child component styles are left as they
        // are. The component goes through method_27661 before method_10862 applies the fallback.
        if (component.method_10866().equals(class_2583.field_24360)) {
            return component.method_27661().method_10862(fallbackStyle);
        }
        return component;
    }

    private static class_2561 toVanillaComponent(Component adventureComponent) {
        // The Gson serializer writes the Adventure component as JSON, and class_8824.field_46597
        // decodes it using SimpleNicknamesMain.REGISTRY_ACCESS, which must be set first.
        // getOrThrow turns a decode error into an exception.
        String json = GsonComponentSerializer.gson().serialize(adventureComponent);
        return class_8824.field_46597.parse(
            class_6903.method_46632(
                JsonOps.INSTANCE,
                SimpleNicknamesMain.REGISTRY_ACCESS
            ),
            JsonParser.parseString(json)
        ).getOrThrow();
    }
}
