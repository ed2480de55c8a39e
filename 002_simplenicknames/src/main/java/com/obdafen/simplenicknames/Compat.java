package com.obdafen.simplenicknames;

import com.obdafen.simplenicknames.commands.CommandPermission;
import com.obdafen.simplenicknames.nickname.NicknameBroadcaster;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_12090;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

// Wrappers around game and library calls used throughout the mod
public class Compat {

	/**
	 * Reads the name straight from the profile; no nickname is applied here.
	 */
	public static String getProfileName(GameProfile profile) {
		return profile.name();
	}

	public static String getPlayerName(class_1657 player) {
		return getProfileName(player.method_7334());
	}

	public static Set<String> getKeySet(class_2487 tag) {
		return tag.method_10541();
	}

	// Unwraps a tag value, throwing if it is absent.
	private static <T> T requireValue(Optional<T> optional) {
		// An absent value throws rather than falling back to a default, so callers must only ask
		// for keys they know are present.
		return optional.orElseThrow();
	}

	public static String getStringValue(class_2487 tag, String id) {
		return requireValue(tag.method_10558(id));
	}

	public static int getIntValue(class_2487 tag, String id) {
		return requireValue(tag.method_10550(id));
	}

	public static boolean getBooleanValue(class_2487 tag, String id) {
		return requireValue(tag.method_10577(id));
	}

	public static void sendToNotExcludedPlayers(class_8710 packet) {
		// Relies on SimpleNicknamesMain.SERVER having been assigned; while it is still null this
		// call throws.
		List<class_3222> players = SimpleNicknamesMain.SERVER.method_3760().method_14571();

		// Send the packet to each player on the server
		for(class_3222 player : players) {
			sendToNotExcludedPlayer(player, packet);
		}
	}

	public static void sendToNotExcludedPlayer(class_3222 player, class_8710 packet) {
		// Players in NicknameBroadcaster.excludedPlayers are skipped silently; everyone else gets
		// the packet.
		if(!NicknameBroadcaster.excludedPlayers.contains(player.method_5667())) {
			ServerPlayNetworking.send(player, packet);
		}
	}

	public static String getIdentifier(String namespace, String path) {
		// Joins with a dot, e.g. ("simplenicknames", "nick") gives "simplenicknames.nick".
		return namespace + "." + path;
	}

	public static boolean isModLoaded(String modid) {
		return FabricLoader.getInstance().isModLoaded(modid);
	}

	public static boolean isFlashbackReplay() {
		// Checking the loader first skips the reflective lookup when Flashback is not installed.
		if(!isModLoaded("flashback")) {
			return false;
		}

		// Looked up reflectively, as Flashback is an optional mod
		try {
			Class<?> flashbackMain = Class.forName("com.moulberry.flashback.Flashback");
			// A static method, hence invoke(null); any reflective failure below counts as not
			// being in a replay.
			return (boolean) flashbackMain.getMethod("isInReplay").invoke(null);
		} catch(ReflectiveOperationException e) {
			return false;
		}
	}

	// Returns a predicate for whether a command source has permission to interact with a command.
	public static Predicate<class_2168> permissionCheck(CommandPermission commandPermission) {
		// NICK_ANY implies NICK_SELF, so a source granted only NICK_ANY still passes a NICK_SELF
		// check. No other permission gets such a fallback.
		return source -> hasPermission(source, commandPermission) ||
				(commandPermission == CommandPermission.NICK_SELF && hasPermission(source, CommandPermission.NICK_ANY));
	}

	// Checks the Fabric Permissions API for permission, or else uses the vanilla permission system.
	private static boolean hasPermission(class_2168 source, CommandPermission commandPermission) {
		// The vanilla result is computed first and passed as the default, used when the
		// permissions provider leaves the node undecided.
		return Permissions.check(source, commandPermission.getFullPath(),
				vanillaPermissionCheck(source, commandPermission.getFallbackLevel()));
	}

	// Checks if a player passes the fallback vanilla permission level for the command.
	public static boolean vanillaPermissionCheck(class_3222 player, class_12090 fallback) {
		// A null player fails the check instead of throwing.
		return player != null && vanillaPermissionCheck(player.method_64396(), fallback);
	}

	// Checks if a command source passes the fallback permission level for the command.
	public static boolean vanillaPermissionCheck(class_2168 sourceStack, class_12090 fallback) {
		return class_2170.method_71774(fallback).method_75032(sourceStack);
	}
}
