// Stand-in for Smaato SOMA's AdReceiveFailed, not the vendor's code.
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
}
