/*
 * Sends a hex-encoded request over a new TCP socket to a fixed host and port and reports the
 * reply, hex-encoded, to a callback. sendRequest wraps each call in a SendRunnable and runs it on
 * a newly created cached thread pool, so the callback runs on a worker thread. SendRunnable
 * connects, writes the decoded bytes and reads the reply in two loops under a 10 second budget. It
 * then calls back at most once, with tag and the reply on success, or with label and either an
 * empty string or "10s passed" otherwise. Each request opens and closes its own socket and
 * streams.
 */
package com.selraro.merchant.rpc;

import android.support.annotation.WorkerThread;
import android.util.Log;

import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.weldaro.phone.android.mobilesdk.common_util.thread.ExecutorUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;

public class MeiTuanSocketClient {

    /**
     * Receives the reqId, then tag on success or label on failure or timeout, then the lowercase
     * hex reply or a status string. It is invoked on the pool thread that ran the request.
     */
    public interface ResultCallback {
        @WorkerThread
        void onResult(String reqId, String tag, String result);
    }

    /**
     * Holds one request's parameters, set only by the constructor, and performs the whole blocking
     * exchange in run.
     */
    static class SendRunnable implements Runnable {

        private String host;
        private int port;
        private String reqId;
        private String tag;
        private String data;
        private String label;

        private ResultCallback callback;

        public SendRunnable(String host, int port, String reqId, String tag, String label, String data, ResultCallback callback) {
            this.host = host;
            this.port = port;
            this.reqId = reqId;
            this.tag = tag;
            this.label = label;
            this.data = data;
            this.callback = callback;
        }

        @Override
        public void run() {
            MethodBeat.i(6697);
            // Despite its name, timeout holds the start time; both read loops measure 10000 ms
            // elapsed from this moment.
            long timeout = System.currentTimeMillis();

            final int bufferSize = 1024;

            Socket socket = null;
            OutputStream out = null;
            InputStream in = null;
            ByteArrayOutputStream bos = null;

            // When data is empty the run ends before connecting, and the callback is never called.
            if (StringUtil.isEmpty(data)) {
                MethodBeat.o(6697);
                return;
            }

            try {

                // Lookup or connect failures are caught below, and each reports an empty result
                // under label.
                socket = new Socket(host, port);
                // Each blocking read waits at most 10 seconds before throwing
                // SocketTimeoutException.
                socket.setSoTimeout(10000);

                if (socket.isConnected()) {

                    out = socket.getOutputStream();
                    // data must be an even-length hex string; "0A1B" writes the two bytes 0x0A and
                    // 0x1B.
                    out.write(hexToBytes(data));
                    out.flush();

                    in = socket.getInputStream();

                    bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[bufferSize];
                    int readLen;

                    // A read shorter than 1024 bytes ends this first loop; a full chunk means more
                    // may follow.
                    while ((readLen = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, readLen);
                        //已经可以了
                        if (readLen < buffer.length) {
                            break;
                        }
                        // After a full 1024-byte chunk it waits 20 ms for more to arrive. Once 10
                        // s have passed since the start, it reports "10s passed" under label and
                        // returns; finally still closes everything.
                        Thread.sleep(20);
                        if (System.currentTimeMillis() - timeout > 10000) {
                            if (callback != null) {
                                callback.onResult(reqId, label, "10s passed");
                            }
                            return;
                        }
                    }

                    // Reads on after the first loop, as a reply may come in several short pieces;
                    // it ends at end of stream or the socket timeout.
                    try {
                    // If the first loop stopped because the stream ended, this read returns -1 at
                    // once and the loop is skipped.
                    while ((readLen = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, readLen);

                        Thread.sleep(20);
                        if (System.currentTimeMillis() - timeout > 10000) {

                            if (callback != null) {
                                callback.onResult(reqId, label, "10s passed");
                            }

                            return;
                        }
                    }
                    } catch (SocketTimeoutException e) {
                        // No further bytes arrived; the reply read so far stands.
                    }

                    // Collected bytes go to the callback under tag as lowercase hex. A reply with
                    // no bytes reports "" under label instead.
                    if (bos.size() > 0) {
                        byte[] byteArray = bos.toByteArray();
                        String result = bytesToHex(byteArray);
                        if (callback != null) {
                            callback.onResult(reqId, tag, result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(reqId, label, "");
                        }
                    }
                }
            } catch (UnknownHostException e) {
                // Each failure type reports an empty result under label, so a caller sees one
                // callback whatever went wrong after connecting began.
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(reqId, label, "");
                }
            } catch (SocketException e) {
                Log.e("Socket", "reqId为：" + reqId + "，error：" + e.getMessage());
                e.printStackTrace();

                if (callback != null) {
                    callback.onResult(reqId, label, "");
                }

            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(reqId, label, "");
                }
            } catch (Exception e) {
                // This also catches the InterruptedException from Thread.sleep and a
                // StringIndexOutOfBoundsException from hexToBytes on odd-length data.
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(reqId, label, "");
                }
            } finally {
                // Closes in reverse order of creation. An IOException from one close skips the
                // closes after it.
                try {
                    if (bos != null) {
                        bos.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The trace exit sits in finally, so it pairs with the entry on every path after
                // the empty-data check, the timeout returns included.
                MethodBeat.o(6697);
            }
        }

        /**
         * 16进制字符串转为字节数组
         *
         * @param hexString the hex string
         * @return byte[]
         */
        private static byte[] hexToBytes(String hexString) {
            // Each pair of hex digits becomes one byte. For "7f", digit 7 shifted left 4 is 112,
            // and adding 15 gives 127. Character.digit accepts either letter case.
            MethodBeat.i(6698);
            int len = hexString.length();
            byte[] bytes = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                        + Character.digit(hexString.charAt(i + 1), 16));

            }
            MethodBeat.o(6698);
            return bytes;
        }

        /**
         * byte数组转化为16进制的字符串。
         *
         * @param bytes Byte数据
         * @return 16进制的字符串
         */
        private static String bytesToHex(byte[] bytes) {
            // Masks each byte with 0xFF to get 0 to 255, so byte -1 gives "ff". The appended space
            // makes a one-digit value like "a " have length 2, which triggers the leading 0. All
            // spaces are removed at the end, so {0x0A, 0xFF} gives "0aff", and a null array yields
            // "".
            MethodBeat.i(6699);
            StringBuilder sb = new StringBuilder();
            if (bytes != null) {
                for (int i = 0; i < bytes.length; i++) {
                    String hex = Integer.toHexString(bytes[i] & 0xFF) + " ";
                    if (hex.length() == 2) {
                        hex = "0" + hex;
                    }
                    sb.append(hex);
                }
            }
            String result = sb.toString().replace(" ", "");
            MethodBeat.o(6699);
            return result;
        }
    }


    /**
     * Target address, set once in the constructor and copied into every SendRunnable.
     */
    private String host;
    private int port;

    public MeiTuanSocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void sendRequest(String reqId, String tag, String label, String data, final ResultCallback callback) {
        MethodBeat.i(6679);
        Runnable runnable = new SendRunnable(host, port, reqId, tag, label, data, callback);
        // A new cached pool is created on every call and runs only this one task, so each request
        // gets its own thread and sendRequest returns without waiting.
        ExecutorService executorService = ExecutorUtils.newCachedPool();
        executorService.execute(runnable);
        MethodBeat.o(6679);
    }
}
