/*
 * Builds a registration stat line from the given data, the client id, the literal "register" and
 * the register value, joined by pipes; the flag is ignored.
 */
package com.igexin.push.core.report;

import com.igexin.push.core.PushConfig;
import com.tencent.matrix.trace.core.MethodBeat;

public class RegisterStatFormatter implements ReportFormatter
{
    @Override
    public String format(boolean formatHelper, String baseData)
    {
        MethodBeat.i(19950);
        String result = baseData + "|" + PushConfig.clientId + "|register|" + PushConfig.registerValue;
        MethodBeat.o(19950);
        return result;
    }
}
