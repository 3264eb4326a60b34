/*
 * An empty class with no fields or methods, so an instance carries no data beyond its type.
 */
package com.ralvodor.gofitness.callbacks;

public class StoreInited {
}
