/*
 * HTTP task that sends a byte body, given by the caller, to a given URL and reports the fixed type
 * code 65558 to the HTTP layer.
 */
package com.igexin.push.core.config;

import com.igexin.push.net.http.HttpTask;
import com.tencent.matrix.trace.core.MethodBeat;

public class ConfigRequest extends HttpTask {
    public ConfigRequest(String url, byte[] data) {
        super(url);
        MethodBeat.i(20084);
        setRequestData(data);
        MethodBeat.o(20084);
    }

    @Override // com.igexin.push.net.http.HttpTask
    public final int getType() {
        return 65558;
    }
}
