/*
 * Shows a list of local image paths followed by an "add" slot. getItemCount decides whether the
 * add slot appears, and getItemViewType marks it as the position equal to the list size. The add
 * and image rows share one layout, and onBindViewHolder switches between them by toggling
 * visibility. Tapping the add slot asks AddAudioSettingActivity to open the gallery. Each image's
 * delete button removes its path from the shared list and refreshes the view.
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
import com.seldano.videoedit.activity.AddAudioSettingActivity;
import com.seldano.videoedit.util.Constants;

import java.io.File;
import java.util.ArrayList;

public class ImageToVideoAdapter extends RecyclerView.Adapter<ImageToVideoAdapter.ItemViewHolder> {

    /**
     * View-type codes returned by getItemViewType; both types inflate the same layout.
     */
    private final static int ADD_TYPE = 1;
    private final static int IMAGE_TYPE = 2;
    /**
     * This is the caller's list, changed in place when an image is deleted.
     */
    private ArrayList<String> paths;
    private Context context;

    public ImageToVideoAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_image_to_video, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageToVideoAdapter.ItemViewHolder holder, final int position) {
        Log.d("CompressAfterItemAdapte", "onBindViewHolder");
        // A recycled holder keeps its previous visibility state, so each branch must set all three
        // views explicitly.
        int type = getItemViewType(position);
        if(type == ADD_TYPE) {
            // INVISIBLE hides the image but keeps its layout space, while GONE removes the delete
            // button from the layout entirely.
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.deleteView.setVisibility(View.GONE);
            holder.imageAddView.setVisibility(View.VISIBLE);
            holder.mainView.setTag(position);
            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index  = (Integer) view.getTag();
                    Log.d("ImageToVideoAdapter", "index = " + index);
                    // Only AddAudioSettingActivity reacts to the add slot; with any other context
                    // the tap does nothing.
                    if (context instanceof AddAudioSettingActivity) {
                        ((AddAudioSettingActivity) context).toGoPhotoGallery(1, Constants.IMAGE_TO_VIDEO);
                    }
                }
            });
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.imageAddView.setVisibility(View.GONE);
            String path = paths.get(position);
            // The path is wrapped in a file Uri so that Glide loads it from local storage.
            Glide.with(context).load(Uri.fromFile(new File(path))).into(holder.imageView);
            holder.deleteView.setTag(position);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is refreshed when notifyDataSetChanged rebinds the rows, and index
                    // is an int, so remove(int) drops the path at that position.
                    int index  = (Integer) view.getTag();
                    paths.remove(index);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 paths, positions 0 to 2 are images and position 3 is the add slot;
        // with no paths, position 0 is the add slot.
        if(paths.size() == 0 || paths.size() == position) {
            return ADD_TYPE;
        } else {
            return IMAGE_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // With exactly 8 paths, the count equals the list size, so no position reaches the add
        // slot and it is not shown.
        if(paths.size() == 8) {
            return paths.size();
        }
        // The count is 1 here, so only position 0 is shown: the add slot when paths is empty,
        // otherwise the first image.
        if(context instanceof AddAudioSettingActivity) {
            return 1;
        } else {
            // One extra position holds the add slot; for example, 3 paths give 4 items.
            return paths.size() + 1;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageButton deleteView;
        public ImageView imageAddView;
        public View mainView;

        public ItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            deleteView = view.findViewById(R.id.delete);
            imageAddView = view.findViewById(R.id.image_add);
            mainView = view.findViewById(R.id.main_view);
        }

    }
}
