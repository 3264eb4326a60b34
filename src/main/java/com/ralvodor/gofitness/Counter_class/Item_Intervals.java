/*
 * Plain data holder for one saved interval: work and rest durations in milliseconds, a round
 * count, a selected flag where 1 marks the chosen entry, and a list order value.
 */
package com.ralvodor.gofitness.Counter_class;

public class Item_Intervals {

    public int order_list;
    public double work_time, rest_time;
    public int rounds, selected;
    public int id;

    public Item_Intervals() {

    }

    public Item_Intervals(int id, double work_time, double rest_time, int rounds, int selected, int order_list) {
        this.id = id;
        this.work_time = work_time;
        this.rest_time = rest_time;
        this.rounds = rounds;
        this.selected = selected;
        this.order_list = order_list;
    }

}
