// Stand-in for Fabric API's ClientPlayConnectionEvents, written for this project.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    /**
     * Fabric API's events expose an invoker; this stub's Event only collects listeners.
     */
    public static final Event<Join> JOIN = new Event<>();

    public interface Join {
        void onPlayReady(class_634 handler, PacketSender sender, class_310 client);
    }
}
