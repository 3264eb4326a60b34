// Stand-in for RevenueCat's LogHandler, not the vendor's code.
package com.revenuecat.purchases;

public interface LogHandler {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
