// Stand-in for Minecraft's Style (class_2583), written for this project: a text's colour and decorations.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_2583(String color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    /** This style, with what it leaves unset taken from the parent. */
    public class_2583 inheriting(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold,
            italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
            strikethrough != null ? strikethrough : parent.strikethrough, obfuscated != null ? obfuscated : parent.obfuscated);
    }

    public class_2583 withColor(String color) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** e.g. "red, bold"; empty for no style. */
    public String describe() {
        List<String> parts = new ArrayList<>();
        if (color != null) parts.add(color);
        if (Boolean.TRUE.equals(bold)) parts.add("bold");
        if (Boolean.TRUE.equals(italic)) parts.add("italic");
        if (Boolean.TRUE.equals(underlined)) parts.add("underlined");
        if (Boolean.TRUE.equals(strikethrough)) parts.add("strikethrough");
        if (Boolean.TRUE.equals(obfuscated)) parts.add("obfuscated");
        return String.join(", ", parts);
    }
}
