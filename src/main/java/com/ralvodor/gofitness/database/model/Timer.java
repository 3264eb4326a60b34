/*
 * Holds one timer setup: an id, a round count, work and rest durations, a full time and a selected
 * flag. All values are plain fields.
 */
package com.ralvodor.gofitness.database.model;

public class Timer {
    private long timerId;
    private int rounds;
    private long workTime;
    private long restTime;
    /**
     * The full time is set on its own through setFullTime. Nothing here works it out from rounds,
     * work time or rest time, so callers must keep it consistent.
     */
    private long fullTime;
    private boolean selected;

    public long getFullTime() {
        return fullTime;
    }

    public long getRestTime() {
        return restTime;
    }

    public int getRounds() {
        return rounds;
    }

    public long getTimerId() {
        return timerId;
    }

    public long getWorkTime() {
        return workTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFullTime(long fullTime) {
        this.fullTime = fullTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimerId(long timerId) {
        this.timerId = timerId;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }
}
