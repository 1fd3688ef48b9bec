/*
 * Keeps one app account of the merchant account type and controls its background sync on the
 * merchant authority. ensureAccount must run first, since it alone sets the account that
 * enableSync and disableSync act on. Until then disableSync does nothing and enableSync changes
 * only the master sync switch.
 */
package com.selraro.merchant.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.selraro.merchant.R;

public class AccountSyncManager {
    private static AccountSyncManager instance = null;
    private Context context;
    private Account account = null;

    private AccountSyncManager() {
    }

    private AccountSyncManager(Context _context) {
        this.context = _context;
    }

    /**
     * Not synchronized; the context from the first call is kept for all later ones.
     */
    public static AccountSyncManager getInstance(Context _context) {
        if (instance == null) {
            instance = new AccountSyncManager(_context);
        }
        return instance;
    }

    /**
     * 确定帐户是否存在
     */
    public void ensureAccount() {
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager == null) {
            return;
        }
        Account[] accounts = accountManager.getAccountsByType("com.selraro.merchant2");
        // The first account of the type is reused. An account cached by an earlier call also
        // returns early, even when the lookup finds none, so nothing is recreated then.
        if (accounts.length > 0) {
            account = accounts[0];
        }
        if (account != null) {
            // 账户已存在
            return;
        }

        // 创建帐户
        account =
                new Account(context.getString(R.string.app_name), "com.selraro.merchant2");
        // Adds the account directly without an authenticator screen, passing the app name as the
        // password argument and no user data bundle.
        accountManager.addAccountExplicitly(account, context.getString(R.string.app_name), null);

        // Marks the account syncable, then schedules a periodic sync with an empty extras bundle;
        // the period argument is in seconds.
        ContentResolver.setIsSyncable(account, "com.selraro.merchant.authority", 1); // 帐户开启同步
        ContentResolver.addPeriodicSync(
                account,
                "com.selraro.merchant.authority",
                new Bundle(),
                60); // 设置每60秒同步一次
    }

    /**
     * 关闭账户同步
     */
    public void disableSync() {
        if (account != null) {
            ContentResolver.setSyncAutomatically(
                    account,
                    "com.selraro.merchant.authority",
                    false); // 设置指定的账号不会自动同步
        }
    }

    /**
     * 启用账户同步
     */
    public void enableSync() {
        if (account != null) {
            ContentResolver.setSyncAutomatically(
                    account,
                    "com.selraro.merchant.authority",
                    true); // 设置指定的账号可以在后台同步
        }

        // 开启自动同步
        enableMasterSyncAutomatically();
    }

    private void enableMasterSyncAutomatically() {
        // The master switch is device-wide, not just for this app, and is written only when it is
        // off.
        if (!ContentResolver.getMasterSyncAutomatically()) {
            ContentResolver.setMasterSyncAutomatically(true);
        }
    }
}
