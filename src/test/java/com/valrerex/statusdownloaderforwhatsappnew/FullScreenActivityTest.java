/*
 * Robolectric tests that follow a status from a tap on a card in MainActivity to
 * FullScreenActivity. open checks everything a tap hands over: the target class, the media flag,
 * the file Uri and the path and name stored through b.a(). The tests then build FullScreenActivity
 * from that same intent. Native graphics mode lets Glide decode the test PNGs into real bitmaps.
 */
package com.valrerex.statusdownloaderforwhatsappnew;

import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.BUSINESS;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.WHATSAPP;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.grid;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.showsBitmap;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.start;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.tap;
import static com.valrerex.statusdownloaderforwhatsappnew.Statuses.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.a.a.a.b;
import com.bumptech.glide.Glide;
import com.valrerex.statusdownloaderforwhatsappnew.Activity.FullScreenActivity;
import com.valrerex.statusdownloaderforwhatsappnew.Activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenActivityTest {
    /**
     * This is where save() should put a copy of a WhatsApp status named status.jpg.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "StatusDownloader/status.jpg");

    @After
    public void tearDown() {
        // Clears Glide's shared instance so that requests and caches do not leak from one test
        // into the next.
        Glide.tearDown();
    }

    /** Taps the first card of tab and checks what the app hands FullScreenActivity. */
    private static Intent open(int tab, File file, String flag) {
        // start grants both permissions before launching, so the pager is built in onCreate.
        MainActivity activity = start();
        Intent intent = tap(activity, grid(activity, tab), 0);
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(flag, false));
        assertEquals(Uri.fromFile(file), intent.getParcelableExtra("id"));
        // These are the two keys that save() reads back, so the save tests depend on this tap
        // having stored them.
        assertEquals(file.getAbsolutePath(), b.a().b("filePath"));
        assertEquals(file.getName(), b.a().b("fileName"));
        return intent;
    }

    @Test
    public void tappingAnImageCardShowsItFullScreen() throws Exception {
        File file = write(WHATSAPP, "status.jpg", 1000);
        // Tab 0 lists the WhatsApp statuses folder, where the file was just written.
        Intent intent = open(0, file, "image");

        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        // Glide decodes on its own threads. showsBitmap polls up to 100 times, 20 ms apart, while
        // idling the main looper.
        assertTrue(showsBitmap((ImageView) activity.findViewById(R.id.image)));
    }

    @Test
    public void tappingAVideoCardPlaysItFullScreen() throws Exception {
        // The content is a PNG but the name ends in .mp4. Tab 2 picks the file by its name, and
        // the shadow video view never decodes it.
        File file = write(BUSINESS, "status.mp4", 1000);
        Intent intent = open(2, file, "video");

        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(Uri.fromFile(file).toString(), shadowOf(video).getVideoURIString());
        // ShadowVideoView records start() as its current state, which shows that playback was
        // begun.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void saveCopiesTheOpenedStatusUnderItsName() throws Exception {
        File file = write(WHATSAPP, "status.jpg", 1000);
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, open(0, file, "image")).setup().get();

        // performClick runs save() on this thread, so the copy is finished before the asserts.
        activity.findViewById(R.id.save).performClick();
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(saved.toPath()));
        // The text is the saved_to resource with the target's absolute path filled in.
        assertEquals("Saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveSaysSoWhenTheStatusIsGone() throws Exception {
        File file = write(WHATSAPP, "status.jpg", 1000);
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, open(0, file, "image")).setup().get();

        // Deleting after the tap keeps the stored path but removes the source it points to.
        file.delete();
        activity.findViewById(R.id.save).performClick();
        // No target exists because the input stream fails before the output stream is opened.
        assertFalse(saved.exists());
        assertEquals("Saving failed", ShadowToast.getTextOfLatestToast());
    }
}
