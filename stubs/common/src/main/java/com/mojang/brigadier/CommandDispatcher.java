// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public ParseResults<S> parse(String input, S source) {
		return walk(root, root, 0, new StringReader(input), source, Map.of());
	}

	/** Tries the children of a matched node after a space (an argument must end at one); keeps the branch read furthest. */
	private ParseResults<S> walk(CommandNode<S> node, CommandNode<S> parent, int nodeStart, StringReader reader, S source, Map<String, Object> args) {
		String input = reader.getString();
		int here = reader.getCursor(), start = node == root ? 0 : here + 1;
		Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
		ParseResults<S> best = null;
		if (start < input.length() && (node == root || input.charAt(here) == ' ')) for (CommandNode<S> child : usable(node, source)) {
			StringReader r = new StringReader(input);
			r.setCursor(start);
			Map<String, Object> a = new HashMap<>(args);
			try {
				if (!child.parse(r, a)) continue;
			} catch (CommandSyntaxException e) {
				errors.put(child, e);
				continue;
			}
			ParseResults<S> result = walk(child, node, start, r, source, a);
			if (!result.reader().canRead()) return result;
			if (best == null || result.reader().getCursor() > best.reader().getCursor()) best = result;
		}
		if (best != null) return best;
		// complete the last word from the node before it: a node matched up to the end, or a partial word after it
		boolean whole = node != root && !reader.canRead();
		return new ParseResults<>(new CommandContext<>(source, input, args, node.getCommand()), reader, errors, whole ? parent : node, whole ? nodeStart : start);
	}

	/** The children that exist for this source, literals first. */
	private List<CommandNode<S>> usable(CommandNode<S> node, S source) {
		// Every usable child is tried, literals first; Brigadier tries only the literal matching
		// the next word when one exists, otherwise the arguments.
		return node.getChildren().stream().filter(c -> c.canUse(source)).sorted(Comparator.comparing(c -> c instanceof ArgumentCommandNode)).toList();
	}

	public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		CommandContext<S> context = parse.context();
		boolean left = parse.reader().canRead();
		// Throws the first stored child error; Brigadier does so only when exactly one exists,
		// otherwise it throws a built-in unknown command or unknown argument error.
		if (left && !parse.exceptions().isEmpty()) throw parse.exceptions().values().iterator().next();
		if (left || context.getCommand() == null) throw new CommandSyntaxException(() -> "Unknown or incomplete command: " + context.getInput());
		return context.getCommand().run(context);
	}

	/** Usable literals that start with the last word, and what the argument nodes' providers offer. */
	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
		CommandContext<S> context = parse.context();
		List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
		for (CommandNode<S> child : usable(parse.completeFrom(), context.getSource())) {
			SuggestionsBuilder builder = new SuggestionsBuilder(context.getInput(), parse.completeAt());
			String typed = builder.getRemaining();
			try {
				if (child instanceof ArgumentCommandNode<S, ?> arg) {
					if (arg.getCustomSuggestions() != null) futures.add(arg.getCustomSuggestions().getSuggestions(context, builder));
				} else if (child.getName().regionMatches(true, 0, typed, 0, typed.length())) {
					futures.add(builder.suggest(child.getName()).buildFuture());
				}
			} catch (CommandSyntaxException ignored) {
			}
		}
		// The merged suggestions sort case-sensitively by text; Brigadier sorts them
		// case-insensitively.
		return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new)).thenApply(v -> {
			Map<String, Suggestion> merged = new TreeMap<>();
			futures.forEach(f -> f.join().getList().forEach(s -> merged.putIfAbsent(s.getText(), s)));
			return new Suggestions(new ArrayList<>(merged.values()));
		});
	}
}
