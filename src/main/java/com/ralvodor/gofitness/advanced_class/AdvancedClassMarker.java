/*
 * Declares an empty abstract class that carries no state or behaviour.
 */
package com.ralvodor.gofitness.advanced_class;

public abstract class AdvancedClassMarker {
}
