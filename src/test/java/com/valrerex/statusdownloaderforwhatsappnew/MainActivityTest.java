/*
 * Robolectric tests of what MainActivity's tabs list from status files written with chosen
 * modification times. They check the tab order and titles and the permission flow. They check that
 * each tab lists only its own folder and file kind, newest first, with a no-data view when its
 * folder is missing. They also check that switching away and back does not list anything twice,
 * and that pull-to-refresh rereads the folder only after three seconds.
 */
package com.valrerex.statusdownloaderforwhatsappnew;

import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.BUSINESS;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.WHATSAPP;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.grid;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.names;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.showsBitmap;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.start;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.tab;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrerex.statusdownloaderforwhatsappnew.Activity.MainActivity;
import com.valrerex.statusdownloaderforwhatsappnew.Other.StatusPagerAdapter;
import com.valrerex.statusdownloaderforwhatsappnew.fragment.ImageFragment;
import com.valrerex.statusdownloaderforwhatsappnew.fragment.StatusFragment;
import com.valrerex.statusdownloaderforwhatsappnew.fragment.VideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void startShowsTheThreeTitledTabsInOrder() throws Exception {
        write(WHATSAPP, "status.jpg", 1000);
        MainActivity activity = start();

        ViewPager pager = activity.findViewById(R.id.pager);
        StatusPagerAdapter adapter = (StatusPagerAdapter) pager.getAdapter();
        // getItem is asked again for each position below, so the check compares classes, not
        // instances.
        assertEquals(3, adapter.getCount());
        Class<?>[] pages = {StatusFragment.class, ImageFragment.class, VideoFragment.class};
        String[] titles = {"WhatsApp statuses", "WhatsApp Business images", "WhatsApp Business videos"};
        for (int i = 0; i < 3; i++) {
            assertEquals(pages[i], adapter.getItem(i).getClass());
            assertEquals(titles[i], adapter.getPageTitle(i).toString());
        }
        // This assumes the pager's first child is its title strip, with the current page's title
        // as that strip's second child.
        TextView currentTitle = (TextView) ((ViewGroup) pager.getChildAt(0)).getChildAt(1);
        assertEquals("WhatsApp statuses", currentTitle.getText().toString());
        assertEquals(Arrays.asList("status.jpg"), names(activity, grid(activity, 0)));
        // Moving two tabs away lets the pager drop tab 0's view under its default offscreen limit
        // of one. Coming back rebuilds the view, and the file must still be listed only once.
        tab(activity, 2);
        assertEquals("listed once after the user comes back to the tab",
                Arrays.asList("status.jpg"), names(activity, grid(activity, 0)));
    }

    @Test
    public void withoutPermissionItAsksAndListsOnceGranted() throws Exception {
        write(WHATSAPP, "status.jpg", 1000);
        // Permissions are not granted here, so onCreate requests them and returns before building
        // the pager.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Robolectric does not deliver a permission result on its own. The test grants the
        // permissions and calls the callback itself, as the system would.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(0, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Running the main looper lets the fragments attach and fill their grids.
        Statuses.idle();
        assertEquals(Arrays.asList("status.jpg"), names(activity, grid(activity, 0)));
    }

    @Test
    public void statusesTabListsImagesNewestFirstInTwoColumns() throws Exception {
        // Modification times set the expected order: new.png (3000) comes before old.jpg (1000).
        // The .mp4 file and the file in the business folder must not appear in this tab.
        write(WHATSAPP, "old.jpg", 1000);
        write(WHATSAPP, "new.png", 3000);
        write(WHATSAPP, "clip.mp4", 2000);
        write(BUSINESS, "business.jpg", 4000);
        MainActivity activity = start();

        RecyclerView grid = grid(activity, 0);
        assertEquals(Arrays.asList("new.png", "old.jpg"), names(activity, grid));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(showsBitmap((ImageView) card.findViewById(R.id.story_image)));
        // Image cards hide the play icon that video cards show.
        assertEquals(View.GONE, card.findViewById(R.id.ico_video).getVisibility());
        assertEquals(View.GONE, tab(activity, 0).findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void businessImagesTabListsItsFolderAndNoDataShowsWhereAFolderIsMissing() throws Exception {
        write(BUSINESS, "old.jpg", 1000);
        write(BUSINESS, "new.jpg", 3000);
        write(BUSINESS, "clip.mp4", 2000);
        MainActivity activity = start();

        assertEquals(Arrays.asList("new.jpg", "old.jpg"), names(activity, grid(activity, 1)));
        assertEquals(View.GONE, tab(activity, 1).findViewById(R.id.noData).getVisibility());
        // No WhatsApp statuses folder was written in this test, so tab 0 shows its no-data view
        // over an empty grid.
        assertEquals(View.VISIBLE, tab(activity, 0).findViewById(R.id.noData).getVisibility());
        assertEquals(0, grid(activity, 0).getAdapter().getItemCount());
    }

    @Test
    public void businessVideosTabListsOnlyMp4WithThePlayIcon() throws Exception {
        // image.jpg is the newest file but is not an .mp4, so the videos tab must skip it.
        write(BUSINESS, "image.jpg", 3000);
        write(BUSINESS, "old.mp4", 1000);
        write(BUSINESS, "new.mp4", 2000);
        MainActivity activity = start();

        RecyclerView grid = grid(activity, 2);
        // new.mp4 (2000) is listed before old.mp4 (1000).
        assertEquals(Arrays.asList("new.mp4", "old.mp4"), names(activity, grid));
        for (int i = 0; i < 2; i++) {
            View playIcon = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ico_video);
            assertEquals(View.VISIBLE, playIcon.getVisibility());
        }
        assertEquals(View.GONE, tab(activity, 2).findViewById(R.id.noData).getVisibility());

        // Turning to tab 0 lets the pager drop tab 2's view. The grid is looked up again because a
        // new view is built on return.
        tab(activity, 0);
        grid = grid(activity, 2);
        assertEquals("listed once after the user comes back to the tab",
                Arrays.asList("new.mp4", "old.mp4"), names(activity, grid));
        SwipeRefreshLayout swipe = tab(activity, 2).findViewById(R.id.swipe_container);
        // mListener is the refresh listener that SwipeRefreshLayout keeps privately. Calling it
        // directly stands for a pull without sending touch events.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // After a refresh, the grid must still carry exactly one item decoration rather than
        // gaining another.
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void pullToRefreshRereadsTheFolderAfterThreeSeconds() throws Exception {
        // gone.jpg (1000) and kept.jpg (2000) form the first listing. gone.jpg is then deleted and
        // new.jpg (3000) is added before refreshing.
        File gone = write(WHATSAPP, "gone.jpg", 1000);
        write(WHATSAPP, "kept.jpg", 2000);
        MainActivity activity = start();
        SwipeRefreshLayout swipe = tab(activity, 0).findViewById(R.id.swipe_container);
        RecyclerView grid = grid(activity, 0);

        gone.delete();
        write(WHATSAPP, "new.jpg", 3000);
        // This shows the spinner that a real pull would start, so the test can watch the refresh
        // turn it off.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // At 2900 ms the folder has not been reread, so the grid still shows the first two files
        // and the spinner is still on.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(swipe.isRefreshing());

        // The next 100 ms reach the 3000 ms mark. The spinner stops and the listing becomes
        // new.jpg then kept.jpg, without the deleted file.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(swipe.isRefreshing());
        assertEquals(Arrays.asList("new.jpg", "kept.jpg"), names(activity, grid));
        assertEquals(1, grid.getItemDecorationCount());
    }
}
