/*
 * Answers queries for the application's license status by returning a cursor built from the status
 * that AppLicenseChecker has stored. A query on the "key" path under the package-name authority
 * reads that status synchronously. If the status is not licensed, the query also starts a
 * background check, so a later query can see a newer result. Writes are not supported.
 */
package tiny.lib.license;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import unnamed.StatusCursor;

/**
 * Content provider that reports the license status of the application.
 */
public class AppKeyProvider extends ContentProvider {

    /**
     * Static, so it is built once per process and shared by every instance.
     */
    private static UriMatcher	uriMatcher;

    @Override
    public boolean onCreate() {
        initUriMatcher();
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        StatusCursor result = null;
        // A null uri maps to 0 and an unknown path maps to -1; neither matches a case, so the
        // query returns null.
        final int matchType = uri != null ? getUriMathcher().match(uri) : 0;
        switch (matchType) {
            case 1:
                LicenseStatus status = AppLicenseChecker.checkLicense();
                // The check runs in the background, so this cursor still reports the status read
                // above.
                if (LicenseStatus.LICENSED != status) {
                    AppLicenseChecker.requestLicenseCheck();
                }
                // Once the persisted flag is set, an unknown status is reported as not licensed.
                if((status == LicenseStatus.UNDEFINED) && AppLicenseChecker.isNotLicensed()){
                    status = LicenseStatus.NOT_LICENSED;
                }
                result = StatusCursor.create(status);
                break;
        }
        return result;
    }

    @Override
    public String getType(final Uri arg0) {
        // For package "a.b" this yields "vnd.android.cursor.dir/vnd.a.b.dir".
        return String.format("vnd.android.cursor.dir/vnd.%s.dir", getContext().getPackageName());
    }

    @Override
    public Uri insert(final Uri arg0, final ContentValues arg1) {
        return null;
    }

    @Override
    public int delete(final Uri arg0, final String arg1, final String[] arg2) {
        return 0;
    }

    @Override
    public int update(final Uri arg0, final ContentValues arg1, final String arg2, final String[] arg3) {
        return 0;
    }

    private void initUriMatcher() {
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(-1);
            uriMatcher.addURI(getContext().getPackageName(), "key", 1);
        }
    }

    private UriMatcher getUriMathcher() {
        if (uriMatcher == null) {
            initUriMatcher();
        }
        return uriMatcher;
    }

}
