/*
 * Fetches the IDC configuration and applies it. The response is Base64-decoded, decrypted, stored
 * and loaded, and then the JSON array given at construction becomes the saved and active IDC URL
 * list. A failure timestamp in SettingsStore tracks the outcome: it is set to the current time on
 * a failed request or failed handling and reset to zero after a successful load.
 */
package com.igexin.push.core.config;

import com.igexin.base.common.log.Logger;
import com.igexin.base.crypto.CryptoUtils;
import com.igexin.push.config.ConfigStore;
import com.igexin.push.config.IdcConfigLoader;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.action.IdcUrlHelper;
import com.igexin.push.core.storage.SettingsStore;
import com.igexin.push.net.http.HttpTask;
import com.igexin.push.util.Base64Util;
import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONArray;

public class IdcConfigRequest extends HttpTask {

    /**
     * Static, so every instance shares it; the most recently constructed request decides which URL
     * list any response saves.
     */
    public static JSONArray idcConfig;

    @Override // com.igexin.push.net.http.HttpTask
    public int getType() {
        return 0;
    }

    public IdcConfigRequest(String str, JSONArray jsonArray) {
        super(str);
        MethodBeat.i(20091);
        setIdcConfig(jsonArray);
        MethodBeat.o(20091);
    }

    @Override // com.igexin.push.net.http.HttpTask
    public void onFailure(Exception exc) {
        MethodBeat.i(20092);
        SettingsStore.getInstance().setIdcConfigFailedTime(System.currentTimeMillis());
        Logger.log("-> get idc config " + exc.toString());
        MethodBeat.o(20092);
    }

    public void setIdcConfig(JSONArray jsonArray) {
        idcConfig = jsonArray;
    }

    @Override // com.igexin.push.net.http.HttpTask
    public void onResponse(byte[] data) {
        MethodBeat.i(20093);
        // A null body is ignored and leaves the failure timestamp as it was.
        if (data != null) {
            try {
                // the response body is encoded, then encrypted
                byte[] decrypted = CryptoUtils.decrypt(Base64Util.decode(data, 0));
                String str = new String(decrypted);
                Logger.log("->get idc config server resp data : " + str);
                ConfigStore.getInstance().saveIdcConfigResponse(str);
                // The raw response is already saved before loading; if loading throws, the catch
                // records a failure and the URL list is not replaced.
                IdcConfigLoader.load(str, true);
                SettingsStore.getInstance().setIdcConfigFailedTime(0L);
                // A null idcConfig throws here, which also lands in the catch and marks a failure.
                ConfigStore.getInstance().saveIdcConfigUrls(idcConfig.toString());
                SDKUrlConfig.setIdcConfigUrl(IdcUrlHelper.toUrlConfig(idcConfig));
            } catch (Exception e) {
                SettingsStore.getInstance().setIdcConfigFailedTime(System.currentTimeMillis());
                // The trace exit is recorded before rethrowing so entry and exit stay paired, and
                // the exception then reaches the caller of onResponse.
                MethodBeat.o(20093);
                throw e;
            }
        }
        MethodBeat.o(20093);
    }
}
