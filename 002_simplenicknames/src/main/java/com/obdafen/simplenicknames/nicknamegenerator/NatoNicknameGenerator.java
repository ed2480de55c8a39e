/*
 * Builds a nickname candidate from one of 26 NATO alphabet words picked at random, followed by a
 * configured number of random decimal digits.
 */
package com.obdafen.simplenicknames.nicknamegenerator;

import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.nickname.ServerNicknameManager;

/**
 * Generates a nickname from a random NATO alphabet word followed by random digits, e.g. "Tango042".
 */
public class NatoNicknameGenerator extends NicknameGenerator {

    private static final String[] NATO_ALPHABET = {
        "Alfa", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India", "Juliett", "Kilo", "Lima", "Mike",
        "November", "Oscar", "Papa", "Quebec", "Romeo", "Sierra", "Tango", "Uniform", "Victor", "Whiskey", "Xray", "Yankee", "Zulu"
    };

    public NatoNicknameGenerator(ServerNicknameManager manager) {
        super(manager);
    }

    @Override
    public String generateNicknameCandidate() {
        StringBuilder nickname = new StringBuilder(NATO_ALPHABET[random.nextInt(NATO_ALPHABET.length)]);
        // Each pass adds one digit from 0 to 9, so leading zeros stay: with a suffix length of 3 a
        // result may be "Kilo007", and a length of 0 gives the bare word.
        for (int i = 0; i < SharedConfig.getNatoAlphabetNamesSuffixLength(); i++) {
            nickname.append(random.nextInt(10));
        }
        return nickname.toString();
    }
}
