// Stand-in for Minecraft's EntityRenderer (class_897), written for this project: the text above an entity.
package net.minecraft;

public class class_897 {
    public class_2561 method_62426(class_1297 entity) {
        return entity.method_5476();
    }
}
