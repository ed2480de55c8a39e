// Stand-in for Minecraft's ResourceLocation (older API, namespace:path), written for this project.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /**
     * A bad namespace or path throws IllegalArgumentException in this stub, unlike Minecraft,
     * which throws ResourceLocationException.
     */
    public ResourceLocation {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
