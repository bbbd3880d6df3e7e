/*
 * Declares a final class with no fields or methods.
 */
package com.na517.util.db;

public final class HotCityMapper {
}
