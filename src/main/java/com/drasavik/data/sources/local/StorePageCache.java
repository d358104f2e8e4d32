/*
 * Declares an empty class with no fields or methods.
 */
package com.drasavik.data.sources.local;

public class StorePageCache {
}
