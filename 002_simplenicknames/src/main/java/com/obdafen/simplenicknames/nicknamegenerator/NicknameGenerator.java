package com.obdafen.simplenicknames.nicknamegenerator;

import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.nickname.ServerNicknameManager;

import java.util.Random;

/**
 * Provides logic for generating a random nickname.
 * <p>
 * This class mainly exists to allow fetching of unused Minecraft names via the
 * {@link UnusedPlayerNameGenerator} implementation but could theoretically be used to
 * generate nicknames locally or from other sources via an implementation.
 * </p>
 */
public abstract class NicknameGenerator {

    /**
     * This Random is shared with subclasses, for example to pick the API page.
     */
    public final Random random = new Random();

    private final ServerNicknameManager manager;


    public NicknameGenerator(ServerNicknameManager manager) {
        this.manager = manager;
    }

    /**
     * Attempts to generate a nickname candidate, or returns null when none is available.
     */
    public abstract String generateNicknameCandidate();

    /**
     * Returns null when every attempt fails, when the generator has no candidate, and also when the
     * configured attempt count is 0 or less, so callers must handle null. Candidates are checked against the map as it is now but
     * are not reserved.
     */
    public String generateUniqueNickname() {
        for (int attempt = 0; attempt < SharedConfig.getMaxNicknameGenerationAttempts(); attempt++) {
            String nicknameCandidate = generateNicknameCandidate();
            if (nicknameCandidate == null) {
                return null;
            }
            int availabilityCode = getManager().getNicknameValidationCode(nicknameCandidate);
            if (availabilityCode == ServerNicknameManager.NICKNAME_SUCCESS) {
                return nicknameCandidate;
            }
        }
        return null;
    }

    public ServerNicknameManager getManager() {
        return manager;
    }

}
