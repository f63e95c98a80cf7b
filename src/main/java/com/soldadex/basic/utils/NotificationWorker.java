/*
 * Background job that warns that a session is about to expire. doWork reads the seconds left from
 * the worker's input data. Only while the app is not in the foreground, it posts a notification
 * whose tap opens MainActivity with the session_expiring extra. The worker reports 1 in its
 * "result" output when it skipped because the app was visible, and 0 otherwise; any exception
 * turns into a failure result.
 */
package com.soldadex.basic.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soldadex.R;
import com.soldadex.basic.activity.MainActivity;

import java.text.DecimalFormat;

public class NotificationWorker extends Worker {


    public NotificationWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Creating a channel that already exists does no harm, so this runs before every notification;
     * below Android O there are no channels and nothing is done.
     */
    private void createNotificationChannel() {
        Log.e("notifier","Creating Channel For Notification");
        // Supported from Android Oreo
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("RECONNECT_NOTIFICATION", "Sharp VPN Connect", importance);
            channel.setDescription("Re-connect Notification");
            NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    private int  showExpiryNotification() {
        // STARTED or later means an activity of the process is visible, so the user is not
        // notified.
        boolean isForeground = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        Log.e("notifier","Foreground : "+isForeground);
        if(isForeground){
            return 1;
        }
         else {
            Log.e("notifier","Showed Notification");
            String formattedString = "";
            // A missing value reads as 0, and 0 or a negative count posts nothing but still
            // returns 0.
            final float secondsLeft = getInputData().getLong("worker_arg_key",0L);
             // For example, 150 seconds formats as "2.5 minutes" through the #.## pattern. 30
             // seconds falls to the next branch and prints as "30.0 seconds" because the value is
             // a float.
             if(secondsLeft >= 60f ){
                 DecimalFormat df = new DecimalFormat("#.##");
                 formattedString = "Session about to expire in "+df.format(secondsLeft/60f)+" minutes"+". Watch a short video to continue.";
                 showNotification(formattedString);
             }
             else if(secondsLeft > 0f && secondsLeft < 60f){
                formattedString = "Session about to expire in "+secondsLeft+" seconds. Watch a short video to continue.";
                showNotification(formattedString);
             }
        }
        return 0;
    }

    private void showNotification(String message){
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("session_expiring",true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras on each post.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Log.e("notifier", "Checking if Channel Enabled");
        createNotificationChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "RECONNECT_NOTIFICATION");
        builder.setSmallIcon(R.drawable.notification);
        builder.setContentTitle("Sharp VPN Session Expiring");
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        builder.setStyle(bigText);
        builder.setContentIntent(pendingIntent);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // The fixed id 100 makes each new warning replace the previous one instead of stacking.
        NotificationManagerCompat.from(getApplicationContext()).notify(100, builder.build());
        Log.e("notifier","Notified");
    }

    @Override
    public ListenableWorker.Result doWork() {

        try {
            int receivedResponse = showExpiryNotification();
            Data output = new Data.Builder()
                    .putInt("result", receivedResponse)
                    .build();

            return ListenableWorker.Result.success(output);

        } catch (Throwable throwable) {

            return ListenableWorker.Result.failure();
        }
    }
}
