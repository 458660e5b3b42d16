/*
 * Declares an empty public class with no fields or methods.
 */
package com.group.video;

public class PlaceholderHolder {
}
