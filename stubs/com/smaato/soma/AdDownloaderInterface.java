// Stand-in for Smaato SOMA's AdDownloaderInterface, not the vendor's code.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
