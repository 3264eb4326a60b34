package com.ralvodor.gofitness.billing.callback;

public interface TaskValidOffer {
    /**
     * Receives whether the user may take the requested offer.
     */
    void isValidOffer(boolean isValid);
}
