/*
 * Runnable that, when run, calls the request's listener with its request type and the stored
 * ApiResponse; the listener must be non-null, because run does not check it.
 */
package com.brabedex.wemedia.util.net;

class ActivityResultRunnable implements Runnable {
    private final ApiRequest request;
    private final ApiResponse response;
    final ActivityPostRequestTask task;

    ActivityResultRunnable(final ActivityPostRequestTask task, final ApiRequest request, final ApiResponse response) {
        this.task = task;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        request.getListener().onResponse(request.getRequestType(), response);
    }
}
