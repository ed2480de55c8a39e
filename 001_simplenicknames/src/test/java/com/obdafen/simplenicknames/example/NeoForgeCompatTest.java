/*
 * Checks 001's Compat helpers against the NeoForge permission API and a NicknameMap's trip through
 * sending, saving and stream encoding. Permissions are tried for the console, a plain player and
 * an operator, and then with a handler's explicit values that override the levels. Players are
 * made with NeoForgeExample.join, whose flag decides whether they register the nickname-map
 * payload channel.
 */
package com.obdafen.simplenicknames.example;

import static com.obdafen.simplenicknames.commands.CommandPermission.*;
import static org.junit.jupiter.api.Assertions.*;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.nickname.NicknameMap;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NeoForgeCompatTest {
	@Test
	void j18PermissionCheck() {
		MinecraftServer server = new MinecraftServer();
		ServerPlayer alice = NeoForgeExample.join(server, "Alice", true), bob = NeoForgeExample.join(server, "Bob", false);
		// Making Bob an operator lets the level-2 permissions NICK_ANY and LIST_NICKS pass for
		// him, while Alice, at level 0, gets only NICK_SELF.
		server.getPlayerList().op(bob.getGameProfile());
		CommandSourceStack a = alice.createCommandSourceStack(), b = bob.createCommandSourceStack();
		assertTrue(Compat.permissionCheck(LIST_NICKS).test(server.createCommandSourceStack()));
		// A source built from level 1 and null is below LIST_NICKS's fallback level of 2, so it is
		// refused.
		assertFalse(Compat.permissionCheck(LIST_NICKS).test(new CommandSourceStack(1, null)));
		assertTrue(Compat.permissionCheck(NICK_SELF).test(a));
		assertFalse(Compat.permissionCheck(NICK_ANY).test(a) || Compat.permissionCheck(LIST_NICKS).test(a));
		assertTrue(Compat.permissionCheck(NICK_ANY).test(b) && Compat.permissionCheck(LIST_NICKS).test(b));
		// LEVEL_ALL grants NICK_SELF at any level: only a handler denying it shows that NICK_ANY implies it
		PermissionAPI.setPlayerPermission(alice.getUUID(), NICK_SELF.getPermissionNode(), false);
		// Once NICK_SELF is set to false for Alice, the handler's value replaces the level-0
		// default, so the check fails.
		assertFalse(Compat.permissionCheck(NICK_SELF).test(a));
		// Granting NICK_ANY brings NICK_SELF back in the next check but leaves LIST_NICKS refused,
		// so the grant reaches only the self command.
		PermissionAPI.setPlayerPermission(alice.getUUID(), NICK_ANY.getPermissionNode(), true);
		assertTrue(Compat.permissionCheck(NICK_SELF).test(a));
		assertFalse(Compat.permissionCheck(LIST_NICKS).test(a));
	}

	@Test
	void j19NicknameMap(@TempDir Path dir) {
		// Compat.sendToNotExcludedPlayers reads SimpleNicknamesMain.SERVER, so it is assigned
		// before anything is sent.
		MinecraftServer server = SimpleNicknamesMain.SERVER = new MinecraftServer();
		ServerPlayer alice = NeoForgeExample.join(server, "Alice", true), bob = NeoForgeExample.join(server, "Bob", false);
		ServerLevel level = new ServerLevel(dir);
		NicknameMap map = NicknameMap.getNicknameMapFromLevel(level);
		map.put("Alice", "Ally");
		// Bob's empty nickname survives saving, since two entries reload, but the stream codec
		// drops it and decodes only {Alice=Ally}.
		map.put("Bob", "");
		Compat.sendToNotExcludedPlayers(map);
		// Only Alice joined with the payload channel, so she gets the map and Bob, who joined
		// without it, gets nothing.
		assertEquals(List.of(map), alice.connection.getReceivedPayloads());
		assertEquals(List.of(), bob.connection.getReceivedPayloads());

		level.getDataStorage().save();
		// A new ServerLevel over the same directory reads the saved file, so equal toString output
		// shows the save round-trips.
		NicknameMap loaded = NicknameMap.getNicknameMapFromLevel(new ServerLevel(dir));
		assertEquals(map.toString(), loaded.toString());
		assertEquals(2, loaded.size());

		ByteBuf buffer = Unpooled.buffer();
		NicknameMap.STREAM_CODEC.encode(buffer, map);
		assertEquals("{Alice=Ally}", NicknameMap.STREAM_CODEC.decode(buffer).toString());
	}
}
