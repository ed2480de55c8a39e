// Stand-in for Minecraft's RegistryOps (class_6903), written for this project: ops that carry the registries (none are modelled here).
package net.minecraft;

import com.mojang.serialization.DelegatingOps;
import com.mojang.serialization.DynamicOps;

public class class_6903<T> extends DelegatingOps<T> {
    private class_6903(DynamicOps<T> delegate) {
        super(delegate);
    }

    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        return new class_6903<>(delegate);
    }
}
