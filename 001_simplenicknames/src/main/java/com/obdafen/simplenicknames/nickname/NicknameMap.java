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

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves both as saved world data and as the network payload. Keys are usernames and values are
 * nicknames.
 */
public class NicknameMap extends SavedData implements CustomPacketPayload {
	public static final String ID = "nickname_map";

	public static final Type<@NotNull NicknameMap> PAYLOAD_TYPE = new Type<>(
		Identifier.fromNamespaceAndPath("simplenicknames", ID)
	);
	/**
	 * Saves the entries under a "map" field. Decoding yields a mutable HashMap because put and
	 * remove change it in place. Encoding copies the entries into an ImmutableMap.
	 */
	public static final SavedDataType<@NotNull NicknameMap> SAVED_DATA_TYPE = new SavedDataType<>(
		Compat.getIdentifier("simplenicknames", ID),
		NicknameMap::new,
		RecordCodecBuilder.create(instance -> instance.group(
			Codec.unboundedMap(Codec.STRING, Codec.STRING)
				.<Map<String, String>>xmap(immutableMap -> new HashMap<>(immutableMap), ImmutableMap::copyOf)
				.fieldOf("map")
				.forGetter(NicknameMap::getMap)
		).apply(instance, map -> new NicknameMap(new HashMap<>(map)))),
		null
	);
	private Map<String, String> getMap() {
		return nicknameMap;
	}

	/**
	 * On the network the data is a flat compound of username keys with string values, not the
	 * saved "map" layout. Decoding goes through fromNbtTag, so empty nicknames are dropped.
	 */
	public static final StreamCodec<ByteBuf, NicknameMap> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.COMPOUND_TAG,
		NicknameMap::toNbt,
		NicknameMap::fromNbtTag
	);

	/**
	 * This map is kept as given, with no copy, so a caller still holding it shares state. It must
	 * support put and remove.
	 */
	private final Map<String, String> nicknameMap;

	/** Default Constructor */
	public NicknameMap() {
		this(new HashMap<>());
	}

	/**
	 * Creates a NicknameMap backed by the given map
	 * 
	 * @param map Backing nickname map
	 */
	public NicknameMap(Map<String, String> map) {
		this.nicknameMap = map;
	}

	@Override
	public @NotNull Type<? extends CustomPacketPayload> type() {
		return PAYLOAD_TYPE;
	}

	/**
	 * Gets the Nickname of a given player by username
	 * 
	 * @param username username of the given player
	 * @return Nickname of the given player
	 */
	public @Nullable String get(@NotNull String username) {
		// Returns null when the user has no nickname.
		return this.nicknameMap.get(username);
	}

	/**
	 * Checks if this NicknameMap has a nickname for a specific user
	 * 
	 * @param username User to check
	 * @return True if this NicknameMap has a nickname for a specific user
	 */
	public boolean containsUsername(String username) {
		return this.nicknameMap.containsKey(username);
	}

	/**
	 * This is a linear scan over all values.
	 */
	public boolean containsNickname(String nickname) {
		return this.nicknameMap.containsValue(nickname);
	}

	/**
	 * Gets all the usernames attatched to a specific nickname
	 * 
	 * @param nickname Nickname to look up
	 * @return Users with the given nickname
	 */
	public String[] getUsernamesWithNickname(String nickname) {
		// Several users can share one nickname. The result is an empty array when none match.
		List<String> users = new ArrayList<>();
		for (Map.Entry<String, String> entry : this.nicknameMap.entrySet()) {
			String username = entry.getKey();
			String nick = entry.getValue();

			if (nick.equals(nickname)) users.add(username);
		}

		return users.toArray(new String[0]);
	}

	/**
	 * Gets all usernames with a nickname
	 * 
	 * @return Array of all usernames in this NicknameMap
	 */
	public String[] getAllUsernames() {
		return this.nicknameMap.keySet().toArray(new String[0]);
	}

	/**
	 * Gets all nicknames
	 * 
	 * @return Array of all nicknames in this NicknameMap
	 */
	public String[] getAllNicknames() {
		return this.nicknameMap.values().toArray(new String[0]);
	}

	/**
	 * Gets the number of set nicknames
	 * 
	 * @return Number of nicknames
	 */
	public int size() {
		return this.nicknameMap.size();
	}

	/**
	 * Sets the nickname of a given player by username
	 * 
	 * @param username Username of the given player
	 * @param nickname New nickname of the given player
	 */
	public void put(@NotNull String username, @NotNull String nickname) {
		this.nicknameMap.put(username, nickname);
		// The data is marked dirty so that it gets saved, even when the value is unchanged.
		this.setDirty();
	}

	/**
	 * Removes the nickname of a given player by username
	 * 
	 * @param username Username of the given player
	 */
	public void remove(@NotNull String username) {
		this.nicknameMap.remove(username);
		// The data is marked dirty even when the username had no entry.
		this.setDirty();
	}

	/**
	 * Converts this NicknameMap to NBT data
	 * 
	 * @return NBT data of this NicknameMap
	 */
	public CompoundTag toNbt() {
		return this.toNbt(new CompoundTag());
	}

	/**
	 * Writes into the given tag. Same-named keys are overwritten and other keys are kept.
	 */
	public CompoundTag toNbt(CompoundTag tag) {
		for (Map.Entry<String, String> entry : this.nicknameMap.entrySet()) {
			String username = entry.getKey();
			String nickname = entry.getValue();
			tag.putString(username, nickname);
		}

		return tag;
	}

	/**
	 * Converts NBT data to a NicknameMap
	 * 
	 * @param tag NBT data to convert
	 * @return NicknameMap built from NBT data
	 */
	public static NicknameMap fromNbtTag(CompoundTag tag) {
		// Every key must hold a string. Otherwise getStringValue throws and the whole decode
		// fails.
		NicknameMap map = new NicknameMap();

		for (String username : Compat.getKeySet(tag)) {
			String nickname = Compat.getStringValue(tag, username);

			if (nickname.isEmpty()) {
				SimpleNicknamesMain.LOGGER.warn("Nickname for user {} is empty. Skipping.", username);
				continue;
			}

			map.put(username, nickname);
		}

		return map;
	}

	/**
	 * Gets the nickname map from a given server level.
	 * 
	 * @param level Level to get the NicknameMap from
	 * @return NicknameMap from the level
	 */
	public static NicknameMap getNicknameMapFromLevel(ServerLevel level) {
		DimensionDataStorage dataStorage = level.getDataStorage();
		// This storage belongs to the given level, and an empty map is created there on first
		// access.
		return dataStorage.computeIfAbsent(SAVED_DATA_TYPE);
	}

	@Override
	public String toString() {
		return this.nicknameMap.toString();
	}
}
