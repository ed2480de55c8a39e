// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
	/** Takes the rest of the line. */
	public static StringArgumentType greedyString() { return new StringArgumentType(); }

	public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

	@Override
	public String parse(StringReader reader) {
		String text = reader.getRemaining();
		reader.setCursor(reader.getString().length());
		return text;
	}
}
