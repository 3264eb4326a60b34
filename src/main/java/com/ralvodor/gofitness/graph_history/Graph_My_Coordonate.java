/*
 * Holds one chart point: its series index i, value y, x, a line flag and a date label.
 */
package com.ralvodor.gofitness.graph_history;

public class Graph_My_Coordonate {
    public float y;
    public float x;
    // position of the point in the series
    public float i;
    public String line;
    public String date;

    public Graph_My_Coordonate(float i, float y, float x, String line, String date) {
        this.y = y;
        this.i = i;
        this.x = x;
        this.line = line;
        this.date = date;
    }

    /**
     * Leaves x at 0, and leaves line and date null.
     */
    public Graph_My_Coordonate(float i, float y) {
        this.y = y;
        this.i = i;
    }
}
