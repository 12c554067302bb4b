/*
 * Shows one status full screen and copies it into a StatusDownloader folder on external storage.
 * onCreate takes the Uri from the "id" extra and either loads it into the image view through Glide
 * or plays it in the video view, depending on which flag is set. Save does not read the intent at
 * all. It copies the file whose path and name were stored under "filePath" and "fileName" through
 * b.a(), so whoever starts this activity must store those keys first.
 */
package com.valrerex.statusdownloaderforwhatsappnew.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.a.a.a.b;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valrerex.statusdownloaderforwhatsappnew.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the status that the adapters open: the Uri under "id" as an image or a playing video, by
 * the "image" or "video" flag. Save copies the file whose path and name they stored through b.a().
 */
public class FullScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        Uri uri = getIntent().getParcelableExtra("id");
        // The image flag is checked first, so an intent carrying both flags shows an image. An
        // intent with neither flag leaves both views hidden.
        if (getIntent().getBooleanExtra("image", false)) {
            ImageView imageView = findViewById(R.id.image);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(uri)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        } else if (getIntent().getBooleanExtra("video", false)) {
            VideoView videoView = findViewById(R.id.video);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(uri);
            // Playback starts at once, with no controls attached.
            videoView.start();
        }
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        File folder = new File(Environment.getExternalStorageDirectory(), "StatusDownloader");
        // The copy keeps the status's own name, for example StatusDownloader/status.jpg. Saving a
        // status with the same name again overwrites the earlier copy.
        File target = new File(folder, b.a().b("fileName"));
        // The result of mkdirs is ignored. If the folder cannot be made, opening the output stream
        // throws and the failure toast appears.
        folder.mkdirs();
        // The input is opened before the output, so a missing source throws before any target file
        // is created.
        try (InputStream in = new FileInputStream(b.a().b("filePath"));
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            Toast.makeText(this, getString(R.string.saved_to, target.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any IOException, whether from opening or from copying, ends up here.
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
