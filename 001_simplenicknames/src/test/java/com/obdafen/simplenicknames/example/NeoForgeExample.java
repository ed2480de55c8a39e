/*
 * Runs Compat, CommandPermission and NicknameMap end to end and returns one printable line for
 * each result. It reports which mods count as loaded and each permission for the console, a
 * level-0 player and an operator. It then records what each player received after a send, the
 * saved JSON next to a fresh reload, and the map's encoded size and decoded form. join registers a
 * player and is shared with the tests; run assigns SimpleNicknamesMain.SERVER itself before it
 * sends anything.
 */
package com.obdafen.simplenicknames.example;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.commands.CommandPermission;
import com.obdafen.simplenicknames.nickname.NicknameMap;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

/** J18, J19: 001's Compat, CommandPermission and NicknameMap used as a library. */
public class NeoForgeExample {
	/**
	 * withChannel decides whether the player registers NicknameMap's payload id, and players
	 * without it are the ones sendToNotExcludedPlayers passes over.
	 */
	public static ServerPlayer join(MinecraftServer server, String name, boolean withChannel) {
		ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.randomUUID(), name));
		server.getPlayerList().placeNewPlayer(player, withChannel ? Set.of(NicknameMap.PAYLOAD_TYPE.id()) : Set.of());
		return player;
	}

	public static List<String> run(Path worldData) throws IOException {
		List<String> out = new ArrayList<>();
		// Only these two ids are loaded, so isModLoaded gives true for "simplenicknames" and false
		// for "other".
		ModList.get().setLoadedMods(Set.of("neoforge", "simplenicknames"));
		out.add("loaded: simplenicknames=" + Compat.isModLoaded("simplenicknames") + " other=" + Compat.isModLoaded("other"));
		MinecraftServer server = SimpleNicknamesMain.SERVER = new MinecraftServer();
		ServerPlayer alice = join(server, "Alice", true), bob = join(server, "Bob", false);
		server.getPlayerList().op(bob.getGameProfile());
		// Each permission is tested against the console at level 4, Alice at 0 and operator Bob at
		// 2, as the output labels state.
		for (CommandPermission permission : CommandPermission.values())
			out.add(permission + " (" + permission.getPermissionNode().getNodeName() + "): console(4)=" + Compat.permissionCheck(permission).test(server.createCommandSourceStack())
				+ " Alice(0)=" + Compat.permissionCheck(permission).test(alice.createCommandSourceStack())
				+ " Bob(op, 2)=" + Compat.permissionCheck(permission).test(bob.createCommandSourceStack()));

		ServerLevel level = new ServerLevel(worldData);
		NicknameMap map = NicknameMap.getNicknameMapFromLevel(level);
		map.put("Alice", "Ally");
		map.put("Bob", "");
		Compat.sendToNotExcludedPlayers(map);
		for (ServerPlayer player : server.getPlayerList().getPlayers())
			out.add(Compat.getPlayerName(player) + " received " + player.connection.getReceivedPayloads());

		level.getDataStorage().save();
		// Saving writes simplenicknames.nickname_map.json under worldData. It is read back raw and
		// printed beside a map loaded through a new ServerLevel.
		out.add("saved " + Files.readString(worldData.resolve("simplenicknames.nickname_map.json")) + ", loaded in a fresh storage: " + NicknameMap.getNicknameMapFromLevel(new ServerLevel(worldData)));

		ByteBuf buffer = Unpooled.buffer();
		NicknameMap.STREAM_CODEC.encode(buffer, map);
		// The byte count is taken before decoding, because decoding reads the buffer and moves its
		// reader index past the bytes.
		int bytes = buffer.readableBytes();
		out.add("sent " + map + " in " + bytes + " bytes, decoded " + NicknameMap.STREAM_CODEC.decode(buffer));
		return out;
	}

	/**
	 * Each run saves under a new temporary "world" directory, so repeated runs never share files.
	 */
	public static void main(String[] args) throws IOException {
		run(Files.createTempDirectory("world").resolve("data")).forEach(System.out::println);
	}
}
