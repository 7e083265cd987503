/*
 * Wraps a LicenseStatus as a one-row Cursor, so it can go wherever a Cursor is expected; the
 * column holds the enum constant's name.
 */
package unnamed;

import android.database.MatrixCursor;

import tiny.lib.license.LicenseStatus;

/**
 * One row, one column "status": the licence status name.
 */
public final class StatusCursor extends MatrixCursor {
	private StatusCursor() {
		super(new String[] {"status"}, 1);
	}

	public static StatusCursor create(LicenseStatus status) {
		final StatusCursor ret = new StatusCursor();
		ret.addRow(new Object[] {status.name()});
		return ret;
	}
}
