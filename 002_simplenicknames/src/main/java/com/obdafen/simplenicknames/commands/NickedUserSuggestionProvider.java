/*
 * Offers every username found in the server nickname map as a completion for /unnick username. The
 * builder is filled right away from getAllUsernames, and an already finished future is returned.
 */
package com.obdafen.simplenicknames.commands;

import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;

public class NickedUserSuggestionProvider implements SuggestionProvider<class_2168> {

	@Override
	public CompletableFuture<Suggestions> getSuggestions(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		String[] nickedUsers = SimpleNicknamesMain.NICKNAME_MANAGER.getNicknameMap().getAllUsernames();

		for(String nickedUser : nickedUsers) {
			builder.suggest(nickedUser);
		}

		return builder.buildFuture();
	}
}
