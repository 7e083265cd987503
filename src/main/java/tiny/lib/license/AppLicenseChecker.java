/*
 * Runs license verification as a started service and records the outcome in a static status and a
 * persisted "not licensed" flag. Callers use checkLicense to read the last stored response and
 * requestLicenseCheck to start a fresh check. handleStartCommand builds a verifier whose result
 * comes back through onLicensed, onNotLicensed or onError. Each callback updates the status,
 * releases the verifier and stops the service. The static status is shared with the provider that
 * calls checkLicense.
 */
package tiny.lib.license;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings.Secure;

import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.app.ExService;
import tiny.lib.misc.utils.IntentUtils;

import unnamed.DeviceBoundObfuscator;
import unnamed.LicenseVerifier;
import unnamed.LicenseCallback;
import unnamed.LicenseErrorCode;
import unnamed.PolicyResponse;
import unnamed.StoredLicensePolicy;

/**
 * Service that checks the application license and remembers the result.
 */
public class AppLicenseChecker extends ExService implements LicenseCallback {

    /**
     * Serializes creating the verifier in handleStartCommand and releasing it in
     * cancelLicenseCheck.
     */
    private final static Object lock = new Object();
    /**
     * Static, so checkLicense and the service callbacks read and write the same value within a
     * process.
     */
    private static LicenseStatus status = LicenseStatus.UNDEFINED;
    private LicenseHandler config;
    private LicenseVerifier licenseChecker;

    /**
     * Returns false until setNotLicensed has written the flag.
     */
    public static boolean isNotLicensed() {
        return AppContextHolder.getContext()
                .getSharedPreferences("lic-checker", Context.MODE_PRIVATE)
                .getBoolean("not_licensed", false);
    }

    @SuppressLint("CommitPrefEdits")
    private static void setNotLicensed(final boolean value) {
        AppContextHolder.getContext()
                .getSharedPreferences("lic-checker", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("not_licensed", value)
                .commit();
    }

    public static void requestLicenseCheck() {
        final Intent intent = IntentUtils.createIntent(AppLicenseChecker.class);
        // handleStartCommand acts only on this action or on a null intent.
        intent.setAction("ACTION_CHECK_STATE");
        AppContextHolder.startService(intent);
    }

    public static LicenseStatus checkLicense() {
        try {
            // Reset first, so a missing stored response or any exception leaves the result
            // UNDEFINED.
            status = LicenseStatus.UNDEFINED;
            final Context context = AppContextHolder.getContext();
            ContentResolver cr = context.getContentResolver();
            LicenseConfig cfg = (LicenseConfig) AppContextHolder.get(LicenseConfig.class);
            String deviceId = Secure.getString(cr, Secure.ANDROID_ID);
            // Built from the same salt, package name and device id as in handleStartCommand, so it
            // can read the response stored by an earlier check.
            DeviceBoundObfuscator license = new DeviceBoundObfuscator(cfg.getSalt(), context.getPackageName(), deviceId);
            StoredLicensePolicy handler = new StoredLicensePolicy(context, license);

            final PolicyResponse service = handler.getLastResponse();
            if (service != null){
                switch (service) {
                    case LICENSED:
                        status = LicenseStatus.LICENSED;
                        break;
                    case NOT_LICENSED:
                        status = LicenseStatus.NOT_LICENSED;
                        break;
                    case RETRY:
                        status = LicenseStatus.UNDEFINED;
                        break;
                }
            }
        } catch (final Exception ex) {
            status = LicenseStatus.UNDEFINED;
        }
        return status;
    }

    private void broadcastStatus() {
        sendBroadcast(new Intent(getPackageName()));
    }

    @Override
    public final void onLicensed() {
        status = LicenseStatus.LICENSED;
        cancelLicenseCheck();
        broadcastStatus();
        // Clears the flag only when it is set, which avoids a needless write.
        if (isNotLicensed()) {
            setNotLicensed(false);
        }
        stopSelf();
    }

    @Override
    public final void onNotLicensed() {
        // A licensed result already seen in this process is not overridden.
        if(status != LicenseStatus.LICENSED){
            boolean changeState = !isNotLicensed();
            status = LicenseStatus.NOT_LICENSED;
            // The broadcast goes out only on the change to not licensed, so repeated denials do
            // not broadcast again.
            if (changeState) {
                setNotLicensed(true);
                broadcastStatus();
            }
        }
        cancelLicenseCheck();
        stopSelf();
    }

    @Override
    public final void onError(final LicenseErrorCode reason) {
        // These five codes count as not licensed; CHECK_IN_PROGRESS and any other code leave the
        // status UNDEFINED. Errors neither persist a flag nor broadcast.
        switch (reason) {
            case MISSING_PERMISSION:
                status = LicenseStatus.NOT_LICENSED;
                break;
            case INVALID_PACKAGE_NAME:
                status = LicenseStatus.NOT_LICENSED;
                break;
            case NON_MATCHING_UID:
                status = LicenseStatus.NOT_LICENSED;
                break;
            case NOT_MARKET_MANAGED:
                status = LicenseStatus.NOT_LICENSED;
                break;
            case INVALID_PUBLIC_KEY:
                status = LicenseStatus.NOT_LICENSED;
                break;
            default:
                status = LicenseStatus.UNDEFINED;
                break;
        }
        cancelLicenseCheck();
        stopSelf();
    }

    private void cancelLicenseCheck() {
        synchronized (lock) {
            try {
                // Every callback and onDestroy call this, so release can run more than once on the
                // same verifier; exceptions from it are ignored.
                if (licenseChecker!=null) {
                    licenseChecker.release();
                }
            } catch (final Exception ex) {
            }
        }
    }

    @Override
    public void onDestroy() {
        cancelLicenseCheck();
        super.onDestroy();
    }

    @Override
    public final int handleStartCommand(final Intent intent) {
        // A sticky service is restarted with a null intent, which is treated as a check request.
        if ((intent == null) || "ACTION_CHECK_STATE".equals(intent.getAction())) {
            synchronized (lock) {
                try {
                    ContentResolver cr = getContentResolver();
                    String deviceId = Secure.getString(cr, Secure.ANDROID_ID);
                    LicenseConfig cfg = (LicenseConfig) AppContextHolder.get(LicenseConfig.class);
                    DeviceBoundObfuscator license = new DeviceBoundObfuscator(cfg.getSalt(), getPackageName(), deviceId);
                    StoredLicensePolicy handler = new StoredLicensePolicy(this, license);
                    // Construct the license verifier with a policy.
                    licenseChecker = new LicenseVerifier(this, handler, cfg.getPublicKey());
                    // The result arrives later through this object's onLicensed, onNotLicensed or
                    // onError.
                    licenseChecker.checkAccess(this);
                } catch (final Exception ex) {
                    if (config != null) {
                        status = LicenseStatus.UNDEFINED;
                        onError(LicenseErrorCode.CHECK_IN_PROGRESS);
                    }
                }
            }
        }
        return START_STICKY;
    }
}
