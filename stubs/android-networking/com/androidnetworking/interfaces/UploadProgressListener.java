/*
 * Part of the stand-in for com.androidnetworking (see AndroidNetworking). Called on the main thread.
 */
package com.androidnetworking.interfaces;

public interface UploadProgressListener {

    void onProgress(long bytesUploaded, long totalBytes);
}
