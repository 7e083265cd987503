/*
 * Contract for preferences that report whether they are currently visible.
 */
package com.pelmetix.lib.preference;

public interface Expandable {
	boolean isVisible();
}
