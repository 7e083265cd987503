// Stand-in for the licence-checking library's obfuscator (outside code; see README).
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Masks stored values with the salt and binds them to the package and device: a value stored for another package
 * or device does not read back.
 */
public final class DeviceBoundObfuscator {
	private final byte[] salt;
	private final String binding;

	public DeviceBoundObfuscator(byte[] salt, String packageName, String deviceId) {
		this.salt = salt;
		binding = packageName + "/" + deviceId + "/";
	}

	String obfuscate(String value) {
		return Base64.encodeToString(mask((binding + value).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	/** Returns null when the value is not one of this obfuscator's. */
	String unobfuscate(String value) {
		try {
			final String plain = new String(mask(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
			return plain.startsWith(binding) ? plain.substring(binding.length()) : null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private byte[] mask(byte[] data) {
		for (int i = 0; i < data.length && salt.length > 0; i++) {
			data[i] ^= salt[i % salt.length];
		}
		return data;
	}
}
