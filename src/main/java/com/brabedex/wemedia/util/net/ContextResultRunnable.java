/*
 * Runnable whose run forwards the stored ApiResponse to the request's listener under the request's
 * type; it requires a non-null listener, because run does not check for one.
 */
package com.brabedex.wemedia.util.net;

class ContextResultRunnable implements Runnable {
    private final ApiRequest request;
    private final ApiResponse response;
    final ContextGetRequestTask task;

    ContextResultRunnable(final ContextGetRequestTask task, final ApiRequest request, final ApiResponse response) {
        this.task = task;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        request.getListener().onResponse(request.getRequestType(), response);
    }
}
