/*
 * Hosts a sync adapter for the system sync framework. Each time a sync runs for the account, the
 * adapter starts the app's services and notifies observers of FlashAccountProvider's content URI.
 * One adapter is shared across the process: it is created under a lock on the first onCreate, and
 * its binder is handed out by onBind.
 */
package com.selraro.merchant.service;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import com.selraro.merchant.manager.FlashAccountProvider;

/**
 * 依赖此类是为了同步自己的账号，使其处于和系统账号管理界面的账号同步
 * <p>
 * 重新打开，在同步此账户的前提下 调用服务直接拉活
 */

public class FlashSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static FlashSyncAdapter sSyncAdapter = null;


    @Override
    public void onCreate() {
        // The lock keeps concurrent service creations from building two adapters.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new FlashSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    /**
     * Return an object that allows the system to invoke
     * the sync adapter.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // onCreate always runs before onBind in the service lifecycle, so the adapter exists here.
        return sSyncAdapter.getSyncAdapterBinder();
    }

    /*
	 * Inner class that wraps the operation. The method is called
	 * by the SyncAdapterService when initiate an operation.
	 */
    static class FlashSyncAdapter extends AbstractThreadedSyncAdapter {

        public FlashSyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras,
                                  String authority, ContentProviderClient provider,
                                  SyncResult syncResult) {
            // AbstractThreadedSyncAdapter calls this on its own background thread; notifyChange
            // passes no observer and false for network sync, so it does not request another sync.
            ServiceManager.startServices(getContext());
            getContext().getContentResolver().notifyChange(FlashAccountProvider.CONTENT_URI, null, false);
        }
    }

}
