/*
 * Declares no methods, so implementing it adds only a type.
 */
package com.pelmetix.lib.preference;

public interface PreferenceMarker {
}
