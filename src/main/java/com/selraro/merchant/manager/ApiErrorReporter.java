/*
 * Turns one request and its outcome into a FastOrderLogItem, converts it to JSON and hands it to
 * SpiderLogAgent under the fixed seed. The report overloads only forward: the two-outcome form
 * goes to reportResponse, the response-only form to reportFailure, and the message form to
 * reportException. reportFailure is reportResponse with isError fixed to true. The method, URL and
 * body are read from the request when there is one, so a null request still logs, with those
 * fields null.
 */
package com.selraro.merchant.manager;

import com.selraro.merchant.model.base.spec.beans.FastOrderLogItem;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import retrofit.client.Request;
import retrofit.client.Response;

/**
 * Logs the fast-order calls to the take-out platforms: each report is one FastOrderLogItem (the
 * request sent and what the platform answered, or why nothing usable came back), written under
 * "fast_order_api" through SpiderLogAgent.
 */
public class ApiErrorReporter {
    private static final String SEED = "fast_order_api";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** A platform's answer; isError marks one the handler could not use. */
    public static void reportResponse(boolean isError, int platformType, Request request, Response response,
                                      byte[] responseBody) {
        // The URL comes from the request if there is one, otherwise from the response, otherwise
        // it is null. The response is used for nothing else.
        String url = request != null ? request.getUrl() : (response != null ? response.getUrl() : null);
        // Status is STATUS_ERROR when isError is true, otherwise STATUS_DEFAULT. The response
        // bytes are decoded as UTF-8, and a null array is logged as null.
        write(new FastOrderLogItem(method(request),
                isError ? FastOrderLogItem.STATUS_ERROR : FastOrderLogItem.STATUS_DEFAULT, platformType, url,
                requestBody(request), responseBody == null ? null : new String(responseBody, UTF_8)));
    }

    public static void report(boolean isError, int platformType, Request request, Response response,
                              byte[] responseBody) {
        reportResponse(isError, platformType, request, response, responseBody);
    }

    /** An answer the handler could not use. */
    public static void reportFailure(int platformType, Request request, Response response, byte[] responseBody) {
        reportResponse(true, platformType, request, response, responseBody);
    }

    public static void report(int platformType, Request request, Response response, byte[] responseBody) {
        reportFailure(platformType, request, response, responseBody);
    }

    /** A call that brought no answer, or one that failed to read: the error's message. */
    public static void reportException(int platformType, Request request, String message) {
        // The message takes the place the response body has in the other items, and the status
        // here is always STATUS_ERROR.
        write(new FastOrderLogItem(method(request), FastOrderLogItem.STATUS_ERROR, platformType,
                request == null ? null : request.getUrl(), requestBody(request), message));
    }

    public static void report(int platformType, Request request, String message) {
        reportException(platformType, request, message);
    }

    private static void write(FastOrderLogItem item) {
        // Converts the item to JSON at the moment of the report; each call writes one raw log
        // entry.
        SpiderLogAgent.reportRawLog(SEED, JsonUtils.toJson(item));
    }

    private static String method(Request request) {
        return request == null ? null : request.getMethod();
    }

    /**
     * Copies the body by writing it into a byte stream, then decodes the bytes as UTF-8. A missing
     * request or body, or an exception while writing, gives null, so a failed copy does not stop
     * the report.
     */
    private static String requestBody(Request request) {
        if (request == null || request.getBody() == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            request.getBody().writeTo(out);
            return new String(out.toByteArray(), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
