/*
 * Shows one location on a Google Map inside a child SupportMapFragment. The caller stores the
 * coordinates and a marker title with setLocation, and initViews adds the map fragment and
 * requests the map asynchronously. onMapReady then places a marker there and centres the camera on
 * it. onDestroyView clears the map and removes the child fragment before the base teardown runs.
 */
package com.lorbeno.mobile.common;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapFragment extends BaseFragment implements OnMapReadyCallback {

    GoogleMap map;
    String name;
    String snippet;
    String title2;
    /**
     * These stay 0 when setLocation has not run before onMapReady, which puts the marker at 0,0.
     */
    double latitude;
    double longitude;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initViews(View rootView) {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map reaches onMapReady later, so setLocation only has to be called before the map is
        // delivered.
        mapFragment.getMapAsync(this);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.mapContainer, mapFragment);
        transaction.commit();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .title(title2);

        map.addMarker(markerOptions);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0F));
    }

    public void setLocation(String name, String snippet, String title, double latitude, double longitude) {
        this.name = name;
        this.snippet = snippet;
        this.title2 = title;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // Clears the marker and the click listener and drops the map reference, so the destroyed
        // view keeps nothing from the map.
        if (map != null) {
            map.clear();
            map.setMyLocationEnabled(false);
            map.setOnMapClickListener((GoogleMap.OnMapClickListener) null);
            map = null;
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapContainer);
        if (mapFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mapFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
