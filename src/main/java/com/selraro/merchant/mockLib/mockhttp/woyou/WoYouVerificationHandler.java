/*
 * Receives the reply to the asynchronous verification-code request. A 200 body is parsed with
 * fastjson, ignoring unmatched fields, but the parsed value is not kept, and the failure callback
 * only prints.
 */
package com.selraro.merchant.mockLib.mockhttp.woyou;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.selraro.merchant.mockLib.mockhttp.AsyncHttpResponseHandler;

import retrofit.client.Header;
import retrofit.client.Response;

public class WoYouVerificationHandler extends AsyncHttpResponseHandler {

    @Override
    public void handle(Response response, int responseCode, Header[] headers, byte[] response_body) {
        if (responseCode == 200) {
            try {
                // A parse failure is caught and dropped, so a bad body prints nothing.
                JSON.parse(response_body, new Feature[]{Feature.IgnoreNotMatch});
                System.out.println("responseBody");
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void handle(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        System.out.println("");
    }
}
