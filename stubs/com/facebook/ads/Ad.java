// Stand-in for Audience Network's Ad, not the vendor's code.
package com.facebook.ads;

public interface Ad {
}
