/*
 * Reads a URL's whole response body into one String using the platform default charset, dropping
 * line breaks.
 */
package com.brabedex.json;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class UrlFetcher {
	public static String fetchText(String url){
    	
    	BufferedReader reader = null;
    	String result="";
    	try {
	    	URL bURL = new URL(url);
	    	URLConnection urlConnection = bURL.openConnection();
	    	urlConnection.connect();
	    	reader = new BufferedReader(
	    	        new InputStreamReader(urlConnection.getInputStream()));
	    	for (String temp; (temp = reader.readLine()) != null;) {
	    		result+=temp;
	    	}

    	} catch (Exception e) {
    		// Any failure is printed, and whatever was read so far is returned, which is empty if
    		// connecting failed.
    		e.printStackTrace();
    	}
    	finally{
    		try {
	    		if(reader!=null){
	    			reader.close();
	    		}
    		} catch (Exception e) {
    			e.printStackTrace();
        	}
    	}
		return result;
    }
}
