/*
 * Background task that writes a byte array to the file conf_n.pid in the app's private files
 * directory when the task manager runs it. The only submitter shown passes the bytes of a boolean
 * config value.
 */
package com.igexin.push.core.config;

import com.igexin.push.core.SdkState;
import com.igexin.push.net.BackgroundTask;
import com.igexin.push.util.FileUtil;
import com.tencent.matrix.trace.core.MethodBeat;

class ConfigFileWriteTask extends BackgroundTask {

    final SdkConfigRequest request;
    final byte[] data;

    ConfigFileWriteTask(SdkConfigRequest sdkConfigRequest, byte[] data) {
        super();
        this.request = sdkConfigRequest;
        this.data = data;
    }

    @Override // com.igexin.push.net.BackgroundTask
    protected void execute() {
        MethodBeat.i(20100);
        // The path is built when the task runs, from SdkState.context, so that context must
        // already be set by then.
        String str = SdkState.context.getFilesDir().getPath() + "/conf_n.pid";
        FileUtil.writeBytes(this.data, str, false);
        MethodBeat.o(20100);
    }
}
