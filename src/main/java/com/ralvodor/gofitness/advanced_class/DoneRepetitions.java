/*
 * Single-method callback interface; RepetionFinish takes no arguments and returns nothing.
 */
package com.ralvodor.gofitness.advanced_class;

public interface DoneRepetitions {
	public void RepetionFinish();
}
