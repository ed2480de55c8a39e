package com.obdafen.simplenicknames.commands;

import com.obdafen.simplenicknames.Compat;

import net.neoforged.neoforge.server.permission.nodes.PermissionDynamicContext;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

/**
 * Each constant builds a boolean node in the "simplenicknames" namespace, with the vanilla
 * op level as an int: 0 lets everyone in, 2 needs an operator.
 */
public enum CommandPermission {
	NICK_SELF("nick", 0),
	NICK_ANY("nick.any", 2),
	LIST_NICKS("list", 2);

	private final String path;
	private final int fallbackLevel;
	private final PermissionNode<Boolean> permissionNode;

	CommandPermission(String path, int fallbackLevel) {
		this.path = path;
		this.fallbackLevel = fallbackLevel;
		this.permissionNode = new PermissionNode<>("simplenicknames", this.path, PermissionTypes.BOOLEAN,
			(player, uuid, contexts) -> {
				for (PermissionDynamicContext<?> context : contexts) {
					// A VANILLA_FALLBACK context supplied by Compat.hasPermission decides the
					// default outright.
					if (context.getDynamic() == Compat.VANILLA_FALLBACK) return (Boolean) context.getValue();
				}
				// Without that context, the player's vanilla level decides. Level 0 is tested
				// first because vanillaPermissionCheck denies a null player.
				return this.fallbackLevel == 0 || Compat.vanillaPermissionCheck(player, this.fallbackLevel);
			},
			Compat.VANILLA_FALLBACK);
	}

	public int getFallbackLevel() {
		return this.fallbackLevel;
	}

	public PermissionNode<Boolean> getPermissionNode() {
		return this.permissionNode;
	}
}
