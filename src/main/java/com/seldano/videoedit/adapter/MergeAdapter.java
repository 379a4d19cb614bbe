/*
 * Shows thumbnails loaded with Glide from local file paths, each with a delete button. A tap
 * removes that path from the list passed in and redraws every row.
 */
package com.seldano.videoedit.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldano.videoedit.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 待合并的适配器
 */
public class MergeAdapter extends RecyclerView.Adapter<MergeAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Shared with the caller, so deletions here remove entries from the caller's list directly.
     */
    private ArrayList<String> paths;

    public MergeAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        Log.d("CompressAfterItemAdapte", "onBindViewHolder");
        Glide.with(context).load(Uri.fromFile(new File(paths.get(position)))).into(holder.imageView);
        // The tag holds the position at bind time. The full notifyDataSetChanged after each
        // removal rebinds every row, so the tags match the shortened list.
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer pos = (Integer) view.getTag();
                // intValue() selects remove(int index); passing the Integer itself would call
                // remove(Object) and look for an equal element instead.
                paths.remove(pos.intValue());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageButton deleteView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
