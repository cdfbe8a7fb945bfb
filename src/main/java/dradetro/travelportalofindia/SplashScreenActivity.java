/*
 * Shows a splash layout for three seconds, then opens MainActivity and finishes itself. While it
 * waits, it initialises Firebase and Crashlytics and asks Firebase for the device's instance
 * token. It stores that token under DEVICE_TOKEN for MainActivity's notification requests and
 * turns notifications on by default on first launch. The token arrives asynchronously, so it may
 * be stored after MainActivity has already opened.
 */
package dradetro.travelportalofindia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.fabric.sdk.android.Fabric;

import dradetro.travelportalofindia.helper.AppConstantData;

public class SplashScreenActivity extends Activity {

    Runnable runnable;
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        FirebaseApp.initializeApp(this);
        Fabric.with(this, new Crashlytics());

        try {
            FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
            // Only a success listener is attached, so a failed lookup leaves the stored token as
            // it was.
            instanceID.getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    try {
                        String refreshedToken = instanceIdResult.getToken();
                        AppConstantData.saveData(SplashScreenActivity.this, AppConstantData.DEVICE_TOKEN, refreshedToken);
                        Log.d("Fabric", "Refreshed token received");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // First launch: notifications are on by default
        if (AppConstantData.getData(SplashScreenActivity.this, "isFirst").equals("")) {
            // An empty "isFirst" marks a first launch. Saving "No" makes this branch run once, so
            // a later choice to turn notifications off is not overwritten.
            AppConstantData.saveData(SplashScreenActivity.this, "isFirst", "No");
            AppConstantData.saveIntegerData(SplashScreenActivity.this, "send_notification", 1);
        }

        mHandler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                finish();
            }
        };
        // The runnable is kept in a field so that onDestroy can remove it.
        mHandler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early, with Back, cancels the pending start of MainActivity.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Phones are locked to portrait; tablets keep the default orientation and only log.
        if (AppConstantData.isTablet(this)) {
            Log.v("tab", "tab");
        } else {
            Log.v("phone", "phone");

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
