/*
 * Mutable description of one API call that the request tasks read to send it and to fill the
 * ApiResponse handed to the listener.
 */
package com.brabedex.wemedia.util.net;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.brabedex.wemedia.listener.ResponseCallback;

public class ApiRequest {
    private String url;
    /**
     * Starts as an empty list, so getParams returns a non-null list unless setParams is given
     * null.
     */
    private List params = new LinkedList();
    private ResponseCallback listener;
    private Object tag;
    private int requestType;
    private int method;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setListener(ResponseCallback listener) {
        this.listener = listener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(List params) {
        this.params = params;
    }

    /**
     * Replaces params with one BasicNameValuePair per map entry, in the map's key iteration order.
     * Keys and values must be Strings or a ClassCastException is thrown, and an empty map yields
     * an empty list.
     */
    public void setParamsFromMap(Map map) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        Set<String> keys = (Set<String>) map.keySet();
        for (String key : keys) {
            params.add(new BasicNameValuePair(key, (String) map.get(key)));
        }
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public ResponseCallback getListener() {
        return listener;
    }

    public List getParams() {
        return params;
    }

    public int getMethod() {
        return method;
    }

    public Object getTag() {
        return tag;
    }

}
