package com.valrerex.statusdownloaderforwhatsappnew;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valrerex.statusdownloaderforwhatsappnew.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: status files on the test's storage, MainActivity as a user starts it, its grids. */
final class Statuses {
    static final String WHATSAPP = "WhatsApp/Media/.Statuses";
    static final String BUSINESS = "WhatsApp Business/Media/.Statuses";

    /** Writes a small PNG (Glide can decode it) as folder/name, last modified at the given time. */
    static File write(String folder, String name, long lastModified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(lastModified);
        return file;
    }

    static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the pager to tab and returns that tab's view. */
    static View tab(MainActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(tab, false);
        idle();
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    static RecyclerView grid(MainActivity activity, int tab) {
        return tab(activity, tab).findViewById(R.id.recycler_view);
    }

    /** The intent that a tap on card position of the grid starts. */
    static Intent tap(MainActivity activity, RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The file names that the grid's cards open, in the grid's order. */
    static List<String> names(MainActivity activity, RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(tap(activity, grid, i).<android.net.Uri>getParcelableExtra("id").getLastPathSegment());
        }
        return names;
    }

    /** Waits for Glide, which decodes on its own threads, to put a bitmap in view. */
    static boolean showsBitmap(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        return view.getDrawable() instanceof BitmapDrawable;
    }

    private Statuses() {
    }
}
