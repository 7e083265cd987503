package com.pelmetix.app;

/**
 * Type of the selection host the dialog holds. It declares no methods.
 */
public interface DialogHost {
}
