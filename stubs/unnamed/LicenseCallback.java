// Stand-in for the licence-checking library's callback (outside code; see README).
package unnamed;

public interface LicenseCallback {
	void onLicensed();

	void onNotLicensed();

	void onError(LicenseErrorCode reason);
}
