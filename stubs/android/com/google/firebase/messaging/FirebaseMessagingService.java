package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service (no registry serves it). The push host starts
 * the app's messaging service, declared in the manifest for the action MESSAGING_EVENT, with one
 * intent a message whose extras are the message's data; the service hands each one to
 * onMessageReceived. There is no push service here: no token is ever refreshed. Only the members
 * the app calls.
 */
public class FirebaseMessagingService extends Service {

    /** The action that the push host's intents carry. */
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** A message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The device's push token changed. */
    public void onNewToken(String token) {
    }
}
