/*
 * Each constant pairs a permission node with a fallback level. getFullPath adds the
 * "simplenicknames." prefix, so NICK_ANY gives "simplenicknames.nick.any". The fallback level
 * feeds Compat's vanilla check, whose result is the default passed to Permissions.check.
 */
package com.obdafen.simplenicknames.commands;

import net.minecraft.class_12090;
import net.minecraft.class_2170;

public enum CommandPermission {
	NICK_SELF("nick", class_2170.field_31837),
	NICK_ANY("nick.any", class_2170.field_31838),
	LIST_NICKS("list", class_2170.field_31838);

	private final String path;
	private final class_12090 fallbackLevel;

	CommandPermission(String path, class_12090 fallbackLevel) {
		this.path = path;
		this.fallbackLevel = fallbackLevel;
	}

	public String getFullPath() {
		return "simplenicknames." + path;
	}

	public class_12090 getFallbackLevel() {
		return this.fallbackLevel;
	}
}
