/*
 * Hosts the app's single content area and swaps one list or settings screen into it from a
 * nine-row side menu. It also keeps a notification on/off switch in the drawer in step with a
 * stored setting. onCreate binds the views, builds the menu rows and shows the Latest screen.
 * onItemClicked maps a row position to a screen and a title, and onBackPressed returns to Latest
 * before leaving. The switch sends its new value to a server through saveData, which stores it
 * only once the server confirms, so the switch ends up showing the integer stored under
 * "send_notification".
 */
package dradetro.travelportalofindia;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import dradetro.travelportalofindia.SideMenuController.SidemenuAdapter;
import dradetro.travelportalofindia.SideMenuController.SidemenuModel;
import dradetro.travelportalofindia.categories.CategoriesListFragment;
import dradetro.travelportalofindia.destination.DestinationListFragment;
import dradetro.travelportalofindia.feed.FeedListFragment;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.helper.OnItemClickListener;
import dradetro.travelportalofindia.latest.LatestListFragment;
import dradetro.travelportalofindia.moreAppList.MoreFragment;
import dradetro.travelportalofindia.partners.PartnersListFragment;
import dradetro.travelportalofindia.photos.PhotoListFragment;
import dradetro.travelportalofindia.setting.ShareFragment;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Set by the constructor, so it refers to the most recently constructed activity; getInstance
     * returns it.
     */
    public static MainActivity instance;
    Unbinder unbinder;
    ArrayList<SidemenuModel> arrList = new ArrayList<SidemenuModel>();
    SidemenuAdapter sidemenuAdapter;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.on_off_notification)
    Switch mSwNotification;
    @BindView(R.id.rvList)
    RecyclerView mRvList;
    @BindView(R.id.tvTitle)
    public TextView mTvTitle;
    @BindView(R.id.ivMenu)
    public ImageView mIvMenu;
    @BindView(R.id.ivBack)
    public ImageView mIvBack;

    public MainActivity() {
        instance = this;
    }

    /**
     * Returns the last constructed instance, constructing one only when none exists yet.
     */
    public static synchronized MainActivity getInstance() {
        if (instance == null) {
            instance = new MainActivity();
        }
        return instance;
    }

    /**
     * False while any screen other than Latest is shown, or after Rate it, so Back returns to
     * Latest instead of leaving; it starts true because onCreate opens on Latest.
     */
    boolean isFromHome = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FirebaseApp.initializeApp(this);
        Fabric.with(this, new Crashlytics());
        // Fills the @BindView fields, which stay null until then, so it must run before setClick
        // and before any use of mRvList, mTvTitle or mSwNotification. The returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);

        setClick();

        // Row order is the contract with onItemClicked: position 0 is Latest, 1 Destinations and
        // so on through 8 More, so any row inserted or reordered here must be mirrored there.
        arrList.add(new SidemenuModel(getString(R.string.latest)));
        arrList.add(new SidemenuModel(getString(R.string.destinations)));
        arrList.add(new SidemenuModel(getString(R.string.photos)));
        arrList.add(new SidemenuModel(getString(R.string.categories)));
        arrList.add(new SidemenuModel(getString(R.string.partners)));
        arrList.add(new SidemenuModel(getString(R.string.feed)));
        arrList.add(new SidemenuModel(getString(R.string.share)));
        arrList.add(new SidemenuModel(getString(R.string.rate_it)));
        arrList.add(new SidemenuModel(getString(R.string.more)));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(manager);
        // The activity is passed as the item listener, so a row tap arrives in onItemClicked with
        // that row's position.
        sidemenuAdapter = new SidemenuAdapter(this, R.layout.left_side_menu_row, arrList, this);
        mRvList.setAdapter(sidemenuAdapter);

        mTvTitle.setText(getString(R.string.latest));
        changeFragments(new LatestListFragment());

        // A stored 0 means off and any other value means on, including the 1 that the splash
        // screen stores on first launch. This runs before the listener is attached, so setting the
        // initial state sends no request.
        if (AppConstantData.getIntegerData(MainActivity.this, "send_notification") == 0) {
            mSwNotification.setChecked(false);
        } else {
            mSwNotification.setChecked(true);
        }

        mSwNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Online, the change is sent to the server and saveData's callback settles the
                // switch.
                if (AppConstantData.isConnectingToInternet(MainActivity.this)) {
                    if (isChecked) {
                        saveData(1);
                    } else {
                        saveData(0);
                    }
                } else {
                    // Offline: revert the switch to the stored setting
                    if (AppConstantData.getIntegerData(MainActivity.this, "send_notification") == 0) {
                        // Reverting calls this listener again, but it takes the same offline
                        // branch, and setChecked on an unchanged state fires nothing more.
                        mSwNotification.setChecked(false);
                    } else {
                        mSwNotification.setChecked(true);
                    }
                }
            }
        });
    }

    private void setClick() {
        mIvMenu.setOnClickListener(this);
    }

    /**
     * Replaces whatever fragment is in frame_layout without adding to the back stack, so Back is
     * handled by onBackPressed rather than by the fragment manager.
     */
    public void changeFragments(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, "NewFragmentTag");
        fragmentTransaction.commit();
    }

    /**
     * Sends onOff (1 on, 0 off) as multipart fields with the device token, a fixed device type and
     * the SDK level. On completion it stores onOff only if the JSON reply has "success" equal to
     * "yes". Example: turning the switch on with 0 stored calls saveData(1). A reply of
     * {"success":"yes"} stores 1 and the switch stays on, while a null body or any other status
     * leaves 0 stored and turns the switch back off.
     */
    public void saveData(final int onOff) {

        Ion.with(this)
                .load("POST", "https://www.app-server.example/wp-content/themes/travel-theme/app/notification_handler.php?")
                .setMultipartParameter("device_token", AppConstantData.getData(this, AppConstantData.DEVICE_TOKEN))
                .setMultipartParameter("device_type", AppConstantData.device_type)
                .setMultipartParameter("device_os", Build.VERSION.SDK_INT + "")
                .setMultipartParameter("send_notification", onOff + "").asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception ex, String result) {
                        Log.e("Response", "RES :- " + result + " EX :- " + ex);

                        try {
                            // A null result leaves the stored value untouched.
                            if (result != null) {
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("success");
                                if (status.equals("yes")) {
                                    AppConstantData.saveIntegerData(MainActivity.this, "send_notification", onOff);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or has no "success" key is not a confirmation.
                            e.printStackTrace();
                        }

                        // The switch is reset from storage on the main thread whether or not the
                        // save succeeded, and this is what undoes a rejected toggle.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (AppConstantData.getIntegerData(MainActivity.this, "send_notification") == 0) {
                                    mSwNotification.setChecked(false);
                                } else {
                                    mSwNotification.setChecked(true);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the menu icon is registered with this listener, in setClick.
        switch (view.getId()) {
            case R.id.ivMenu: {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawers();
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer is closed first, and the navigation below still runs in the same press.
        mDrawerLayout.closeDrawers();

        // Away from Latest, Back swaps Latest back in and marks home. Only from Latest does Back
        // reach the default behaviour, which finishes the activity.
        if (!isFromHome) {
            changeFragments(new LatestListFragment());
            isFromHome = true;
        } else {
            super.onBackPressed();

        }
    }

    /**
     * Positions match the order of arrList in onCreate; a position outside 0 to 8 only closes the
     * drawer.
     */
    @Override
    public void onItemClicked(int position) {

        mDrawerLayout.closeDrawers();

        if (position == 0) {
            mTvTitle.setText(getString(R.string.latest));
            changeFragments(new LatestListFragment());
            isFromHome = true;
        } else if (position == 1) {
            mTvTitle.setText(getString(R.string.destinations));
            changeFragments(new DestinationListFragment());
            isFromHome = false;
        } else if (position == 2) {
            mTvTitle.setText(getString(R.string.photos));
            changeFragments(new PhotoListFragment());
            isFromHome = false;
        } else if (position == 3) {
            mTvTitle.setText(getString(R.string.categories));
            changeFragments(new CategoriesListFragment());
            isFromHome = false;
        } else if (position == 4) {
            mTvTitle.setText(getString(R.string.partners));
            changeFragments(new PartnersListFragment());
            isFromHome = false;
        } else if (position == 5) {
            mTvTitle.setText(getString(R.string.feed));
            changeFragments(new FeedListFragment());
            isFromHome = false;
        } else if (position == 6) {
            mTvTitle.setText(getString(R.string.share));
            changeFragments(new ShareFragment());
            isFromHome = false;
        } else if (position == 7) {
            // Rate it shows a popup instead of changing screen, so the title and fragment stay as
            // they were. isFromHome still becomes false, so the next Back loads Latest even when
            // Latest is already showing.
            AppConstantData.popup_for_rating(this);
            isFromHome = false;
        } else if (position == 8) {
            mTvTitle.setText(getString(R.string.more));
            changeFragments(new MoreFragment());
            isFromHome = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        unbinder.unbind();
    }
}
