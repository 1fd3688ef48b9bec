/*
 * Builds a line of the given data, app id, SDK version, package name, both hosts and the alarm
 * interval, each followed by a pipe; the flag is ignored.
 */
package com.igexin.push.core.report;

import com.igexin.push.config.ServerConfig;
import com.igexin.push.core.CoreState;
import com.igexin.push.core.PushConfig;
import com.tencent.matrix.trace.core.MethodBeat;

public class ServerInfoFormatter implements ReportFormatter
{
    @Override
    public String format(boolean formatHelper, String baseData)
    {
        MethodBeat.i(19962);
        long alarmTime = CoreState.getInstance().alarmInterval;
        // a configured interval in seconds takes precedence
        if (ServerConfig.alarmSeconds > 0)
        {
            // Seconds are converted to milliseconds, so 60 becomes 60000; otherwise the core
            // state's interval is used unchanged.
            alarmTime = ServerConfig.alarmSeconds * 1000;
        }

        // The two hosts are comma-joined into one field, for example "a,b"; a null host prints as
        // "null".
        String host = ServerConfig.firstHost + "," + ServerConfig.secondHost;
        String content = baseData + "|" + PushConfig.appId + "|" + PushConfig.sdkVersion + "|" + PushConfig.packageName + "|" + host + "|" + alarmTime + "|";
        MethodBeat.o(19962);
        return content;
    }
}
