/*
 * Runnable that calls the request's listener with the request type and the stored ApiResponse; the
 * listener must be set, since run uses it without a null check.
 */
package com.brabedex.wemedia.util.net;

class GetResultRunnable implements Runnable {
    private final ApiRequest request;
    private final ApiResponse response;
    final GetRequestTask task;

    GetResultRunnable(final GetRequestTask task, final ApiRequest request, final ApiResponse response) {
        this.task = task;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        request.getListener().onResponse(request.getRequestType(), response);
    }
}
