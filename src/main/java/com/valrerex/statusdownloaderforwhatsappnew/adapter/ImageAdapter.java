/*
 * Grid adapter that shows each MediaItem's file as a Glide thumbnail and opens FullScreenActivity
 * in image mode when a cell is tapped. onCreateViewHolder and onBindViewHolder only forward to
 * createHolder and bindHolder. The cast in onBindViewHolder holds because createHolder returns
 * only ImageHolder. The constructor keeps the caller's list itself, so later edits to that list
 * change what the adapter reads.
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

public class ImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<MediaItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        bindHolder((ImageAdapter.ImageHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    public ImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public ImageAdapter.ImageHolder createHolder(ViewGroup parent, int viewType) {
        // The cell comes from the cardview_image layout and is not attached to the parent here;
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_image, null, false);
        return new ImageHolder(view);
    }

    public void bindHolder(ImageHolder holder,final int position) {
        // Any exception during binding is swallowed, for example a position past the end of items.
        // The cell is then left without a new thumbnail or click listener.
        try {
            // The item is captured as final so the listener opens the file bound at this moment. A
            // later rebind of the holder replaces the listener.
            final MediaItem item = items.get(position);
            // The file URI is loaded straight into the holder's ImageView, with Glide's ALL disk
            // cache strategy applied to the request.
            Glide.with(this.context).load(items.get(position).getUri())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.thumbnail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FullScreenActivity gets the boolean extra image=true and the file Uri as a
                    // Parcelable under id; VideoAdapter sends video=true instead.
                    Intent intent=new Intent(context, FullScreenActivity.class);
                    Log.e("TAG", "onClick: "+item.getUri() );
                    // These two calls run before startActivity, handing the item's absolute path
                    // and file name to b under fixed string keys.
                    b.a().a("filePath",item.getPath());
                    b.a().a("fileName",item.getName());
                    intent.putExtra("image",true);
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

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView  thumbnail;

        ImageHolder(View view) {
            super(view);
            // The ImageView is looked up once per holder, so each rebind reuses it instead of
            // searching the view tree again.
            thumbnail = view.findViewById(R.id.story_image);
        }
    }

}
