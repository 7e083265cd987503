package tiny.lib.license;

/**
 * Type of AppLicenseChecker's config field, which nothing sets.
 */
interface LicenseHandler {
}
