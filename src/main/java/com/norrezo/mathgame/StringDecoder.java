/*
 * Turns two Base64 strings into byte arrays and passes data and key to StringFog's XOR
 * implementation, which returns the decrypted text.
 */
package com.norrezo.mathgame;

import com.github.megatronking.stringfog.Base64;
import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class StringDecoder {
    private static final StringFogImpl decryptor = new StringFogImpl();

    public static String decode(String encryptedData, String encryptedKey) {
        byte[] data = Base64.decode(encryptedData, Base64.DEFAULT);
        byte[] key = Base64.decode(encryptedKey, Base64.DEFAULT);
        return decryptor.decrypt(data, key);
    }
}
