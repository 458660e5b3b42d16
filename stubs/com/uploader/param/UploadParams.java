// Stand-in for the cloud-upload SDK's extra-parameters object passed with each upload. The
// decompiled code names this one type four ways: com.fileupload.param.UploadParams,
// com.upload.callback.UploadCallback, com.cloudstorage.upload.UploadCallback and
// com.uploader.listener.UploadListener. The app sets nothing on it.
package com.uploader.param;

public class UploadParams {
}
