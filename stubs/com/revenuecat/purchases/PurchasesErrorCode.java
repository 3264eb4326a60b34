// Stand-in for RevenueCat's PurchasesErrorCode (the codes the app names), not the vendor's code.
package com.revenuecat.purchases;

public enum PurchasesErrorCode {
    ConfigurationError
}
