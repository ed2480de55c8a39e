// Stand-in for Minecraft's Component (class_2561), written for this project: literal and translatable text with a style and siblings.
package net.minecraft;

import com.mojang.brigadier.Message;

import java.util.List;

public interface class_2561 extends Message {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    class_2583 method_10866();

    class_5250 method_27661();

    List<class_2561> method_10855();

    /** The text of this component alone, translated, without its siblings. */
    String contentText();

    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(contentText());
        for (class_2561 sibling : method_10855()) text.append(sibling.getString());
        return text.toString();
    }

    /** The text as runs with their effective style, e.g. {@code "Bob" (red) + " (Alice)"}. */
    default String describe() {
        StringBuilder out = new StringBuilder();
        String[] last = {null, null};
        describe(this, class_2583.field_24360, out, last);
        if (last[0] != null) flush(out, last);
        return out.isEmpty() ? "\"\"" : out.toString();
    }

    private static void describe(class_2561 component, class_2583 parent, StringBuilder out, String[] last) {
        class_2583 style = component.method_10866().inheriting(parent);
        String text = component.contentText(), styleText = style.describe();
        if (!text.isEmpty()) {
            if (last[0] != null && !styleText.equals(last[1])) flush(out, last);
            last[0] = last[0] == null ? text : last[0] + text;
            last[1] = styleText;
        }
        for (class_2561 sibling : component.method_10855()) describe(sibling, style, out, last);
    }

    private static void flush(StringBuilder out, String[] last) {
        if (!out.isEmpty()) out.append(" + ");
        out.append('"').append(last[0]).append('"');
        if (!last[1].isEmpty()) out.append(" (").append(last[1]).append(')');
        last[0] = null;
    }
}
