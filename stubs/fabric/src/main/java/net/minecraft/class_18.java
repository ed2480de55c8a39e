// Stand-in for Minecraft's SavedData (class_18), written for this project.
package net.minecraft;

public class class_18 {
    private boolean dirty;

    public void method_80() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void saved() {
        dirty = false;
    }
}
