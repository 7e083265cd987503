/*
 * Three licence states; UNDEFINED is the one that is neither answer.
 */
package tiny.lib.license;

/**
 * The application's licence status as AppLicenseChecker knows it.
 */
public enum LicenseStatus {
    LICENSED, NOT_LICENSED, UNDEFINED
}
