/*
 * Each constant pairs a permission path with a vanilla op level and builds a NeoForge boolean
 * PermissionNode in the simplenicknames namespace.
 */
package com.obdafen.simplenicknames.commands;

import com.obdafen.simplenicknames.Compat;

import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.PermissionCheck;
import net.neoforged.neoforge.server.permission.nodes.PermissionDynamicContext;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

public enum CommandPermission {
	NICK_SELF("nick", Commands.LEVEL_ALL),
	NICK_ANY("nick.any", Commands.LEVEL_MODERATORS),
	LIST_NICKS("list", Commands.LEVEL_MODERATORS);

	private final String path;
	private final PermissionCheck fallbackLevel;
	private final PermissionNode<Boolean> permissionNode;

	CommandPermission(String path, PermissionCheck fallbackLevel) {
		this.path = path;
		this.fallbackLevel = fallbackLevel;
		this.permissionNode = new PermissionNode<>("simplenicknames", this.path, PermissionTypes.BOOLEAN,
			(player, uuid, contexts) -> {
				for (PermissionDynamicContext<?> context : contexts) {
					// When Compat.hasPermission supplies this context, its precomputed vanilla
					// result wins over the level check below.
					if (context.getDynamic() == Compat.VANILLA_FALLBACK) return (Boolean) context.getValue();
				}
				// Without that context, LEVEL_ALL grants even a null player. Other levels need a
				// non-null player that passes the vanilla check.
				return this.fallbackLevel == Commands.LEVEL_ALL || Compat.vanillaPermissionCheck(player, this.fallbackLevel);
			},
			Compat.VANILLA_FALLBACK);
	}

	public String getFullPath() {
		// For example, NICK_ANY gives "simplenicknames.nick.any".
		return "simplenicknames." + this.path;
	}

	public PermissionCheck getFallbackLevel() {
		return this.fallbackLevel;
	}

	public PermissionNode<Boolean> getPermissionNode() {
		return this.permissionNode;
	}
}
