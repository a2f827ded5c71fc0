/*
 * Declares an empty final class with no fields or methods.
 */
package com.telbera.mapus_puasa.utils;

public final class PhotoStamp$$ExternalSyntheticBackport0 {
}
