// Stand-in for Minecraft's EntityArgument (class_2186), written for this project: players by name or by @s, @a, @p.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import standin.host.Console;

public class class_2186 implements ArgumentType<class_2186.Selector> {
    private final boolean single;

    private class_2186(boolean single) {
        this.single = single;
    }

    public static class_2186 method_9308() {
        return new class_2186(false);
    }

    public static class_2186 method_9305() {
        return new class_2186(true);
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.readUnquotedString();
        // Only player names and @s, @a, @p parse here, where Minecraft also takes @e, @r, UUIDs
        // and bracketed filters.
        if (token.isEmpty() || token.startsWith("@") && !List.of("@s", "@a", "@p").contains(token)) {
            throw error("Unknown selector: " + token);
        }
        if (single && token.equals("@a")) throw error("Only one player is allowed, but the provided selector allows more than one");
        return new Selector(token);
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> online = Console.server.method_3760().method_14571();
        class_3222 self = context.getSource().method_44023();
        String token = context.getArgument(name, Selector.class).token();
        List<class_3222> found = switch (token) {
            case "@a" -> List.copyOf(online);
            case "@s" -> self == null ? List.of() : List.of(self);
            // @p gives the source player or else the first one online, where Minecraft picks the
            // player nearest the source.
            case "@p" -> self != null ? List.of(self) : online.stream().limit(1).toList();
            default -> online.stream().filter(player -> player.method_7334().name().equals(token)).toList();
        };
        if (found.isEmpty()) throw error("No player was found");
        return found;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return method_9312(context, name).iterator().next();
    }

    private static CommandSyntaxException error(String message) {
        return new CommandSyntaxException(class_2561.method_43470(message));
    }

    public record Selector(String token) {
    }
}
