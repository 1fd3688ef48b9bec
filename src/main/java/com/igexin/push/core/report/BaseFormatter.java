/*
 * Builds a report line from the given data followed by the app id and SDK version, each ending in
 * a pipe; the boolean flag is ignored.
 */
package com.igexin.push.core.report;

import com.igexin.push.core.PushConfig;
import com.tencent.matrix.trace.core.MethodBeat;

public class BaseFormatter implements ReportFormatter
{
    @Override
    public String format(boolean formatHelper, String baseData)
    {
        MethodBeat.i(19963);
        // For input "x" this yields "x|<appId>|<sdkVersion>|", with a trailing pipe.
        String content = baseData + "|" + PushConfig.appId + "|" + PushConfig.sdkVersion + "|";
        MethodBeat.o(19963);
        return content;
    }
}
