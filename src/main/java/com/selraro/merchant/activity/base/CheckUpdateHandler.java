/*
 * Receives the update-check result on the handler's looper, offers an update when one is needed,
 * then stops the owning service.
 */
package com.selraro.merchant.activity.base;

import android.os.Handler;
import android.os.Message;

import com.selraro.merchant.model.base.spec.net.receivepack.CheckUpdateResult;
import com.selraro.merchant.model.biz.update.api.UpdateRequest;
import com.selraro.merchant.model.biz.update.manager.UpdateManager;

/**
 * Takes CheckUpdateService's answer: a needed update is offered; then the service's work is done.
 */
final class CheckUpdateHandler extends Handler {
    private final CheckUpdateService service;

    CheckUpdateHandler(CheckUpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != UpdateRequest.CHECK_UPDATE) {
            // Other messages are ignored and leave the service running.
            return;
        }
        CheckUpdateResult result = (CheckUpdateResult) msg.obj;
        if (result != null && result.isNeedUpdate()) {
            UpdateManager.getInstance().showUpdate(service, result);
        }
        // Runs for a null or no-update result too, so the service stops after every check answer.
        service.stopSelf();
    }
}
