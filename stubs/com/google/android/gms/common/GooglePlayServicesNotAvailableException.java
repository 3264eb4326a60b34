// Stand-in for Play services' GooglePlayServicesNotAvailableException, not the vendor's code.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
