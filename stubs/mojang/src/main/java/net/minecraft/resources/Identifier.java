// Stand-in for Minecraft 1.21.11's Identifier (namespace:path), written for this project.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public Identifier {
        // Minecraft throws its own exception type here, not IllegalArgumentException.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
