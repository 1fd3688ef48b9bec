/*
 * Holds the system notification and the banner's icon, title, text, content intent and sticky flag
 * for one heads-up. Builder records each value as it passes it to NotificationCompat.Builder, so
 * the banner and the notification show the same content. buildHeadsUp attaches the built
 * notification.
 */
package com.selraro.merchant.view.headsup;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * One heads-up message: the system notification to post and what the floating banner shows (icon, title,
 * text, the intent a tap sends). A sticky one stays until swiped away; others slide out by themselves.
 */
public class HeadsUp {

    /**
     * Set only from this package, through setId.
     */
    private int id;

    private CharSequence title;

    private CharSequence text;

    private int icon;

    private PendingIntent contentIntent;

    private boolean sticky;

    /**
     * Stays null until buildHeadsUp runs.
     */
    private Notification notification;

    private Notification reminderNotification;

    public int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public boolean isSticky() {
        return sticky;
    }

    public Notification getNotification() {
        return notification;
    }

    public Notification getReminderNotification() {
        return reminderNotification;
    }

    /** A notification builder that also keeps what the banner shows. */
    public static class Builder extends NotificationCompat.Builder {

        private final HeadsUp headsUp = new HeadsUp();

        public Builder(Context context) {
            // The package name is passed as the notification channel id.
            super(context, context.getPackageName());
        }

        /**
         * Each override records the value for the banner before passing it on. It returns this
         * Builder, so chains keep access to setSticky and buildHeadsUp.
         */
        @Override
        public Builder setContentTitle(CharSequence title) {
            headsUp.title = title;
            super.setContentTitle(title);
            return this;
        }

        @Override
        public Builder setContentText(CharSequence text) {
            headsUp.text = text;
            super.setContentText(text);
            return this;
        }

        @Override
        public Builder setSmallIcon(int icon) {
            headsUp.icon = icon;
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setContentIntent(PendingIntent intent) {
            headsUp.contentIntent = intent;
            super.setContentIntent(intent);
            return this;
        }

        /**
         * Only narrows the return type for chaining; the banner keeps nothing from this.
         */
        @Override
        public Builder setDefaults(int defaults) {
            super.setDefaults(defaults);
            return this;
        }

        @Override
        public Builder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }

        /**
         * Affects only the banner's auto-dismiss, not the system notification.
         */
        public Builder setSticky(boolean sticky) {
            headsUp.sticky = sticky;
            return this;
        }

        public HeadsUp buildHeadsUp() {
            // Every call returns the same HeadsUp object, now holding a freshly built
            // notification.
            headsUp.notification = build();
            return headsUp;
        }
    }
}
