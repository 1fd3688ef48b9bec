/*
 * Stand-in for the Getui push SDK's entry (com.igexin.sdk.PushManager). The real SDK keeps a connection to Getui's
 * push servers in its PushService and hands what arrives to the app's registered GTIntentService. No push server can
 * be had here: the stand-in keeps the registration, and deliverTransmitMessage hands a pass-through message to the
 * registered intent service as the SDK does, so a test or the start can play the push server's part.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.concurrent.atomic.AtomicLong;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private final AtomicLong nextId = new AtomicLong(1);
    private Context context;
    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK in the app's PushService subclass: the service is started, as the SDK starts it. */
    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        this.context = context.getApplicationContext();
        this.pushServiceClass = pushServiceClass;
        this.context.startService(new Intent(this.context, pushServiceClass));
    }

    /** The app's service that receives the SDK's callbacks. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context.getApplicationContext();
        this.intentServiceClass = serviceClass;
    }

    /**
     * Hands a pass-through message with this payload to a new instance of the registered intent service, on the
     * calling thread, as the SDK does when one arrives from the push server. Returns false when no intent service
     * is registered or the initialisation is missing.
     */
    public boolean deliverTransmitMessage(byte[] payload) {
        GTIntentService service = newIntentService();
        if (service == null) {
            return false;
        }
        String id = String.valueOf(nextId.getAndIncrement());
        service.onReceiveMessageData(service, new GTTransmitMessage("task" + id, "msg" + id, "payload" + id, payload));
        return true;
    }

    private synchronized GTIntentService newIntentService() {
        if (context == null || pushServiceClass == null || intentServiceClass == null) {
            Log.w(TAG, "push not initialised or no intent service registered");
            return null;
        }
        try {
            // The instance is made by reflection, so the intent service class needs a public
            // no-argument constructor, or false is returned; it never passes through Android's
            // service lifecycle: onCreate is never called, and each message gets a new one.
            GTIntentService service = intentServiceClass.newInstance();
            service.attach(context);
            return service;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot create " + intentServiceClass, e);
            return null;
        }
    }
}
