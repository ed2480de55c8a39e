/*
 * Holds static state shared across the mod and starts the server side. NICKNAME_MANAGER is built
 * when the class loads. SERVER, REGISTRY_ACCESS and NICKNAME_GENERATOR start null and are not set
 * here, yet Compat reads SERVER and NicknameCommands reads NICKNAME_GENERATOR. initialize
 * registers networking, then commands, then events.
 */
package com.obdafen.simplenicknames;

import com.obdafen.simplenicknames.commands.NicknameCommands;
import com.obdafen.simplenicknames.events.FabricEventRegistration;
import com.obdafen.simplenicknames.networking.NetworkRegistration;
import com.obdafen.simplenicknames.nickname.ServerNicknameManager;
import com.obdafen.simplenicknames.nicknamegenerator.NicknameGenerator;
import com.mojang.logging.LogUtils;

import net.minecraft.class_5455;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

public class SimpleNicknamesMain {
	public static final String MODID = "simplenicknames";
	public static final Logger LOGGER = LogUtils.getLogger();

	public static final ServerNicknameManager NICKNAME_MANAGER = new ServerNicknameManager();
	public static MinecraftServer SERVER;
	public static class_5455 REGISTRY_ACCESS;
	public static NicknameGenerator NICKNAME_GENERATOR;

	public static void initialize() {
		NetworkRegistration.initialize();
		NicknameCommands.initialize();
		FabricEventRegistration.initialize();
	}
}
