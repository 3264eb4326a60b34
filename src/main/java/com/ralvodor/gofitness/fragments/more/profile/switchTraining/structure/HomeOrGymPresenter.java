/*
 * Empty class with no fields or methods.
 */
package com.ralvodor.gofitness.fragments.more.profile.switchTraining.structure;

public class HomeOrGymPresenter {
}
