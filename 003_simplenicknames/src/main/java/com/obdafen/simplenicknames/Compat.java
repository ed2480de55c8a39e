/*
 * Wraps the Minecraft, NeoForge and authlib calls the mod relies on: reading profile names and NBT
 * values, sending custom payloads only to players whose connection has the payload's channel,
 * checking which mods are loaded, and deciding command permissions. Permission checks first
 * compute the vanilla op-level result and, for players, hand it to the NeoForge permission API
 * through the VANILLA_FALLBACK context key.
 */
package com.obdafen.simplenicknames;

import com.obdafen.simplenicknames.commands.CommandPermission;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.nodes.PermissionDynamicContextKey;

public class Compat {
	public static String getProfileName(GameProfile profile) {
		return profile.getName();
	}

	public static String getPlayerName(Player player) {
		return getProfileName(player.getGameProfile());
	}

	public static Set<String> getKeySet(CompoundTag tag) {
		return tag.getAllKeys();
	}

	private static <T> T requireValue(T value) {
		return value;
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
		// Dereferences SimpleNicknamesMain.SERVER, so this must only run while that field holds
		// the running server.
		List<ServerPlayer> playerList = SimpleNicknamesMain.SERVER.getPlayerList().getPlayers();
		for (ServerPlayer player : playerList)
			sendToNotExcludedPlayer(player, payload);
	}

	public static void sendToNotExcludedPlayer(ServerPlayer player, CustomPacketPayload payload) {
		// Players whose connection never registered this payload's channel are skipped silently
		// instead of being sent a packet they cannot read.
		if (player.connection.hasChannel(payload.type()))
			PacketDistributor.sendToPlayer(player, payload);
	}

	public static boolean isModLoaded(String modid) {
		return ModList.get().isLoaded(modid);
	}

	public static Predicate<CommandSourceStack> permissionCheck(CommandPermission permission) {
		// NICK_SELF also passes when the source holds NICK_ANY, so granting NICK_ANY alone allows
		// both.
		return (source) -> hasPermission(source, permission)
				|| (permission == CommandPermission.NICK_SELF && hasPermission(source, CommandPermission.NICK_ANY));
	}

	private static boolean hasPermission(CommandSourceStack source, CommandPermission permission) {
		final ServerPlayer sourcePlayer = source.getPlayer();
		// Computed for every source; when there is no player, such as the server console, this
		// op-level check is the whole answer.
		final boolean vanillaResult = Compat.vanillaPermissionCheck(source, permission.getFallbackLevel());
		if (sourcePlayer == null) {
			return vanillaResult;
		}
		// The vanilla result travels as dynamic context, so the permission handler can consult it
		// when it resolves the node.
		return PermissionAPI.getPermission(sourcePlayer, permission.getPermissionNode(),
				VANILLA_FALLBACK.createContext(vanillaResult));
	}

	public static boolean vanillaPermissionCheck(ServerPlayer player, int permission) {
		// A null player yields false rather than throwing.
		return player != null && Compat.vanillaPermissionCheck(player.createCommandSourceStack(), permission);
	}

	public static boolean vanillaPermissionCheck(CommandSourceStack source, int permission) {
		return source.hasPermission(permission);
	}

	/**
	 * Boolean context key whose value is serialised with toString.
	 */
	public static final PermissionDynamicContextKey<Boolean> VANILLA_FALLBACK = new PermissionDynamicContextKey<>(Boolean.class,
			"simplenicknames:vanilla_fallback", Object::toString);
}
