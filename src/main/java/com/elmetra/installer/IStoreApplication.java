/*
 * Declares an empty class with no fields or methods.
 */
package com.elmetra.installer;

public class IStoreApplication {
}
