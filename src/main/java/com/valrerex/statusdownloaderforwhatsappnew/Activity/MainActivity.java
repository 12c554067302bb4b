/*
 * Builds the three-tab pager once both storage permissions are held. The pager is built either
 * directly in onCreate, when both permissions are already granted, or from
 * onRequestPermissionsResult after the request. When any permission is missing, onCreate returns
 * without setting an adapter, so the pager stays empty until a granting result arrives.
 */
package com.valrerex.statusdownloaderforwhatsappnew.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.valrerex.statusdownloaderforwhatsappnew.Other.StatusPagerAdapter;
import com.valrerex.statusdownloaderforwhatsappnew.R;
import com.valrerex.statusdownloaderforwhatsappnew.fragment.ImageFragment;
import com.valrerex.statusdownloaderforwhatsappnew.fragment.StatusFragment;
import com.valrerex.statusdownloaderforwhatsappnew.fragment.VideoFragment;

/**
 * Launcher: a pager with the three status tabs. The tabs read storage, so they are set up once
 * the storage permissions are granted.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Both permissions are always requested together as one array.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested even if only one permission is missing. Request
                // code 0 is not checked when the result comes back.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 0);
                return;
            }
        }
        setupPager();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A single denied permission leaves the pager without an adapter. Nothing asks
                // again until onCreate runs next time.
                return;
            }
        }
        setupPager();
    }

    private void setupPager() {
        StatusPagerAdapter adapter = new StatusPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls fixes the tab positions: statuses at 0, business
        // images at 1, business videos at 2. The tests address the tabs by these indices.
        adapter.addFragment(new StatusFragment(), getString(R.string.tab_statuses));
        adapter.addFragment(new ImageFragment(), getString(R.string.tab_business_images));
        adapter.addFragment(new VideoFragment(), getString(R.string.tab_business_videos));
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
    }
}
