/*
 * Posts notifications that open PrireRoActivity when tapped, and adds helpers for notification
 * ids, running an app script and rebuilding strings from in-class tables. sendNotification rejects
 * a null message and has buildNotification pack the event data into a Bundle. createBuilder then
 * makes a builder whose PendingIntent carries that Bundle, and notify posts the built Notification
 * under an id taken from the extra key. On Oreo and later, notify first creates the notification's
 * channel. Building and posting both read MainApplication.instance, so the application object must
 * already exist.
 */
package com.prirero.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.samsara.beyond23.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.content.MessageInfo;

import java.util.Arrays;
import java.util.Random;

import app.DeviceUtils;
import o.DecoderState;
import o.MainApplication;
import o.ServiceLocator;
import shared.ErrorLogger;

/**
 * Singleton reached through getInstance; the static helpers take MainApplication.instance as
 * their context, so they need the application object to exist already.
 */
public final class NotificationHelper {
    /**
     * Character table read only by decode, which XORs every entry before using entries as lookups.
     */
    private static char[] ENCODED_CHARS = new char[]{'\u8be7', '\u8bf0', '\u8bfa', '\u8bf4', '\u8bf1', '\u8bff', '\u8bb0',
            '\u8bf5', '\u8bd5', '\u8b0f', '\u8b0a', '\u8bfb', '\u8bf3', '\u8bc5', '\u8bf2', '\u8be5', '\u8bfd',
            '\u8bf6', '\u8bd4', '\u8bc7', '\u8b08', '\u8bea', '\u8bfe', '\u8b0b'};
    /**
     * USE_BYTES is tested before this flag, so this flag matters only while USE_BYTES is false.
     */
    private static boolean USE_CHARS = true;
    /**
     * Combined with the long constant in decode to form the mask subtracted from each looked-up
     * char.
     */
    private static int offset = -1125217402;
    private static boolean USE_BYTES = true;
    private static String LOG_TAG = "NotificationHelper";

    public static final int KEY = 66;
    /**
     * Step values read by decodeBytes, starting at index 41 minus its key argument.
     */
    public static byte[] ENCODED_BYTES = {52, 123, -105, -60, 17, -6, 18, 1, -2, -1, -50, 57, 16, 3,
            10, -11, 13, 10, -66, 25, 48, 3, 10, -11, 23, 0, -1,
            5, 13, 10, -7, 15, 9, -45, 29, 22, -7, -33, 48, -7,
            5, -5, 25, -17, -47, 66, -7, 17, -3, -53, 41,
            42, -2, 5, -11, 12};

    private NotificationHelper() {

    }

    /**
     * The holder class is initialised on the first call, and the JVM's class initialisation
     * guarantees exactly one INSTANCE even under concurrent calls.
     */
    public static NotificationHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A non-empty extraKey gives a stable id, so a second notification with the same key replaces
     * the first. A null or empty key falls back to a time-based id.
     */
    public final void sendNotification(final String extraKey, final MessageInfo msgInfo,
                                 final AppScriptInfo script, TargetEventInfo eventInfo) {

        // A null message only logs and returns, so nothing is built or posted.
        if (msgInfo == null) {
            ErrorLogger.logError(LOG_TAG, "Message is required for notification.",
                    new IllegalArgumentException("Message is null"));
            return;
        }

        final NotificationCompat.Builder builder =
                buildNotification(msgInfo, script, eventInfo);
        Notification notification = builder.build();
        Integer extraKeyHash = !TextUtils.isEmpty(extraKey)
                ? Integer.valueOf(extraKey.hashCode()) : null;
        notify(extraKeyHash, notification);
    }

    /**
     * Hashes the ordered pair, so ("a","b") and ("b","a") normally differ, and a null element
     * contributes 0.
     */
    public static int hashPair(String key, String value) {
        return Arrays.hashCode(new String[]{key, value});
    }

    public static void notify(Integer id, Notification notification) {
        if (notification == null) {
            return;
        }

        if (id == null) {
            // The cast binds before %, so the truncated millisecond value, possibly negative, is
            // reduced modulo MAX_VALUE; a truncated value of -5 stays -5.
            id = (int) System.currentTimeMillis() % Integer.MAX_VALUE;
        }

        final NotificationManager notificationManager = (NotificationManager) MainApplication.instance
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (DeviceUtils.isAtLeastOreo()) {
            String channelId = notification.getChannelId();
            // The channel's id and its visible name are both the notification's channel id, which
            // createBuilder took from MainApplication.getChannelId.
            NotificationChannel channel = new NotificationChannel(channelId,
                    notification.getChannelId(),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(id, notification);
    }

    public static MainApplication getContext() {
        return MainApplication.instance;
    }

    private NotificationCompat.Builder buildNotification(final MessageInfo msgInfo,
                                                          final AppScriptInfo script,
                                                          final TargetEventInfo eventInfo) {
        Bundle bundle = null;

        // Extras are attached only for event notifications; without eventInfo the tap opens the
        // activity with no extras.
        if (eventInfo != null) {
            bundle = new Bundle();
            bundle.putString("event_id", eventInfo.getEventId());
            bundle.putString("person_id", eventInfo.getPersonId());
            bundle.putSerializable("app_script", script);
            bundle.putSerializable("message_info", msgInfo);
        }

        // HIGH priority means createBuilder adds the vibration pattern but no sound.
        return createBuilder(Priority.HIGH,
                msgInfo.getTitle(), msgInfo.getBody(), bundle);
    }


    /**
     * Returns a notification builder with the given priority.
     */
    public static NotificationCompat.Builder createBuilder(final Priority priority,
                                                            final String title, final String desc,
                                                            final Bundle bundle) {
        // Needs the application instance for the Intent, the PendingIntent and the channel id.
        MainApplication context = MainApplication.instance;

        final Intent contentIntent = new Intent(context, PrireRoActivity.class);
        contentIntent.setAction("com.prirero.android.notification");

        if (bundle != null) {
            contentIntent.putExtras(bundle);
        }

        // reuse the running activity instead of stacking a new one
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A random request code keeps each notification's PendingIntent distinct, so one
        // notification's extras do not overwrite another's. FLAG_CANCEL_CURRENT drops any existing
        // match before creating the new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                new Random().nextInt(Integer.MAX_VALUE), contentIntent, PendingIntent
                        .FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                MainApplication.instance.getChannelId())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(desc)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.android_notification_icon_prirero)
                .setTicker(desc)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(desc))
                .setChannelId(MainApplication.instance.getChannelId())
                .setWhen(System.currentTimeMillis());

        // Only MAX adds the default notification sound. Only HIGH adds vibration: wait 200 ms,
        // vibrate 200, pause 200, vibrate 200. DEFAULT and LOW get neither.
        builder.setPriority(priority.level);
        if(priority.level==Priority.MAX.level){
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }else  if(priority.level==Priority.HIGH.level){
            builder.setVibrate(new long[]{200, 200, 200, 200});
        }
        return builder;
    }

    /**
     * A null script throws. A parameter is stored only when both name and value are non-null.
     * Executor failures are logged and not rethrown to the caller.
     */
    public static void executeScript(final AppScriptInfo appScript, final String name,
                              final Object value) {

        if (appScript == null)
            throw new RuntimeException();
        else {
            if (name != null && value != null)
                appScript.getParams().put(name, value);

            try {
                ServiceLocator.appScriptsExecutor().executeAppScript(appScript);
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

        }
    }

    /**
     * Returns null for a null or empty string, matching the id rule inside sendNotification.
     */
    public static Integer hashOf(String extra) {
        Integer id = null;
        if(!TextUtils.isEmpty(extra)){
            id = extra.hashCode();
        }
        return id;
    }

    /**
     * Wraps the pre-Oreo Notification.PRIORITY_* constants, and createBuilder compares by level.
     */
    public enum Priority{
        MAX (Notification.PRIORITY_MAX),
        HIGH(Notification.PRIORITY_HIGH),
        DEFAULT(Notification.PRIORITY_DEFAULT),
        LOW(Notification.PRIORITY_LOW);

        Priority(int notificationPriority){
            this.level = notificationPriority;
        }

        final int level;

    }
    static final class InstanceHolder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    // Decodes a string through the char table into args[0], reading the indices in reverse order.
    public static void decode(byte[] encoded_bytes, int delta, char[] encoded_chars, int[] encoded_var,
                              Object[] args) {
        // Its length and index fields act as the loop bound and counter in every branch.
        DecoderState state = new DecoderState();
        char[] table = ENCODED_CHARS;
        if(table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for(int position = 0; position < tableLength; position++) {
                // Casting to int and then char keeps only the low 16 bits of the long, so each
                // entry is XORed with those bits.
                decodedTable[position] = (char) (int) (table[position] ^ 0x2151ec62bcee8a8aL);
            }
            table = decodedTable;
        }
        int mask = (int) (0x2151ec62bcee8a8aL ^ offset);
        // Selects the input array. Byte values index the table at value plus delta, while char and
        // int values index it at value minus delta. Every branch reads its input backwards, so for
        // three inputs result[0] comes from input[2].
        if(USE_BYTES) {
            state.length = encoded_bytes.length;
            char[] result = new char[state.length];
            state.index = 0;
            while(state.index < state.length) {
                result[state.index] =
                  (char)(table[encoded_bytes[state.length - 1 - state.index] + delta] - mask);
                state.index++;
            }
            args[0] = new String(result);
        }
        else if(USE_CHARS){
            state.length = encoded_chars.length;
            char[] result = new char[state.length];
            state.index = 0;
            while(state.index < state.length) {
                result[state.index] = (char)(table[encoded_chars[state.length - 1 - state.index] - delta] - mask);
                state.index++;
            }
            args[0] = new String(result);
        }
        else {
            state.length = encoded_var.length;
            char[] result = new char[state.length];
            state.index = 0;
            while(state.index < state.length) {
                result[state.index]
                  = (char)(table[encoded_var[state.length - 1 - state.index] - delta] - mask);
                state.index++;
            }
            args[0] = new String(result);
        }
    }

    // Decodes a run of ENCODED_BYTES as cumulative offsets into args[0].
    public static void decodeBytes(byte key, byte i, short delta, Object[] args) {

        byte[] encoded = ENCODED_BYTES;
        // With i = 1 this gives 16 output bytes. The first byte is written before the count is
        // checked, so length must be at least 1.
        int length = 23 - i * 7;
        int position = 41 - key;
        // The first output byte is 106 minus delta, and each later byte is the previous one plus
        // the next step minus 4; a step of 10 adds 6.
        int value = 106 - delta;
        byte[] result = new byte[length];
        int index;
        if(encoded==null){
            int next = position;
            next++;
            index = 0;
            value = length + position - 4;
            position = next;
        } else {
            index = 0;
        }
        while(true) {
            result[index] = (byte) value;
            if (++index == length) {
                // The high-byte form of the String constructor maps each byte to the char (byte &
                // 0xff).
                args[0] = new String(result, 0);
                return;
            }
            byte step = encoded[position];
            position++;
            value = value + step - 4;
        }
    }
}
