// Stand-in for the licence-checking library's stored policy (outside code; see README).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last server answer in preferences, through the obfuscator, so it outlives the process.
 */
public final class StoredLicensePolicy {
	private static final String KEY = "lastResponse";
	private final SharedPreferences prefs;
	private final DeviceBoundObfuscator obfuscator;

	public StoredLicensePolicy(Context context, DeviceBoundObfuscator obfuscator) {
		prefs = context.getSharedPreferences("license-policy", Context.MODE_PRIVATE);
		this.obfuscator = obfuscator;
	}

	void processResponse(PolicyResponse response) {
		prefs.edit().putString(KEY, obfuscator.obfuscate(response.name())).commit();
	}

	/** Null when no answer is stored (or it is unreadable here). */
	public PolicyResponse getLastResponse() {
		final String stored = prefs.getString(KEY, null);
		final String name = stored == null ? null : obfuscator.unobfuscate(stored);
		try {
			return name == null ? null : PolicyResponse.valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
