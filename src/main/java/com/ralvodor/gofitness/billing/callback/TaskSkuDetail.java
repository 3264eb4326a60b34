package com.ralvodor.gofitness.billing.callback;

import com.ralvodor.gofitness.billing.model.SkuDetail;

public interface TaskSkuDetail {
    /**
     * Receives the store listing of the requested product.
     */
    void TaskSkuDetails(SkuDetail skuDetail);
}
