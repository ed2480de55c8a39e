// Stand-in for Minecraft's PlayerTeam (class_268), written for this project.
package net.minecraft;

public class class_268 extends class_270 {
    private final String color;
    private final class_2561 prefix;
    private final class_2561 suffix;

    public class_268(String color, class_2561 prefix, class_2561 suffix) {
        this.color = color;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public class_5250 decorate(class_2561 name) {
        class_5250 decorated = class_2561.method_43470("").method_10852(prefix).method_10852(name).method_10852(suffix);
        return decorated.method_10862(class_2583.field_24360.withColor(color));
    }

    /** Formats a name for a team; with no team the name is copied unchanged. */
    public static class_5250 method_1142(class_270 team, class_2561 name) {
        return team == null ? name.method_27661() : team.decorate(name);
    }
}
