/*
 * Holds application-wide mutable static settings and a few fixed values shared by other classes.
 * Exercise_Details reads locale to choose which language's rows its queries return.
 */
package com.ralvodor.gofitness.advanced_class;

public class Constants {
    /**
     * Kept as a string rather than a number, so callers must parse it before doing arithmetic with
     * it.
     */
    public static final String LBS_TO_KG_COEFFICIENT = "0.45359237";
    /**
     * Changing this before a query switches both exercices and exercices_types rows to the new
     * lang value.
     */
    public static String locale = "en";
    public static String date;
    public static String ex;
    public static String id;
    public static String unit="kg";
    public static String arhive_url_videos="http://media.example/go_fitness/BodyBuilding.zip";
    public static String url_videos="http://media.example/go_fitness/";
    public static String url_send_erorr="http://mailer.example/androidbodybuilding/email_sender/index.php/home/send_erorr_bodybuilding_male";
    public static int position=0;
    public static int position2=0;
    public static int lang=0; //language
    public static int second_interstitial=20*60;
    public static boolean ready_interstial=false; // for interstial
    public static String switch_cat="detach";
    public static int retruning=0;
    public static String screen_lang="en"; //screen language
    public static boolean intervals_in_animation=false;
    public static int deepCategory=-1;
    public static String share_string;
}
