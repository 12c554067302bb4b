/*
 * Grid adapter for video status files. It binds each MediaItem's Glide-loaded thumbnail, shows a
 * play icon and opens FullScreenActivity in video mode on tap. onBindViewHolder's cast to
 * VideoHolder holds because createHolder returns only that type. The list passed to the
 * constructor is kept by reference, not copied.
 */
package com.valrerex.statusdownloaderforwhatsappnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.a.b;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrerex.statusdownloaderforwhatsappnew.Activity.FullScreenActivity;
import com.valrerex.statusdownloaderforwhatsappnew.Other.MediaItem;
import com.valrerex.statusdownloaderforwhatsappnew.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<MediaItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        bindHolder((VideoAdapter.VideoHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    public VideoAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public VideoAdapter.VideoHolder createHolder(ViewGroup parent, int viewType) {
        // This uses the same cardview_image layout as ImageAdapter. The video look comes only from
        // the ico_video view that bindHolder makes visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_image, null, false);
        return new VideoHolder(view);
    }

    public void bindHolder(VideoAdapter.VideoHolder holder,int position) {
        // Exceptions during binding, such as an index outside items, are caught and dropped. The
        // cell then keeps whatever it showed before.
        try {
            // Captured as final so the click handler refers to this item; a rebind installs a
            // fresh listener for the new item.
            final MediaItem item = items.get(position);
            Glide.with(this.context).load(items.get(position).getUri())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.thumbnail);
            // This is set on every bind, so a recycled holder always shows the play icon.
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path and name reach b before the intent is built, so both calls have
                    // finished when startActivity runs.
                    b.a().a("filePath",item.getPath());
                    b.a().a("fileName",item.getName());
                    Intent intent=new Intent(context, FullScreenActivity.class);
                    Log.e("TAG", "onClick: "+item.getUri() );
                    // The video=true flag and the Uri under id are the two values this adapter
                    // puts on the FullScreenActivity intent.
                    intent.putExtra("video",true);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("id", item.getUri());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail,playIcon;

        VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.story_image);
            // Both views are looked up once per holder. ico_video is assumed to exist in
            // cardview_image alongside story_image.
            playIcon = view.findViewById(R.id.ico_video);

        }

    }
}
