/*
 * Supplies the salt bytes and the public key string that licence checking needs.
 */
package tiny.lib.license;

/**
 * The application's licence settings, registered with AppContextHolder and read by AppLicenseChecker.
 */
public interface LicenseConfig {
    byte[] getSalt();

    String getPublicKey();
}
