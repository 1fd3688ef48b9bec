/*
 * Checks that AbstractRpcExcutor.failure turns a RetrofitError into a call of onRpcException, for
 * subclasses overriding either the three-argument or the four-argument form. A server error
 * carries an RpcException as its cause, whose code and message are passed on. A network error gets
 * code 2 and a fixed message. start must come first, because its arguments become the params
 * passed with the error.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

/** How a failed Retrofit 1 request reaches the onRpcException form that a screen overrides. */
@RunWith(RobolectricTestRunner.class)
public class RpcExcutorTest {

    @Test
    public void serverErrorsAndNetworkFailuresReachEitherOverriddenForm() {
        final List<String> got = new ArrayList<>();
        AbstractRpcExcutor<String> threeArgs = new AbstractRpcExcutor<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void excute(Object... params) {
            }

            @Override
            public void onRpcException(int code, String msg, Object... params) {
                got.add(code + " " + msg + " " + params[0]);
            }
        };
        AbstractRpcExcutor<String> fourArgs = new AbstractRpcExcutor<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void excute(Object... params) {
            }

            @Override
            public void onRpcException(int code, String msg, String extraMsg, Object... params) {
                got.add(code + " " + msg + " " + extraMsg + " " + params[0]);
            }
        };
        // DwdConverter throws the server's error answer; Retrofit hands it on as the error's cause.
        RetrofitError serverError = RetrofitError.unexpectedError("/apis/x.json", new RpcException(3012, "余额不足", "recharge"));
        threeArgs.start("a");
        threeArgs.failure(serverError);
        fourArgs.start("b");
        fourArgs.failure(serverError);
        // A network failure carries no RpcException, so it gives code 2 and an empty extraMsg,
        // hence the two spaces before b. The params still hold b from the earlier start.
        fourArgs.failure(RetrofitError.networkError("/apis/x.json", new IOException("down")));
        assertEquals(Arrays.asList("3012 余额不足 a", "3012 余额不足 recharge b", "2 网络异常，请检测网络后重试!  b"), got);
    }
}
