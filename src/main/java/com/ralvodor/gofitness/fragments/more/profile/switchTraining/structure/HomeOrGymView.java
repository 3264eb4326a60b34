/*
 * Empty interface; implementing it requires no methods.
 */
package com.ralvodor.gofitness.fragments.more.profile.switchTraining.structure;

public interface HomeOrGymView {
}
