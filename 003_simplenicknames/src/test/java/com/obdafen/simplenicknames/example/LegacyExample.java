/*
 * Runs Compat's permission, broadcast and tag helpers from outside the mod and returns one text
 * line per result. run() stores a new MinecraftServer in SimpleNicknamesMain.SERVER before any
 * Compat call, joins Alice with TYPE's id and Bob without it through join(), and ops only Bob. It
 * then tests each CommandPermission against the console, Alice and Bob, sends one TagPayload
 * through Compat.sendToNotExcludedPlayers, and reads each player's received payloads back through
 * Compat's getters, which main prints in order.
 */
package com.obdafen.simplenicknames.example;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.commands.CommandPermission;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** J20: 003's Compat used as a library on the older API. */
public class LegacyExample {
	public static final CustomPacketPayload.Type<TagPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("simplenicknames", "nickname_map"));

	/**
	 * run casts every received payload back to this record, so a payload of any other type on a
	 * connection would throw ClassCastException there.
	 */
	public record TagPayload(CompoundTag tag) implements CustomPacketPayload {
		public Type<TagPayload> type() { return TYPE; }
	}

	public static ServerPlayer join(MinecraftServer server, String name, boolean withChannel) {
		ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.randomUUID(), name));
		server.getPlayerList().placeNewPlayer(player, withChannel ? Set.of(TYPE.id()) : Set.of());
		return player;
	}

	public static List<String> run() {
		List<String> out = new ArrayList<>();
		MinecraftServer server = SimpleNicknamesMain.SERVER = new MinecraftServer();
		ServerPlayer alice = join(server, "Alice", true), bob = join(server, "Bob", false);
		server.getPlayerList().op(bob.getGameProfile());
		// The level numbers in these labels for the console, Alice and Bob are fixed text, not
		// read from the command sources.
		for (CommandPermission p : CommandPermission.values())
			out.add(p + " (level " + p.getFallbackLevel() + "): console(4)=" + Compat.permissionCheck(p).test(server.createCommandSourceStack())
				+ " Alice(0)=" + Compat.permissionCheck(p).test(alice.createCommandSourceStack())
				+ " Bob(op, 2)=" + Compat.permissionCheck(p).test(bob.createCommandSourceStack()));

		CompoundTag tag = new CompoundTag();
		tag.putString("Alice", "Ally");
		tag.putInt("count", 1);
		tag.putBoolean("formatted", true);
		Compat.sendToNotExcludedPlayers(new TagPayload(tag));
		// A player who received nothing still gets a line ending in "received 0", since the inner
		// loop then appends nothing.
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			String line = Compat.getPlayerName(player) + " received " + player.connection.getReceivedPayloads().size();
			for (CustomPacketPayload payload : player.connection.getReceivedPayloads()) {
				CompoundTag got = ((TagPayload) payload).tag();
				line += ", keys " + Compat.getKeySet(got) + ": Alice=" + Compat.getStringValue(got, "Alice")
					+ " count=" + Compat.getIntValue(got, "count") + " formatted=" + Compat.getBooleanValue(got, "formatted");
			}
			out.add(line);
		}
		return out;
	}

	public static void main(String[] args) {
		run().forEach(System.out::println);
	}
}
