/*
 * Handles JPush broadcasts. Each intent is logged together with its extras. When the user taps a
 * notification, the receiver opens a screen chosen from the stored user id and the push's extra
 * JSON. Registration, rich-push callback and connection-change actions are only logged, a received
 * notification only has its id recorded, and custom messages go to processCustomMessage. The
 * fields type, redirect_id and notifactionId hold values from earlier handling on the same
 * instance. sendNotification reads those fields to post a notification that opens PerCenter.
 */
package com.selnolin.uututorteacher.myjpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.selnolin.uututorteacher.ui.personcenter.PerCenter;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.ui.login.Login_Activity;
import com.selnolin.uututorteacher.ui.myclass.MyClass;
import com.selnolin.uututorteacher.ui.personcenter.MessageList;
import com.selnolin.uututorteacher.utils.ActivityStack;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";
    private int Flag;
    /**
     * Id from the last NOTIFICATION_RECEIVED broadcast handled by this instance; 0 until one
     * arrives.
     */
    int notifactionId = 0;
    /**
     * type and redirect_id are filled from a tapped notification's extra JSON. A key missing from
     * the JSON leaves the earlier value in place; on a fresh instance that value is "".
     */
    String type = "";
    String redirect_id = "";

    /**
     * Compares the action with each JPush constant in turn, so exactly one branch runs. Expects
     * the intent to carry extras, because bundle is used before any branch.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LgU.d("bundle\n" + bundle.toString());
        Log.d(TAG, "----------1------------------[MyReceiver] onReceive-----" + intent.getAction() + ", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "---------2-------------------[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "======================3========  [MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "======================4 =========  [MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the id key is absent.
            notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "----------5------------------[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "-----------6-----------------[MyReceiver] 用户点击打开了通知");
            LgU.d(TAG, "bundle\n" + bundle.toString());
            bundle.getString(JPushInterface.EXTRA_MESSAGE);
            // The "0" default treats a device with no stored id as logged out, and so does an
            // empty stored id.
            String user_id = PreferencesUtils.getString(context, "user_id", "0");
            Intent i = new Intent();
            if (TextUtils.isEmpty(user_id) || user_id.equals("0")) {
                i.setClass(context, Login_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须有,不然跳不进去
                // Login is started only when ActivityStack does not already hold a Login_Activity,
                // so repeated taps do not stack login screens.
                if (!ActivityStack.getScreenManager().isContainsActivity(Login_Activity.class)) {
                    context.startActivity(i);
                }
            } else {

                try {
                    // A null or malformed extra throws here and lands in the catch, which sets
                    // both fields to "0". Example: {"type":"2","redirect_id":"15"} gives type "2"
                    // and redirect_id "15". {"redirect_id":"15"} leaves type at its earlier value,
                    // and on a fresh instance that "" falls to the default branch.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    LgU.d(TAG, "--------------0 openNotification--------------  ||" + json.toString());
                    if (json.has("redirect_id")) {
                        redirect_id = json.getString("redirect_id");
                    }

                    if (json.has("type")) {
                        type = json.getString("type");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    redirect_id = "0";
                    type = "0";
                }

                // Read once before the switch; each branch compares it with MessageList and looks
                // up the current activity again to finish it.
                Activity currentactivity = ActivityStack.getScreenManager().currentActivity();

                // Type "2" opens MyClass with the extra Type "1". "0", "1", "3", "4", "5" and
                // every other value open MessageList. In each branch, a MessageList on top of the
                // stack is finished before the new activity starts, so a tap while reading
                // messages replaces that screen rather than stacking a second one.
                switch (type) {
                    case "0":
                        Intent intent1 = new Intent(context, MessageList.class);
                        // NEW_TASK is required because this context belongs to a receiver, not to
                        // an activity.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (currentactivity instanceof MessageList) {
                            ActivityStack.getScreenManager().currentActivity().finish();
                        }
                        context.startActivity(intent1);
                        break;
                    case "1":
                        intent1 = new Intent(context, MessageList.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (currentactivity instanceof MessageList) {
                            ActivityStack.getScreenManager().currentActivity().finish();
                        }
                        context.startActivity(intent1);
                        break;
                    case "2":
                        intent1 = new Intent(context, MyClass.class);
                        intent1.putExtra("Type", "1");
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (currentactivity instanceof MessageList) {
                            ActivityStack.getScreenManager().currentActivity().finish();
                        }
                        context.startActivity(intent1);
                        break;
                    case "3":
                        intent1 = new Intent(context, MessageList.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (currentactivity instanceof MessageList) {
                            ActivityStack.getScreenManager().currentActivity().finish();
                        }
                        context.startActivity(intent1);
                        break;
                    case "4":
                        intent1 = new Intent(context, MessageList.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (currentactivity instanceof MessageList) {
                            ActivityStack.getScreenManager().currentActivity().finish();
                        }
                        context.startActivity(intent1);
                        break;
                    case "5":
                        intent1 = new Intent(context, MessageList.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (currentactivity instanceof MessageList) {
                            ActivityStack.getScreenManager().currentActivity().finish();
                        }
                        context.startActivity(intent1);
                        break;
                    default:
                        intent1 = new Intent(context, MessageList.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (currentactivity instanceof MessageList) {
                            ActivityStack.getScreenManager().currentActivity().finish();
                        }
                        context.startActivity(intent1);
                        break;
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "------------7----------------[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "-------------8---------------[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "--------------9--------------[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds the notification from the type, redirect_id and notifactionId fields left by earlier
     * broadcasts. It posts under id num, so a later call with the same num replaces the shown
     * notification.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void sendNotification(Context context, String message, int num) {
        NotificationManager notifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A notification is posted only when type is set and not "0". Tapping it opens
        // PerCenter with the redirect id, the type and the notification id as extras.
        if (!TextUtils.isEmpty(type) && !type.equals("0")) {
            Intent i = new Intent();
            i.setClass(context, PerCenter.class);
            i.putExtra("JPush_redirect_id", redirect_id);
            i.putExtra("JPush_Type", type);
            i.putExtra("NotifyID",notifactionId);
            LgU.d("jpush-", "-----------sendNotification------JPush_OrderId---------------------" + type);
            // CLEAR_TOP reuses an existing PerCenter by closing the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is a random value from 0 to 9999; for example, 0.4231 gives 4231.
            // Distinct codes give distinct PendingIntents, so each keeps its own extras. Two calls
            // that draw the same code with otherwise equal intents share one PendingIntent, and
            // because the flags are 0 the earlier extras stay in it.
            PendingIntent pi = PendingIntent.getActivity(context, (int) (Math.random() * 10000), i, 0);

            // Notification.Builder.build needs API 16, which is why this method and onReceive
            // carry the RequiresApi annotation.
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker("您有一条消息")
                    .setContentTitle("领帮教育")
                    .setContentText("您有一条新的消息提醒！")
                    .setContentIntent(pi)
                    .build();
            // AUTO_CANCEL removes the notification from the tray once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notifyMgr.notify(num, notification);
        }
    }

    //打印所有的 intent extra数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra. The notification id is read as an int,
        // the connection flag as a boolean, and every other key as a string. The extra JSON is
        // expanded into one line per JSON key; for example, {"type":"2"} adds "value: [type - 2]"
        // under the extra's key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                LgU.d(TAG, "--------------10--------------  ||" + sb.toString());
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                LgU.d(TAG, "--------------11--------------  ||" + sb.toString());
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds no line, only an info log.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    LgU.d(TAG, "--------------12--------------  ||" + json.toString());
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                        LgU.d(TAG, "--------------13--------------  ||" + json.toString());
                    }

                } catch (JSONException e) {
                    // Malformed JSON is logged, and the remaining bundle keys are still printed.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Bundle.getString returns null for a value that is not a string, so such values
                // print as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                LgU.d(TAG, "--------------14--------------  ||" + sb.toString());
            }
        }
        return sb.toString();
    }


    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
