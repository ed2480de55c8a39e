/*
 * Connects the client side of the nickname system. initializeClient first hands the single
 * NicknameManager to NicknameFormatter.FORMATTING_MANAGER, then starts client networking,
 * registers client events and finally loads the client configuration.
 */
package com.obdafen.simplenicknames;

import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.events.FabricClientEventRegistration;
import com.obdafen.simplenicknames.networking.ClientNetworking;
import com.obdafen.simplenicknames.nickname.NicknameFormatter;
import com.obdafen.simplenicknames.nickname.NicknameManager;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public class SimpleNicknamesClient {
	public static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Created once when the class loads, and returned by getNicknameManager for the rest of the
	 * session.
	 */
	private static final NicknameManager nicknameManager = new NicknameManager();

	public static NicknameManager getNicknameManager() {
		return nicknameManager;
	}

	public static void initializeClient() {
		NicknameFormatter.FORMATTING_MANAGER = getNicknameManager();
		ClientNetworking.initialize();
		FabricClientEventRegistration.initialize();

		SharedConfig.initializeClient();
	}
}
