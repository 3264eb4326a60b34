// Stand-in for Play services' GooglePlayServicesRepairableException, not the vendor's code.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
