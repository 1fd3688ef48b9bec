/*
 * Builds baseData|appId|sdkVersion with no trailing pipe; for example "x" becomes
 * "x|<appId>|<sdkVersion>". The flag is ignored.
 */
package com.igexin.push.core.report;

import com.igexin.push.core.PushConfig;
import com.tencent.matrix.trace.core.MethodBeat;

public class MinimalFormatter implements ReportFormatter
{

    @Override
    public String format(boolean formatHelper, String baseData)
    {
        MethodBeat.i(19964);
        String content = baseData + "|" + PushConfig.appId + "|" + PushConfig.sdkVersion;
        MethodBeat.o(19964);
        return content;
    }
}
