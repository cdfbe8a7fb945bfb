/*
 * Gathers static helpers the app's screens share. They cover string and int storage in the default
 * SharedPreferences, a network check with an optional toast, and text, time and screen size
 * checks. There is also a rating dialog that records the user's answer, and a GET request that
 * builds its query string from a JsonObject and hands the result to an OnComplete. The public
 * static fields hold values shared across screens for the life of the process.
 */
package dradetro.travelportalofindia.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;

import dradetro.travelportalofindia.R;

/**
 * Keys, shared values and helpers used across the app. Stored values live in the default
 * SharedPreferences.
 */
public class AppConstantData {

    /**
     * Preference keys; RATE_NOTHANKS and RATE_REMINDMELATER hold the answers the rating dialog
     * stores.
     */
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static final String RATE_NOTHANKS = "RATE_NOTHANKS";
    public static final String RATE_REMINDMELATER = "RATE_REMINDMELATER";
    public static final String device_type = "android";

    /**
     * Mutable process-wide values. They start empty or false and are not stored, so they are lost
     * when the process ends.
     */
    public static String post_id = "", post_id_photo = "", post_id_cat = "", post_id_detail_cat = "",
            post_id_destination = "", post_id_partners = "", web_url = "";
    public static boolean is_background = false;

    /**
     * The stored string, or "" when nothing is stored under the key.
     */
    public static String getData(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void saveData(Context context, String key, String value) {
        // commit writes to disk before returning, on the calling thread.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * The stored number, or 0 when nothing is stored under the key.
     */
    public static int getIntegerData(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void saveIntegerData(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Like isConnectingToInternet, and with showMessage a toast tells the user when offline.
     */
    public static boolean hasInternetConnectivity(Context context, boolean showMessage) {
        boolean connected = isConnectingToInternet(context);
        // Offline with showMessage false returns false without any message.
        if (!connected && showMessage) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /**
     * True for null and for text that is only white space.
     */
    public static boolean isStringNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Whole minutes from start to end, both in milliseconds.
     */
    public static long printDifference(long start, long end, Context context) {
        // Integer division drops partial minutes: start 0 and end 150000 give 2, and an end before
        // start gives a negative count. context is not used.
        return (end - start) / (60 * 1000);
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen's size class; large and xlarge pass, normal and small fail.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Asks the user to rate the app. Rate now opens the app's store page, Remind me later stores
     * the current time and No thanks stops the question for good.
     */
    public static void popup_for_rating(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String id = context.getPackageName();
                        try {
                            // The market scheme opens the store app; when nothing handles it, the
                            // catch opens the same listing in the web store.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                        }
                    }
                })
                .setNeutralButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the current date as Date.toString text, not as milliseconds.
                        saveData(context, RATE_REMINDMELATER, Calendar.getInstance().getTime().toString());
                    }
                })
                .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveData(context, RATE_NOTHANKS, "yes");
                    }
                })
                .show();
    }

    /**
     * GET of url with the parameters as its query string. The exception or the body is handed to
     * onComplete.
     */
    public static void SendHTTPRequetGETMethod(Context context, String url, JsonObject params, final OnComplete onComplete) {
        StringBuilder query = new StringBuilder();
        try {
            // Joins each parameter as key=value with & between, both URL encoded: {"q":"a
            // b","p":"2"} gives q=a+b&p=2. Values are read with getAsString, which suits JSON
            // primitives.
            for (Map.Entry<String, JsonElement> param : params.entrySet()) {
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue().getAsString(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
        // With empty params the URL still ends in ?, as in base?. The request runs asynchronously
        // and this method returns at once.
        Ion.with(context)
                .load("GET", url + "?" + query)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Passes Ion's exception and body through unchanged.
                        onComplete.onRequestComplete(e, result);
                    }
                });
    }
}
