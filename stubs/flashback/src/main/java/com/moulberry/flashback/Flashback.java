// Stand-in for the Flashback replay mod, written for this project: whether a replay is playing.
package com.moulberry.flashback;

public class Flashback {
    private static boolean inReplay;

    public static boolean isInReplay() {
        return inReplay;
    }

    /** The host's "replay on|off" line opens or closes a replay. */
    public static void setInReplay(boolean replay) {
        inReplay = replay;
    }
}
