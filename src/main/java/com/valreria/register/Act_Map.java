/*
 * Portrait map screen on which the user picks a location; the point goes back to the caller as
 * lat, lng and a geocoded street text. Control flows from onCreate through the GPS check, which
 * may show a dialog, or through the coarse-location permission step. From there it goes to
 * showMapFragment, then onMapReady, which builds and connects the location client, then
 * onConnected, and finally one handled onLocationChanged. The listener classes in this package
 * read and write the package-visible fields map, currentMarker and selectedLatLng, which hold the
 * one marker on screen and the point the confirm button returns. map is assigned before the client
 * is built, so the client callbacks can use it.
 */
package com.valreria.register;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.ContextHelper;
import com.valreria.register.dialog.PermissionDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Act_Map extends android.support.v7.app.AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    Context context;
    LocationRequest locationRequest;
    GoogleApiClient apiClient;
    GoogleMap map;
    SupportMapFragment mapFragment;
    /**
     * This is the only marker on screen; every path that places a marker first removes this one
     * and then replaces it.
     */
    Marker currentMarker;
    AppSettings settings;
    AppSettings configHelper;
    /**
     * This request code ties requestPermissions to the matching case in
     * onRequestPermissionsResult.
     */
    private final int locationPermissionRequestCode = 124;
    Typeface textTypeface;
    Typeface awesomeTypeface;
    Typeface materialTypeface;
    /**
     * This is the point returned on confirm. It stays null until an intent extra, a location fix,
     * a map tap or the my-location button sets it. Once it is set, later fixes reuse it instead of
     * the device position.
     */
    LatLng selectedLatLng = null;
    /**
     * Replaces the support action bar's content with the actionbar_main layout. The right side
     * gets a back icon and label that call onBackPressed; the left side gets a map icon and the
     * screen title. It reads settings and all three typefaces, so onCreate must set them before
     * calling it.
     */
    private void setupActionBar(){
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = getLayoutInflater();
        View mContentView = mInflater.inflate(R.layout.actionbar_main, null);
        getSupportActionBar().setCustomView(mContentView);
        // The custom view sits inside the Toolbar, so its parent is that Toolbar; zeroing its
        // insets lets the view span the full width.
        android.support.v7.widget.Toolbar parent=(android.support.v7.widget.Toolbar)mContentView.getParent();

        parent.setContentInsetsAbsolute(0,0);

        TextView txt_title=(TextView)mContentView.findViewById(R.id.textView_title_actionbar);
        txt_title.setText("عضویت");
        txt_title.setTypeface(textTypeface);
        txt_title.setTextSize(15);
        txt_title.setVisibility(View.GONE);

        TextView txt_right_icon=(TextView)mContentView.findViewById(R.id.textview_menu_right_icon);
        TextView txt_right_title=(TextView)mContentView.findViewById(R.id.textView_menu_right_title);

        txt_right_title.setText(getResources().getString(R.string.back));
        txt_right_title.setTypeface(textTypeface);
        txt_right_title.setTextColor(Color.parseColor(settings.getTextColor()));

        txt_right_icon.setText(getResources().getString(R.string.material2_back));
        txt_right_icon.setTypeface(materialTypeface);
        txt_right_icon.setTextColor(Color.parseColor(settings.getTextColor()));

        LinearLayout linearLayout_right = (LinearLayout) mContentView.findViewById(R.id.linearLayout_right_icon);
        linearLayout_right.setOnClickListener(new BackClickListener(this));


        TextView txt_left_icon=(TextView)mContentView.findViewById(R.id.textview_menu_left_icon);
        TextView txt_left_title=(TextView)mContentView.findViewById(R.id.textView_menu_left_title);

        txt_left_title.setText(getResources().getString(R.string.register_act_map_title));
        txt_left_title.setTypeface(textTypeface);
        txt_left_title.setTextColor(Color.parseColor(settings.getTextColor()));

        txt_left_icon.setText(getResources().getString(R.string.material_map));
        txt_left_icon.setTypeface(awesomeTypeface);
        txt_left_icon.setTextColor(Color.parseColor(settings.getTextColor()));




        // Color.parseColor throws IllegalArgumentException if a stored colour string cannot be
        // parsed, and this applies to every colour read from settings here.
        mContentView.setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(settings.getPrimaryColor())));
    }

    /**
     * Shown when the GPS provider is off. Its callback either opens system settings or continues
     * with the permission step, so the map can still be reached without GPS.
     */
    private void showGpsDialog() {
        PermissionDialog pdlg = new PermissionDialog(this, new PermissionDialogCallback(this), "موقعیت یاب دستگاه را روشن کنید.", "تنظیمات گوشی", "انصراف");
        pdlg.show();
    }

    /**
     * The fragment is declared in act_map; getMapAsync calls onMapReady later on the main thread,
     * and the location client is built there.
     */
    private void showMapFragment() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.act_map_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * This step gates the map. From API 23 on, it shows the map at once when coarse location is
     * already granted; otherwise it asks for the permission and leaves the decision to
     * onRequestPermissionsResult. Below API 23 it shows the map directly. It is called from
     * onCreate, from the GPS dialog's cancel and from onActivityResult.
     */
    final void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();

            List<String> permissionsList = new ArrayList<>();


            if (!checkAndAddPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION))
                permissionsNeeded.add("ACCESS_COARSE_LOCATION");

            // The list holds the permission exactly when it is not yet granted, so only its size
            // decides between asking and showing the map.
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), locationPermissionRequestCode);
            } else {
                showMapFragment();
            }
        } else {
            showMapFragment();
        }
    }

    /**
     * Registers this activity for connection callbacks and failures and adds the location services
     * API; connect is called separately, at the end of onMapReady.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on the result code, not the request code. RESULT_CANCELED, for example
        // from the settings screen the GPS dialog opened, leads back to the permission step; other
        // results leave the screen unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            case Activity.RESULT_CANCELED:
                requestLocationPermission();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // the location updates and the client hold this screen: release them with it
        if (apiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onConnected(Bundle bundle) {
        // The last known location can be null; then no marker is placed here and the update
        // requested below places it.
        Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (currentLocation != null) {
            MarkerOptions options = new MarkerOptions();

            // A point from the intent takes priority: the device position only fills
            // selectedLatLng when nothing was chosen yet.
            if(selectedLatLng==null){
                selectedLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                options.position(selectedLatLng);
                options.title("موقعیت جاری");
                options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            }
            else{
                options.position(selectedLatLng);
                options.title("");
                options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            }





            currentMarker = map.addMarker(options);


        }
        // The map listeners are set only once the client connects, so taps made before that do not
        // move the marker.
        map.setOnMapClickListener(new MapClickListener(this));
        map.setOnMyLocationButtonClickListener(new MyLocationClickListener(this));
        // Asks for updates every 5 s, no faster than every 3 s, at balanced power;
        // onLocationChanged removes the request after handling an update.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "onConnectionFailed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "onConnectionSuspended", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = Act_Map.this;

        ContextHelper contextHelper = new ContextHelper(context);
        // The context is replaced by the helper's context before AppSettings reads from it; the
        // same helper also supplies the layout direction below.
        context = contextHelper.getContext();

        //SET PREF
        settings=new AppSettings(context);

        //SET CONFIG
        configHelper=new AppSettings();

        //STATUS BAR COLOR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(settings.getPrimaryColor()));
            // The layout direction is set only on API 21 and above, inside the same version check
            // as the status bar colour.
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }

        setContentView(R.layout.act_map);

        //SETUP TYPEFACE
        textTypeface = settings.getTypeface();
        awesomeTypeface= Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        materialTypeface= Typeface.createFromAsset(getAssets(), "font/material2.ttf");


        //SETUP APP ActionBar
        setupActionBar();


        // The confirm button hands selectedLatLng back to the caller through ConfirmClickListener.
        Button mBtn = (Button) findViewById(R.id.act_map_btn);
        mBtn.setTypeface(textTypeface);
        mBtn.setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
        mBtn.setTextColor(Color.parseColor(settings.getTextColor()));
        mBtn.setOnClickListener(new ConfirmClickListener(this));



        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // With GPS off, the dialog comes first and the permission step waits for the user's choice
        // in it.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDialog();
        } else
            requestLocationPermission();

    }

    @Override
    public void onLocationChanged(Location location) {
        // The previous marker is removed so only one stays on the map.
        if (currentMarker != null) currentMarker.remove();



        MarkerOptions options = new MarkerOptions();

        if(selectedLatLng==null){
            selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            options.position(selectedLatLng);
            options.title("موقعیت جاری");
            options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
        }
        else{
            options.position(selectedLatLng);
            options.title("");
            options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
        }


        currentMarker = map.addMarker(options);

        // The camera centres on the chosen point at zoom 11; that is the intent point when one was
        // given, not necessarily the fix.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 11));
        // Unsubscribes after the first handled update, so later movement of the device no longer
        // changes the marker or the camera.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);

    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Turns on the my-location layer and its button, which MyLocationClickListener handles;
        // this relies on the permission granted earlier in the flow.
        map.setMyLocationEnabled(true);
        buildApiClient();

        // Preselect the position passed in by the caller
        double lat_recive=getIntent().getExtras().getDouble("lat");
        // Both coordinates must be non-zero to preselect. Lat 35.7 with lng 51.4 sets
        // selectedLatLng, while lat 35.7 with lng 0 leaves it null, so the first location fix
        // chooses the point.
        if((lat_recive!=0)&&(getIntent().getExtras().getDouble("lng")!=0)){
            selectedLatLng=new LatLng(getIntent().getExtras().getDouble("lat"), getIntent().getExtras().getDouble("lng"));
        }


        // Connecting last means the extras are already applied when onConnected checks
        // selectedLatLng.
        apiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case locationPermissionRequestCode:
                // The map is seeded with GRANTED, so if the result arrays come back empty the map
                // is still shown; any real result for the permission overwrites the seed.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    showMapFragment();
                } else {
                    // On denial the screen closes after a toast. This check always holds here,
                    // because the request is only made on API 23 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "برای استفاده از این بخش نیاز به دسترسی ACCESS_COARSE_LOCATION می باشد.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Builds a short comma-joined address from the first Geocoder result: province, then city,
     * then street. Any part that is null or the text "null" is skipped. Province P, city null and
     * street S give "P,S"; province null, city C and street null give "C". With no result or an
     * IOException it returns a fixed fallback text. It is static so ConfirmClickListener can call
     * it.
     */
    public static String addressFromLatLng(Context ctx, double lat, double lng) {
        Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());

        try {
            List<Address> listAddresses = null;


            listAddresses = geocoder.getFromLocation(lat, lng, 1);


            if (null != listAddresses && listAddresses.size() > 0) {

                Address address=listAddresses.get(0);
                String adrs = "";
                String province = address.getAdminArea();
                String city = address.getLocality();

                String addres_line_1 = address.getThoroughfare();


                if(province==null || province.equals("null")) {
                    province="";
                }
                if(city==null || city.equals("null")) {
                    adrs=province;
                }else if(!province.equals("")) {
                    adrs = province + "," + city;
                }
                else{
                    adrs = city;
                }

                if(addres_line_1==null || addres_line_1.equals("null")){
                    // Nothing to append
                }else if(!adrs.equals("")) {
                    adrs = adrs+ "," + addres_line_1;
                }
                else{
                    adrs = addres_line_1;
                }


                return adrs;

            }

        } catch (IOException e) {
            e.printStackTrace();

        }

        return "نامشخص";
    }
    /**
     * Returns true when the permission is granted or the API level is below 23. Otherwise it adds
     * the permission to the list and returns whether a rationale should be shown.
     */
    private boolean checkAndAddPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }





}
