/*
 * Maps the display density to a density folder prefix string such as "hdpi/", and prints the
 * bucket it picks.
 */
package com.ralvodor.gofitness.util.screen;

import android.content.Context;

public class ScreenUtils {

    public static String getResolution( Context context ){
        String res="";
        float ratio= context.getResources().getDisplayMetrics().density;
        if( ratio>=0.75f &&  ratio<1.5f){
            System.out.println("MDPI");
            res="mdpi/";
        }else if(ratio==1.5f){
            System.out.println("HDPI");
            res="hdpi/";
        }else if( ratio>1.5f && ratio<=2.0f){
            System.out.println("XHDPI");
            res = "xhdpi/";
        }else if(ratio>2f && ratio<=3f){
            System.out.println("XXHDPI");
            res="xxhdpi/";
        }else{
            System.out.println("XXXHDPI");
            res="xxxhdpi/";
        }

        return res;
    }
}
