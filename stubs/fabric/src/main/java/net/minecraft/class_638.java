// Stand-in for Minecraft's ClientLevel (class_638), written for this project.
package net.minecraft;

public class class_638 {
    private final class_5455 registries;

    public class_638(class_5455 registries) {
        this.registries = registries;
    }

    public class_5455 method_30349() {
        return registries;
    }
}
