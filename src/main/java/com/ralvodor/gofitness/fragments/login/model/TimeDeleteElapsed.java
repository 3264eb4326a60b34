/*
 * Holds a count of elapsed seconds in a public field, which can be read or written directly or
 * through its getter and setter.
 */
package com.ralvodor.gofitness.fragments.login.model;

public class TimeDeleteElapsed {
     public long secondElapse;

     public TimeDeleteElapsed(long secondElapse) {
        this.secondElapse = secondElapse;
    }

    public long getSecondElapse() {
        return secondElapse;
    }

    public void setSecondElapse(long secondElapse) {
        this.secondElapse = secondElapse;
    }
}
