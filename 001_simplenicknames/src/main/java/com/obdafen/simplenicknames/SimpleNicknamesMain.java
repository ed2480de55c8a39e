package com.obdafen.simplenicknames;

import com.mojang.logging.LogUtils;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

/**
 * Shared state read by Compat and NicknameMap.
 */
public class SimpleNicknamesMain {
	public static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * SERVER starts null; code using it must run after it is assigned.
	 */
	public static MinecraftServer SERVER;
}
