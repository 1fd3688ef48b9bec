/*
 * Stand-in for Tiny's FileBatchCallback (com.zxy.tiny, an image compressor once on jcenter, served nowhere
 * now).
 */
package com.zxy.tiny.callback;

/** Gets the compressed files' paths in the sources' order, on the main thread. */
public interface FileBatchCallback {

    void callback(boolean isSuccess, String[] outfile);
}
