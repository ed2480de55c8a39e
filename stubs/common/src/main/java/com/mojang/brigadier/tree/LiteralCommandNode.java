// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) { super(literal, command, requirement); }

	@Override
	public boolean parse(StringReader reader, Map<String, Object> arguments) {
		int start = reader.getCursor();
		// Brigadier throws on a mismatch instead of returning false.
		if (reader.readUnquotedString().equals(getName())) return true;
		reader.setCursor(start);
		return false;
	}
}
