/*
 * Declares a public type with no fields or methods, so its instances carry no state.
 */
package com.brabedex.wemedia.info;

public class PrivateLetterInfo {
}
