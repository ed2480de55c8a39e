// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final String input;
	private final Map<String, Object> arguments;
	private final Command<S> command;

	public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command) {
		this.source = source;
		this.input = input;
		this.arguments = arguments;
		this.command = command;
	}

	public S getSource() { return source; }
	public String getInput() { return input; }
	/** The command of the last matched node, or null. */
	public Command<S> getCommand() { return command; }

	public <V> V getArgument(String name, Class<V> clazz) {
		Object value = arguments.get(name);
		// Unlike Brigadier, this uses one message for missing and mistyped arguments, and it
		// rejects primitive classes.
		if (!clazz.isInstance(value)) throw new IllegalArgumentException("No argument '" + name + "' of type " + clazz.getSimpleName());
		return clazz.cast(value);
	}
}
