// Stand-in for Minecraft's PermissionProviderCheck (class_12095), written for this project.
package net.minecraft;

import java.util.function.Predicate;

public record class_12095<T extends class_12097>(class_12090 check) implements Predicate<T> {
    public boolean method_75032(T source) {
        return source.permissionLevel() >= check.level();
    }

    @Override
    public boolean test(T source) {
        return method_75032(source);
    }
}
