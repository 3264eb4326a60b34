package com.ralvodor.gofitness.take_screenshot;

/**
 * Screenshot helper of the older screens (MainFemaleFt and its fragments); they only create it and
 * call nothing on it.
 */
public class Screen {

    public Screen() {
    }
}
