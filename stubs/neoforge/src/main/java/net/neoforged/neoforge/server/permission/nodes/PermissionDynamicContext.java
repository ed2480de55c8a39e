// Stand-in for NeoForge's PermissionDynamicContext: one value under its key, passed to a permission check. Written for this project.
package net.neoforged.neoforge.server.permission.nodes;

public class PermissionDynamicContext<T> {
    private final PermissionDynamicContextKey<T> dynamic;
    private final T value;

    public PermissionDynamicContext(PermissionDynamicContextKey<T> dynamic, T value) {
        this.dynamic = dynamic;
        this.value = value;
    }

    public PermissionDynamicContextKey<T> getDynamic() {
        return dynamic;
    }

    public T getValue() {
        return value;
    }
}
