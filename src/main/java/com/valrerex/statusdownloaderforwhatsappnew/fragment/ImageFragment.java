/*
 * Lists the files in the WhatsApp Business statuses folder whose URI does not end in .mp4, as a
 * two-column grid, newest first, with pull-to-refresh. onCreateView finds the views and calls
 * refreshList. refreshList asks loadStatuses for every file, filters them and installs a fresh
 * ImageAdapter. loadStatuses appends into the shared mediaItems field, so each caller clears that
 * list first; without the clear, every refresh would repeat all earlier items. The context saved
 * in onAttach feeds both the layout manager and the adapter.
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
import android.util.Log;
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

public class ImageFragment extends Fragment {
    /**
     * Set in onAttach. refreshList needs it, so the first load in onCreateView relies on onAttach
     * having run already.
     */
    private Context context;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private GridLayoutManager layoutManager;
    private RelativeLayout emptyView;
    private File[] files;
    private String tag;
     /**
      * Shared by refreshList and loadStatuses. loadStatuses only appends to it and returns this
      * same object, so callers must clear it first.
      */
     ArrayList<MediaItem> mediaItems = new ArrayList<>();

    public ImageFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        Log.e("TAG", "onCreateView: " + tag);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The decoration is added once per view creation. refreshList swaps adapters but never
        // adds decorations, so spacing does not pile up across refreshes.
        recyclerView.addItemDecoration(new SpacingDecoration(3));
        emptyView = view.findViewById(R.id.noData);
        // This clears any items left from a previous view of this fragment instance before the
        // first load.
        mediaItems.clear();
        refreshList();
        // This view is found after refreshList because the first load does not use it; only the
        // refresh callback does.
        refreshLayout = view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A Handler created here posts to the thread that delivered onRefresh. The list is
                // rebuilt 3000 ms later, and only then is the spinner stopped.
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
            if (!item.getUri().toString().endsWith(".mp4")) {
                mFiles.add(item);
            }
        }
        // The noData view is shown exactly when no file passes the filter, including when the
        // folder could not be read.
        if (mFiles.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // A new two-column manager and adapter are built on every refresh instead of updating the
        // old adapter.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageAdapter(context, mFiles);
        recyclerView.setAdapter(adapter);
        // This runs after setAdapter, so it asks the freshly set adapter to draw every row of
        // mFiles.
        adapter.notifyDataSetChanged();
    }


    private ArrayList<MediaItem> loadStatuses() {

        // The folder is the .Statuses directory under WhatsApp Business on primary external
        // storage.
        String str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses";
        File file = new File(str);
        // listFiles returns null when the folder is missing or unreadable. The sort below then
        // throws, the catch prints the trace, and the method returns mediaItems without adding
        // anything.
        this.files = file.listFiles();
        try {
            // This sorts newest first. A file modified at 2000 compared with one at 1000 gives -1,
            // so the 2000 file comes first; equal times give 0.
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
