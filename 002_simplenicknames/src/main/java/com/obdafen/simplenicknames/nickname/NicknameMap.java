/*
 * Holds the username-to-nickname map and acts both as level saved data (class_18) and as a network
 * payload (class_8710). SAVED_DATA_TYPE stores it through a codec with one "map" field.
 * STREAM_CODEC sends it as a class_2487 tag with one string entry per username, and fromNbtTag
 * rebuilds it while dropping empty nicknames. put and remove call method_80 after each change, and
 * getNicknameMapFromLevel looks the instance up in a level's data storage.
 */
package com.obdafen.simplenicknames.nickname;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NicknameMap extends class_18 implements class_8710 {
    public static final String ID = "nickname_map";
    public static final class_8710.class_9154<@NotNull NicknameMap> PAYLOAD_TYPE = new class_8710.class_9154<>(class_2960.method_60655("simplenicknames", ID));
    /**
     * The id comes from Compat.getIdentifier and a fresh instance from NicknameMap::new. The
     * decoded map is copied into a new HashMap so that later put and remove calls can modify it.
     */
    public static final class_10741<@NotNull NicknameMap> SAVED_DATA_TYPE = new class_10741<>(
        Compat.getIdentifier("simplenicknames", ID),
        NicknameMap::new,
        RecordCodecBuilder.create(instance -> instance.group(
            Codec.unboundedMap(Codec.STRING, Codec.STRING)
                .<Map<String, String>>xmap(immutableMap -> new HashMap<>(immutableMap), ImmutableMap::copyOf) // Convert Map to HashMap
                .fieldOf("map")
                .forGetter(NicknameMap::getMap)
        ).apply(instance, map -> new NicknameMap(new HashMap<>(map)))),
        null
    );

    private Map<String, String> getMap() { return nicknameMap; }
    /**
     * On the wire the map goes through toNbt and is rebuilt by fromNbtTag, so an empty nickname
     * never survives a send.
     */
    public static final class_9139<ByteBuf, NicknameMap> STREAM_CODEC = class_9139.method_56434(
        class_9135.field_48556,
        NicknameMap::toNbt,
        NicknameMap::fromNbtTag
    );

    /**
     * Keys are usernames and values are nicknames; several usernames may share one nickname.
     */
    private final Map<String, String> nicknameMap;

    public NicknameMap() {
        this(new HashMap<>());
    }

    /**
     * The given map is stored by reference, not copied, so changes made directly to it do not call
     * method_80.
     */
    public NicknameMap(Map<String, String> map) {
        this.nicknameMap = map;
    }

    @NotNull
    public class_8710.class_9154<? extends class_8710> method_56479() { return PAYLOAD_TYPE; }

    @Nullable
    public String get(@NotNull String username) {
        return nicknameMap.get(username);
    }

    public boolean containsUsername(String username) {
        return nicknameMap.containsKey(username);
    }

    public boolean containsNickname(String nickname) {
        return nicknameMap.containsValue(nickname);
    }

    /**
     * Scans every entry with an exact, case-sensitive match, and returns an empty array if nobody
     * uses the nickname.
     */
    public String[] getUsernamesWithNickname(String nickname) {
        List<String> users = new ArrayList<>();
        for (Map.Entry<String, String> entry : nicknameMap.entrySet()) {
            String username = entry.getKey();
            String nick = entry.getValue();
            if (nick.equals(nickname)) {
                users.add(username);
            }
        }
        return users.toArray(new String[0]);
    }

    /**
     * Returns a new array whose order follows the backing map's iteration order.
     */
    public String[] getAllUsernames() {
        return nicknameMap.keySet().toArray(new String[0]);
    }

    public String[] getAllNicknames() {
        return nicknameMap.values().toArray(new String[0]);
    }


    public int size() {
        return nicknameMap.size();
    }

    public void put(@NotNull String username, @NotNull String nickname) {
        nicknameMap.put(username, nickname);
        // put overwrites any earlier nickname for the same username; method_80 follows each
        // change.
        this.method_80();
    }

    public void remove(@NotNull String username) {
        // Removing a username that is not present still calls method_80.
        nicknameMap.remove(username);
        this.method_80();
    }

    public class_2487 toNbt() {
        return toNbt(new class_2487());
    }

    public class_2487 toNbt(class_2487 tag) {
        for (Map.Entry<String, String> entry: nicknameMap.entrySet()) {
            String username = entry.getKey();
            String nickname = entry.getValue();
            tag.method_10582(username, nickname);
        }
        return tag;
    }

    public static NicknameMap fromNbtTag(class_2487 tag) {
        NicknameMap map = new NicknameMap();
        for (String username: Compat.getKeySet(tag)) {
            String nickname = Compat.getStringValue(tag, username);
            // Example: a tag with steve mapped to "Bob" and alex mapped to "" yields a map holding
            // only steve, plus a warning for alex.
            if (nickname.isEmpty()) {
                SimpleNicknamesMain.LOGGER.warn("Nickname for user {} is empty. Skipping.", username);
                continue;
            }
            map.put(username, nickname);
        }
        return map;
    }

    public static NicknameMap getNicknameMapFromLevel(class_3218 level) {
        class_26 dataStorage = level.method_17983();
        return dataStorage.method_17924(SAVED_DATA_TYPE);
    }

    @Override
    public String toString() {
        // Delegates to the backing map's toString, which the debug logs in FlashbackMixin and
        // ClientNetworking print.
        return nicknameMap.toString();
    }
}
