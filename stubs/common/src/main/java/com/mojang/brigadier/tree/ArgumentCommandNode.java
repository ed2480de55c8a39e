// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
	private final ArgumentType<T> type;
	private final SuggestionProvider<S> provider;

	public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> provider, Command<S> command, Predicate<S> requirement) {
		super(name, command, requirement);
		this.type = type;
		this.provider = provider;
	}

	public SuggestionProvider<S> getCustomSuggestions() { return provider; }

	@Override
	public boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
		// Stores the parsed value alone, whereas Brigadier also records the argument's
		// start-to-end cursor range.
		arguments.put(getName(), type.parse(reader));
		return true;
	}
}
