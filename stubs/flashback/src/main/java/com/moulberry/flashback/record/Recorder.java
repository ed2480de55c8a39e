// Stand-in for Flashback's Recorder, written for this project: other mods add packets to a snapshot at its end.
package com.moulberry.flashback.record;

import java.util.function.Consumer;

import net.minecraft.class_2596;
import net.minecraft.class_2602;

public class Recorder {
    /** Writes the packets a replay starts from; this stand-in records no game state of its own. */
    public void writeCustomSnapshot(Consumer<class_2596<? super class_2602>> customPacketWriter) {
    }
}
