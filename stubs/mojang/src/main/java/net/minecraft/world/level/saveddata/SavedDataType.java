// Stand-in for Minecraft 1.21.11's SavedDataType: the id, factory and codec of one kind of saved data, written for this project.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;
import net.minecraft.util.datafix.DataFixTypes;

import java.util.function.Supplier;

public record SavedDataType<T extends SavedData>(String id, Supplier<T> constructor, Codec<T> codec, DataFixTypes dataFixType) {
}
