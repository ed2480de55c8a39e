// Stand-in for authlib's GameProfile (1.21.11 era, record-style accessors), written for this project.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
