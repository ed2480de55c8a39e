/*
 * Checks 003's Compat helpers. It covers permission outcomes for a level-0 player, an operator,
 * the console and a source built from level 1 and null. It also sends an arbitrary tag payload
 * that only the player with the channel receives. Finally it reads keys and typed values from a
 * CompoundTag and a player's name.
 */
package com.obdafen.simplenicknames.example;

import static com.obdafen.simplenicknames.commands.CommandPermission.*;
import static org.junit.jupiter.api.Assertions.*;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.SimpleNicknamesMain;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class LegacyCompatTest {
	@Test
	void j20OlderApiHelpers() {
		MinecraftServer server = SimpleNicknamesMain.SERVER = new MinecraftServer();
		ServerPlayer alice = LegacyExample.join(server, "Alice", true), bob = LegacyExample.join(server, "Bob", false);
		server.getPlayerList().op(bob.getGameProfile());
		CommandSourceStack a = alice.createCommandSourceStack(), b = bob.createCommandSourceStack();
		assertTrue(Compat.permissionCheck(NICK_SELF).test(a));
		assertFalse(Compat.permissionCheck(NICK_ANY).test(a) || Compat.permissionCheck(LIST_NICKS).test(a));
		assertTrue(Compat.permissionCheck(NICK_ANY).test(b) && Compat.permissionCheck(LIST_NICKS).test(server.createCommandSourceStack()));
		// Level 1 is below LIST_NICKS's fallback level of 2, so this source is refused.
		assertFalse(Compat.permissionCheck(LIST_NICKS).test(new CommandSourceStack(1, null)));

		CompoundTag tag = new CompoundTag();
		tag.putString("Alice", "Ally");
		tag.putInt("n", 7);
		tag.putBoolean("b", true);
		// The payload wraps any tag, here one that mixes a string, an int and a boolean.
		LegacyExample.TagPayload payload = new LegacyExample.TagPayload(tag);
		Compat.sendToNotExcludedPlayers(payload);
		// Only Alice joined with the channel, so Bob is excluded from the send.
		assertEquals(List.of(payload), alice.connection.getReceivedPayloads());
		assertEquals(List.of(), bob.connection.getReceivedPayloads());
		// Keys come back in insertion order, as the list comparison requires.
		assertEquals(List.of("Alice", "n", "b"), List.copyOf(Compat.getKeySet(tag)));
		// Each typed getter returns the value stored under its key: "Ally", 7 and true.
		assertEquals(List.of("Ally", 7, true), List.of(Compat.getStringValue(tag, "Alice"), Compat.getIntValue(tag, "n"), Compat.getBooleanValue(tag, "b")));
		assertEquals("Bob", Compat.getPlayerName(bob));
	}
}
