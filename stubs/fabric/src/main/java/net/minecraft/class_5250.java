// Stand-in for Minecraft's MutableComponent (class_5250), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import standin.host.Lang;

public class class_5250 implements class_2561 {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    public class_5250(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text, key, args).method_10862(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String contentText() {
        return key == null ? text : Lang.translate(key, args);
    }

    @Override
    public String toString() {
        // Returns the plain text, unlike the game's component, whose toString gives a debug form
        // naming its content, style and siblings.
        return getString();
    }
}
