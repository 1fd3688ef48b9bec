package com.selraro.lib.dpush;

import com.igexin.sdk.PushService;

/**
 * The app's own push service, handed to PushManager.initialize so the push SDK runs in it.
 */
public class DwdPushService extends PushService {
}
