package com.obdafen.simplenicknames;

import net.minecraft.server.MinecraftServer;

/**
 * Shared state read by Compat.
 */
public class SimpleNicknamesMain {
	/**
	 * SERVER starts null; code using it must run after it is assigned.
	 */
	public static MinecraftServer SERVER;
}
