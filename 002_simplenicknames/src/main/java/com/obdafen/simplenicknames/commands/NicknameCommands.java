/*
 * Registers the nickname commands and runs each of them against
 * SimpleNicknamesMain.NICKNAME_MANAGER. initialize hooks CommandRegistrationCallback, whose
 * callback builds the command trees in registerCommands. Each executor reads its arguments, calls
 * the manager, sends feedback to the source and returns 1 or 0. Names are assigned through
 * setNickname or randomNickPlayer, which interpret the manager's integer exit codes. A successful
 * assignment, a self reset or a random nick is followed by broadcastNicknameUpdate. Permission
 * gates come from Compat.permissionCheck, where NICK_ANY also satisfies NICK_SELF.
 */
package com.obdafen.simplenicknames.commands;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.nickname.ServerNicknameManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7157;

public class NicknameCommands {

	/**
	 * Only the callback is added here; the trees are built each time it fires, using the
	 * dispatcher and selection it supplies.
	 */
	public static void initialize() {
		SimpleNicknamesMain.LOGGER.debug("Nickname commands initializing...");
		// Register server side commands
		CommandRegistrationCallback.EVENT.register((CommandDispatcher<class_2168> dispatcher,
												class_7157 access, class_2170.class_5364 selection) ->
				registerCommands(selection, dispatcher));
	}

	/**
	 * Returns at once unless selection is field_25420 or field_25421, so for any other value none
	 * of the five commands exist. The nickname and username arguments use greedyString, which
	 * takes the rest of the input, so "/nick Big Boss" sets "Big Boss". The /unnick subcommands
	 * and /randomnick targets add a NICK_ANY requirement on top of the root's NICK_SELF, so
	 * NICK_SELF alone allows only the bare forms.
	 */
	public static void registerCommands(class_2170.class_5364 selection, CommandDispatcher<class_2168> dispatcher) {
		if(selection != class_2170.class_5364.field_25420 && selection != class_2170.class_5364.field_25421) { return; }
		SimpleNicknamesMain.LOGGER.debug("Registering commands now!");

		/*
		 *	/nick
		 *	/nick <nickname>
		 */
		dispatcher.register(class_2170.method_9247("nick")
				.requires(Compat.permissionCheck(CommandPermission.NICK_SELF))
				.executes(NicknameCommands::resetOwnNickname)
				.then(class_2170.method_9244("nickname", StringArgumentType.greedyString())
						.executes(NicknameCommands::setOwnNickname))
		);

		/*
		 *	/unnick
		 *	/unnick [nickname | username | all] [<nickname> | <username>]
		 */
		dispatcher.register(class_2170.method_9247("unnick")
				.requires(Compat.permissionCheck(CommandPermission.NICK_SELF))
				.executes(NicknameCommands::resetOwnNickname)
				.then(class_2170.method_9247("username")
						.requires(Compat.permissionCheck(CommandPermission.NICK_ANY))
						.then(class_2170.method_9244("username", StringArgumentType.greedyString())
								.suggests(new NickedUserSuggestionProvider())
								.executes(NicknameCommands::resetByUsername)
						)
				)
				.then(class_2170.method_9247("nickname")
						.requires(Compat.permissionCheck(CommandPermission.NICK_ANY))
						.then(class_2170.method_9244("nickname", StringArgumentType.greedyString())
								.suggests(new NicknameSuggestionProvider())
								.executes(NicknameCommands::resetByNickname)
						)
				)
				.then(class_2170.method_9247("all")
						.requires(Compat.permissionCheck(CommandPermission.NICK_ANY))
						.executes(NicknameCommands::unnickAllUsers)
				)
		);

		/*
		 *	/listnicknames
		 */
		dispatcher.register(class_2170.method_9247("listnicknames")
				.requires(Compat.permissionCheck(CommandPermission.LIST_NICKS))
				.executes(NicknameCommands::listNicknames)
		);

		/*
		 *	/randomnick
		 *	/randomnick <targets>
		 */
		dispatcher.register(class_2170.method_9247("randomnick")
				.requires(Compat.permissionCheck(CommandPermission.NICK_SELF))
				.executes(NicknameCommands::randomNickSelf)
				.then(class_2170.method_9244("targets", class_2186.method_9308())
						.requires(Compat.permissionCheck(CommandPermission.NICK_ANY))
						.executes(NicknameCommands::randomNickPlayers)
				)
		);

		/*
		 *	/setnick <target> <nickname>
		 */
		dispatcher.register(class_2170.method_9247("setnick")
				.requires(Compat.permissionCheck(CommandPermission.NICK_ANY))
				.then(class_2170.method_9244("target", class_2186.method_9305())
						.then(class_2170.method_9244("nickname", StringArgumentType.greedyString())
								.executes(NicknameCommands::setOtherNickname))
				)
		);
	}

	/**
	 * A source without a player gets commandRequiresPlayer and 0. The player is told the new name
	 * inside randomNickPlayer, and the source gets no separate success text.
	 */
	private static int randomNickSelf(CommandContext<class_2168> context) {
		class_2168 source = context.getSource();
		class_3222 player = source.method_44023();

		if(player == null) {
			class_5250 error = class_2561.method_43471("simplenicknames.failure.commandRequiresPlayer");
			source.method_9213(error);
			return 0;
		}

		if(randomNickPlayer(player)) {
			SimpleNicknamesMain.NICKNAME_MANAGER.broadcastNicknameUpdate();
			return 1;
		} else {
			class_5250 failure = class_2561.method_43471("simplenicknames.command.randomNickFailure");
			source.method_9213(failure);
			return 0;
		}
	}

	/**
	 * Runs randomNickPlayer for each selected target and counts how many got a name.
	 */
	private static int randomNickPlayers(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_2168 source = context.getSource();
		Collection<class_3222> targets = class_2186.method_9312(context, "targets");
		int successCount = 0;

		for(class_3222 target : targets) {
			if(randomNickPlayer(target)) {
				successCount++;
			}
		}

		// When no target succeeds, the command reports randomNickFailure and returns 0 without
		// broadcasting. Exactly one success uses the singular key; otherwise the count is passed
		// in, so 3 of 4 gives randomNicksSuccess with 3. The broadcast happens once after the
		// loop.
		if(successCount == 0) {
			source.method_9213(class_2561.method_43471("simplenicknames.command.randomNickFailure"));
			return 0;
		}

		class_5250 feedback;
		if(successCount == 1) {
			feedback = class_2561.method_43471("simplenicknames.command.randomNickSuccess");
		} else {
			feedback = class_2561.method_43469("simplenicknames.command.randomNicksSuccess", successCount);
		}

		source.method_9226(() -> feedback, true);
		SimpleNicknamesMain.NICKNAME_MANAGER.broadcastNicknameUpdate();
		return 1;
	}

	/**
	 * Tries up to 3 generated names and stops at the first NICKNAME_SUCCESS. Any other exit code,
	 * such as NICKNAME_TAKEN, uses up an attempt too. It never broadcasts; callers do that once
	 * per command.
	 */
	private static boolean randomNickPlayer(class_3222 target) {
		final int maxAttempts = 3;

		for(int i = 0; i < maxAttempts; i++) {
			String randomNickname = SimpleNicknamesMain.NICKNAME_GENERATOR.generateUniqueNickname();
			// No valid name was found; this counts as a failed attempt.
			if(randomNickname == null) {
				continue;
			}
			int exitCode = SimpleNicknamesMain.NICKNAME_MANAGER.trySetNickname(target, randomNickname);

			if(exitCode == ServerNicknameManager.NICKNAME_SUCCESS) {
				target.method_43502(class_2561.method_43469("simplenicknames.command.randomNickMessage", randomNickname), false);
				return true;
			}
		}

		return false;
	}

	/**
	 * A count of exactly 1 uses the singular key, which gets only the map's toString text. Every
	 * other count, 0 included, uses the plural key with the count first.
	 */
	private static int listNicknames(CommandContext<class_2168> context) {
		class_2168 source = context.getSource();

		int nickedUsers = SimpleNicknamesMain.NICKNAME_MANAGER.getNicknameMap().size();

		class_5250 feedback;
		if(nickedUsers == 1) {
			feedback = class_2561.method_43469("simplenicknames.command.listNicknamesNickedUser", SimpleNicknamesMain.NICKNAME_MANAGER.getNicknameMap().toString());
		} else {
			feedback = class_2561.method_43469("simplenicknames.command.listNicknamesNickedUsers", nickedUsers, SimpleNicknamesMain.NICKNAME_MANAGER.getNicknameMap().toString());
		}

		source.method_9226(() -> feedback, false);
		return 1;
	}

	private static int resetByNickname(CommandContext<class_2168> context) {
		class_2168 source = context.getSource();

		String nickname = StringArgumentType.getString(context, "nickname");
		String[] forceUnnickedUsers = SimpleNicknamesMain.NICKNAME_MANAGER.unnickAllUsersByNick(nickname,
				"simplenicknames.info.nicknameResetByAdmin");

		return multipleUserUnnickFeedback(forceUnnickedUsers, source);
	}

	/**
	 * Handles the three cases: no names gives forceUnnickedNoUser, one name fills
	 * forceUnnickedUser, and more are joined, so {"Alex", "Sam"} becomes "Alex, Sam". It returns 1
	 * even when the list is empty.
	 */
	private static int multipleUserUnnickFeedback(String[] forceUnnickedUsers, class_2168 source) {
		class_5250 feedback;
		if(forceUnnickedUsers.length == 0) {
			feedback = class_2561.method_43471("simplenicknames.command.forceUnnickedNoUser");
		} else if (forceUnnickedUsers.length == 1) {
			feedback = class_2561.method_43469("simplenicknames.command.forceUnnickedUser", forceUnnickedUsers[0]);
		} else {
			feedback = class_2561.method_43469("simplenicknames.command.forceUnnickedUsers", String.join(", ", forceUnnickedUsers));
		}

		source.method_9226(() -> feedback, true);
		return 1;
	}

	private static int unnickAllUsers(CommandContext<class_2168> context) {
		class_2168 source = context.getSource();

		String[] forceUnnickedUsers = SimpleNicknamesMain.NICKNAME_MANAGER.unnickAllUsers("simplenicknames.info.nicknameResetByAdmin");
		return multipleUserUnnickFeedback(forceUnnickedUsers, source);
	}

	/**
	 * When the manager returns false the source sees forceUnnickedNoUser, but the command still
	 * returns 1.
	 */
	private static int resetByUsername(CommandContext<class_2168> context) {
		class_2168 source = context.getSource();

		String username = StringArgumentType.getString(context, "username");
		boolean success = SimpleNicknamesMain.NICKNAME_MANAGER.unnickUserByUsername(username,
				"simplenicknames.info.nicknameResetByAdmin");

		class_5250 feedback;
		if(success) {
			feedback = class_2561.method_43469("simplenicknames.command.forceUnnickedUser", username);
		} else {
			feedback = class_2561.method_43471("simplenicknames.command.forceUnnickedNoUser");
		}

		source.method_9226(() -> feedback, true);
		return 1;
	}

	/**
	 * Serves both bare /nick and bare /unnick. nicknameCleared is reported and an update broadcast
	 * without reading any result from removeByUsername, so a player who had no nickname gets the
	 * same reply.
	 */
	private static int resetOwnNickname(CommandContext<class_2168> context) {
		class_2168 source = context.getSource();
		class_3222 player = source.method_44023();

		if(player == null) {
			class_5250 error = class_2561.method_43471("simplenicknames.failure.commandRequiresPlayer");
			source.method_9213(error);
			return 0;
		}

		SimpleNicknamesMain.NICKNAME_MANAGER.removeByUsername(player);
		class_5250 success = class_2561.method_43471("simplenicknames.success.nicknameCleared");
		source.method_9226(() -> success, true);
		SimpleNicknamesMain.NICKNAME_MANAGER.broadcastNicknameUpdate();
		return 1;
	}

	private static int setOwnNickname(CommandContext<class_2168> context) {
		class_2168 source = context.getSource();
		class_3222 player = source.method_44023();
		String nickname = StringArgumentType.getString(context, "nickname");

		if(player == null) {
			class_5250 error = class_2561.method_43471("simplenicknames.failure.commandRequiresPlayer");
			source.method_9213(error);
			return 0;
		}

		return setNickname(player, source, nickname);
	}

	/**
	 * setNickname sends the success text to the target player and any error to the source. Only on
	 * a return of 1 does the source also get nicknameSetOther, with the target's username and the
	 * new name.
	 */
	private static int setOtherNickname(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_2168 source = context.getSource();
		class_3222 target = class_2186.method_9315(context, "target");
		String nickname = StringArgumentType.getString(context, "nickname");

		int returnCode = setNickname(target, source, nickname);
		if(returnCode == 1) {
			class_5250 success = class_2561.method_43469("simplenicknames.success.nicknameSetOther",
					Compat.getPlayerName(target), nickname);
			source.method_9226(() -> success, true);
		}
		return returnCode;
	}

	/**
	 * Shared by /nick <nickname> and /setnick. A name equal to the player's current raw nickname
	 * is rejected before trySetNickname is called, so repeating the same name neither changes nor
	 * broadcasts anything.
	 */
	private static int setNickname(class_3222 player, class_2168 source, String nickname) {
		if(nickname.equals(SimpleNicknamesMain.NICKNAME_MANAGER.getRawNickname(player))) {
			class_5250 error = class_2561.method_43471("simplenicknames.failure.nicknameAlreadySet");
			source.method_9213(error);
			return 0;
		}

		// NICKNAME_SUCCESS means set; the other codes map to the messages below, and any unknown
		// code logs a warning.
		int exitCode = SimpleNicknamesMain.NICKNAME_MANAGER.trySetNickname(player, nickname);
		if(exitCode == ServerNicknameManager.NICKNAME_SUCCESS) {
			player.method_64398(class_2561.method_43469("simplenicknames.success.nicknameSet", nickname));
			SimpleNicknamesMain.NICKNAME_MANAGER.broadcastNicknameUpdate();
			return 1;
		}

		class_5250 errorMessage;
		// The two length errors insert the configured limit from SharedConfig into the message.
		// The other known codes use fixed keys.
		switch(exitCode) {
			case ServerNicknameManager.NICKNAME_TOO_LONG:
				errorMessage = class_2561.method_43469("simplenicknames.failure.nicknameTooLong", SharedConfig.getNicknameMaxLength());
				break;
			case ServerNicknameManager.NICKNAME_TOO_SHORT:
				errorMessage = class_2561.method_43469("simplenicknames.failure.nicknameTooShort", SharedConfig.getNicknameMinLength());
				break;
			case ServerNicknameManager.NICKNAME_INVALID_CHARACTERS:
				errorMessage = class_2561.method_43471("simplenicknames.failure.nicknameInvalidChars");
				break;
			case ServerNicknameManager.NICKNAME_TAKEN:
				errorMessage = class_2561.method_43471("simplenicknames.failure.nicknameInUse");
				break;
			case ServerNicknameManager.NICKNAME_RESERVED:
				errorMessage = class_2561.method_43471("simplenicknames.failure.nicknameReserved");
				break;
			default:
				errorMessage = class_2561.method_43471("simplenicknames.failure.unknown");
				SimpleNicknamesMain.LOGGER.warn("Unknown error occurred while setting nickname for player {}: exit code {}", Compat.getPlayerName(player), exitCode);
				break;
		}

		source.method_9213(errorMessage);
		return 0;
	}
}
