/*
 * Static helpers that the mod calls for player names, strict NBT reads, payload sending, mod
 * detection and command permission checks. A permission check first computes the vanilla op-level
 * result. For a player source, it then hands that result to NeoForge's PermissionAPI through the
 * VANILLA_FALLBACK dynamic context. Payload sending reads SimpleNicknamesMain.SERVER, so it needs
 * a running server.
 */
package com.obdafen.simplenicknames;

import com.obdafen.simplenicknames.commands.CommandPermission;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionCheck;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.nodes.PermissionDynamicContextKey;

/**
 * Helper methods wrapping version-dependent Minecraft and NeoForge API calls.
 */
public class Compat {
    public static String getProfileName(GameProfile profile) {
        return profile.name();
    }

    public static String getPlayerName(Player player) {
        return getProfileName(player.getGameProfile());
    }

    public static Set<String> getKeySet(CompoundTag tag) {
        return tag.keySet();
    }

    /**
     * Unwraps with orElseThrow, so the three getters below throw NoSuchElementException when the
     * tag read gives an empty Optional instead of returning a default.
     */
    private static <T> T requireValue(Optional<T> optional) {
        return optional.orElseThrow();
    }

    public static String getStringValue(CompoundTag tag, String key) {
        return requireValue(tag.getString(key));
    }

    public static int getIntValue(CompoundTag tag, String key) {
        return requireValue(tag.getInt(key));
    }

    public static boolean getBooleanValue(CompoundTag tag, String key) {
        return requireValue(tag.getBoolean(key));
    }

    public static void sendToNotExcludedPlayers(CustomPacketPayload payload) {
        List<ServerPlayer> playerList = SimpleNicknamesMain.SERVER.getPlayerList().getPlayers();

        for (ServerPlayer player : playerList) {
            sendToNotExcludedPlayer(player, payload);
        }
    }

    public static void sendToNotExcludedPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Only players whose connection registered this payload's channel are sent it, so clients
        // that never registered the type receive nothing.
        if (player.connection.hasChannel(payload.type())) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    /**
     * Joins with a dot, e.g. ("simplenicknames", "nickname_map") gives
     * "simplenicknames.nickname_map", which NicknameMap uses as its saved data name.
     */
    public static String getIdentifier(String modId, String id) {
        return modId + "." + id;
    }

    public static boolean isModLoaded(String modid) {
        return ModList.get().isLoaded(modid);
    }

    public static Predicate<CommandSourceStack> permissionCheck(CommandPermission permission) {
        // Precedence groups this as has(p) || (p == NICK_SELF && has(NICK_ANY)), so a source
        // allowed to nick others may also nick itself.
        return source -> hasPermission(source, permission) || permission == CommandPermission.NICK_SELF && hasPermission(source, CommandPermission.NICK_ANY);
    }

    private static boolean hasPermission(CommandSourceStack source, CommandPermission permission) {
        ServerPlayer sourcePlayer = source.getPlayer();
        boolean vanillaResult = vanillaPermissionCheck(source, permission.getFallbackLevel());
        // Non-player sources, such as the console, skip PermissionAPI and use the vanilla result
        // alone.
        if (sourcePlayer == null) return vanillaResult;
        return PermissionAPI.getPermission(sourcePlayer, permission.getPermissionNode(), VANILLA_FALLBACK.createContext(vanillaResult));
    }

    public static boolean vanillaPermissionCheck(ServerPlayer player, PermissionCheck permission) {
        return player != null && vanillaPermissionCheck(player.createCommandSourceStack(), permission);
    }

    public static boolean vanillaPermissionCheck(CommandSourceStack source, PermissionCheck permission) {
        return Commands.hasPermission(permission).test(source);
    }

    /**
     * Key that carries the precomputed vanilla boolean to each permission node's default resolver,
     * written out with toString.
     */
    public static final PermissionDynamicContextKey<Boolean> VANILLA_FALLBACK = new PermissionDynamicContextKey<>(Boolean.class, "simplenicknames:vanilla_fallback", Object::toString);
}
