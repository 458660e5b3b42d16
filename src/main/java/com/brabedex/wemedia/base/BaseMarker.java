/*
 * Declares no fields or methods and carries no state.
 */
package com.brabedex.wemedia.base;

public class BaseMarker {

}
