// Stand-in for Minecraft's Commands (class_2170), written for this project.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public class class_2170 {
    /** Level 0: everyone. */
    public static final class_12090 field_31837 = new class_12090(0);
    /** Level 2: operators. */
    public static final class_12090 field_31838 = new class_12090(2);

    public static <T extends class_12097> class_12095<T> method_71774(class_12090 check) {
        return new class_12095<>(check);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Which servers commands are registered for: dedicated (field_25420) and integrated (field_25421). */
    public enum class_5364 {
        field_25420, field_25421
    }
}
