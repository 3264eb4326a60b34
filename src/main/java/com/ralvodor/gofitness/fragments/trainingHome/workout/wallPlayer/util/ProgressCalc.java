/*
 * Computes progress numbers from remaining millis and list position, both measured against 1000.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

public class ProgressCalc {

    private int listSize;

    public ProgressCalc(){
    }

    public ProgressCalc(int listSize){
        this.listSize = listSize;
    }

    public float getProgressCircle(long millisTillfinish, int timebank){
        return (1000 - (millisTillfinish/timebank));

    }
    public int getProgressHorizontal(float procent, int position){
        // With listSize 4, position 2 and procent 500 this gives 250 * 2 + 125 = 625;
        // 1000/listSize is integer division and throws when listSize is 0.
        int progres = (int)(1000/listSize * position + procent /listSize);
        return progres;

    }

}
