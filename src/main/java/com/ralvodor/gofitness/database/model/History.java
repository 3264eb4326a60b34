/*
 * Mutable pair of a history row id and a date stored as a long, with getters and setters and no
 * logic.
 */
package com.ralvodor.gofitness.database.model;

public class History {

    private long historyId;

    private long historyDate;

    public History() {
    }

    public long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public long getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(long historyDate) {
        this.historyDate = historyDate;
    }
}
