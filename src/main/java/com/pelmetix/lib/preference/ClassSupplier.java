/*
 * Interface for objects that report a target class through getTargetClass.
 */
package com.pelmetix.lib.preference;

public interface ClassSupplier {
	Class getTargetClass();
}
