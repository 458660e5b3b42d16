/*
 * Plain mutable result object filled by the request tasks. The request URL, type and method come
 * from the ApiRequest, and the other fields come from the JSON body's data, fail_code, status,
 * time_begin, time_cost, user_msg and meta keys.
 */
package com.brabedex.wemedia.util.net;

/**
 * Passed to the onResponse method of the ResponseCallback interface
 *
 */
public class ApiResponse {

    /**
     * Set only when a body was parsed; it stays null on the -500 path.
     */
    private Object requestTag;
    /**
     * Filled only by the POST tasks.
     */
    private String rawResponse;
    private String userMsg;
    private int requestType;
    /**
     * -500 when no JSON body was obtained; otherwise the body's status value.
     */
    private int status;
    private int failCode;
    private String timeBegin;
    private String timeCost;
    private Object data;
    /**
     * Only set when the body has a meta key, and then as its string form.
     */
    private Object meta;

    /**
     * Set only by the GET tasks; it stays 0 for POSTs.
     */
    private int requestMethod;
    private String requestUrl;

    public Object getData() {
        return data;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMeta(Object meta) {
        this.meta = meta;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public int getStatus() {
        return status;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setRequestTag(Object requestTag) {
        this.requestTag = requestTag;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public Object getMeta() {
        return meta;
    }

    public Object getRequestTag() {
        return requestTag;
    }

}
