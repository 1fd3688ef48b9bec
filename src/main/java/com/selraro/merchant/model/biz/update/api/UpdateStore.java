/*
 * One shared store that NetClient writes to after each update check that returns a body.
 */
package com.selraro.merchant.model.biz.update.api;

import com.selraro.merchant.model.base.spec.net.NetClient;
import com.selraro.merchant.model.base.spec.net.receivepack.CheckUpdateResult;

/**
 * Keeps the last answer of the update check.
 */
public class UpdateStore implements NetClient.Store {
    private static final UpdateStore instance = new UpdateStore();

    private CheckUpdateResult result;

    public static UpdateStore getInstance() {
        return instance;
    }

    @Override
    public void save(Object result) {
        // Any other answer type is ignored, so the last CheckUpdateResult survives. getResult
        // stays null until the first check that returns a body.
        if (result instanceof CheckUpdateResult) {
            this.result = (CheckUpdateResult) result;
        }
    }

    public CheckUpdateResult getResult() {
        return result;
    }
}
