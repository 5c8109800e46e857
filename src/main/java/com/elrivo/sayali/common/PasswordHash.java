/*
 * create salts and hashes a new password into one text value. matches splits that value at ':',
 * re-derives with the stored salt and compares the bytes. Both depend on derive using the same
 * iteration count and key length, so changing either makes every existing row fail to match.
 */
package com.elrivo.sayali.common;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The User table keeps "salt:hash" (both Base64) in UserPassword, the hash being PBKDF2 of the
 * password with a random salt, so the password itself is never stored.
 */
public class PasswordHash {

	private static final int ITERATIONS = 100000;

	public static String create(String password) {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(derive(password, salt), Base64.NO_WRAP);
	}

	public static boolean matches(String password, String stored) {
		// Stored text without ':' makes parts[1] throw ArrayIndexOutOfBoundsException, and bad
		// Base64 throws from decode.
		String[] parts = stored.split(":");
		byte[] hash = derive(password, Base64.decode(parts[0], Base64.NO_WRAP));
		return MessageDigest.isEqual(hash, Base64.decode(parts[1], Base64.NO_WRAP));
	}

	private static byte[] derive(String password, byte[] salt) {
		try {
			// A 160-bit key gives a 20-byte hash. A checked GeneralSecurityException is rethrown
			// unchecked, so callers need no try block.
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 160);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
