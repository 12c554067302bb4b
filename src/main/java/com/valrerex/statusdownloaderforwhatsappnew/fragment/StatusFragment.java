/*
 * Shows the files in the WhatsApp statuses folder whose URI does not end in .mp4. They appear in a
 * two-column grid through ImageAdapter, newest first, and pull-to-refresh reloads them.
 * onCreateView wires the views and calls refreshList, which filters what loadStatuses returns.
 * loadStatuses fills the shared mediaItems field, which every caller clears beforehand so a reload
 * does not duplicate entries.
 */
package com.valrerex.statusdownloaderforwhatsappnew.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valrerex.statusdownloaderforwhatsappnew.Other.MediaItem;
import com.valrerex.statusdownloaderforwhatsappnew.Other.SpacingDecoration;
import com.valrerex.statusdownloaderforwhatsappnew.R;
import com.valrerex.statusdownloaderforwhatsappnew.adapter.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class StatusFragment extends Fragment {
    /**
     * Saved in onAttach and later passed to the grid layout manager and ImageAdapter in
     * refreshList.
     */
    private Context context;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private GridLayoutManager layoutManager;
    private RelativeLayout emptyView;
    private File[] files;
     /**
      * loadStatuses appends here and hands back this same list, so it holds one folder listing
      * only when cleared right before each load.
      */
     ArrayList<MediaItem> mediaItems = new ArrayList<>();

    public StatusFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Added only here, not in refreshList, so repeated refreshes reuse one decoration.
        recyclerView.addItemDecoration(new SpacingDecoration(3));
        emptyView = view.findViewById(R.id.noData);
        // Without this clear, recreating the view of a retained fragment instance would keep old
        // entries and show them twice.
        mediaItems.clear();
        refreshList();
        // The swipe layout is found after the first load, since refreshList never touches it.
        refreshLayout = view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is deferred 3000 ms on a Handler for the current thread. The spinner
                // stays visible that long and is switched off once the list is rebuilt.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaItems.clear();
                        refreshList();
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        return view;
    }


    private void refreshList() {
        ArrayList<MediaItem> mFiles = new ArrayList<>();
        for (MediaItem item : loadStatuses()) {
            // This keeps every entry whose file URI text lacks the exact lowercase .mp4 ending, so
            // b.jpg stays and c.mp4 is left out.
            if (!item.getUri().toString().endsWith(".mp4")) {
                mFiles.add(item);
            }
        }
        // The empty view appears whenever the filtered list has no entries, which also covers a
        // folder that failed to list.
        if (mFiles.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Each refresh replaces both the layout manager and the adapter; the grid always has two
        // columns.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageAdapter(context, mFiles);
        recyclerView.setAdapter(adapter);
        // This is called on the adapter just attached, so the grid draws every entry of mFiles.
        adapter.notifyDataSetChanged();
    }


    private ArrayList<MediaItem> loadStatuses() {

        // The path is the WhatsApp Media .Statuses folder on primary external storage.
        String str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
        File file = new File(str);
        // listFiles returns null if the folder does not exist. Arrays.sort then throws, the catch
        // logs it, and nothing is added to mediaItems.
        this.files = file.listFiles();
        try {
            // Newer files sort first. With lastModified 5000 versus 3000, compare returns -1 and
            // the 5000 file is placed ahead.
            Arrays.sort(this.files, new Comparator() {
                public int compare(Object o1, Object o2) {
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    }
                    if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;

                    }
                }
            });

            for (int i = 0; i < this.files.length; i++) {
                File f = files[i];
                MediaItem item = new MediaItem();
                item.setName(f.getName());
                item.setUri(Uri.fromFile(f));
                item.setPath(f.getAbsolutePath());
                item.setLabel(f.getName());
                mediaItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mediaItems;
    }

}
