// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

/** reader: where parsing stopped; exceptions: why the children there failed; complete*: where the last word is completed. */
public record ParseResults<S>(CommandContext<S> context, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions, CommandNode<S> completeFrom, int completeAt) {
}
