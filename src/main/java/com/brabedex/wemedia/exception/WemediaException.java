/*
 * Checked exception for the app, with an optional detail message.
 */
package com.brabedex.wemedia.exception;

public class WemediaException extends Exception{

	public WemediaException() {}

	public WemediaException(String detailMessage) {
		super(detailMessage);
	}

}
