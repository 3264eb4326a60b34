/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package com.ralvodor.gofitness.advanced_class;

public abstract class AdvancedClassBase {
}
