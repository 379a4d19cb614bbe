/*
 * Shows saved output entries (HistoryInfo) in a RecyclerView. Each row shows the path and date,
 * plus a thumbnail: a fixed icon for audio, or an image loaded by Glide for anything else. The row
 * has three actions. Tapping the row opens the file in another app with ACTION_VIEW, the delete
 * button removes the file, the list entry and the record, and the share button hands a URI to
 * Share2. A format of 1 is treated as audio, 2 as image and any other value as video. The list
 * passed in is changed in place by deletes, and the context must be an Activity for sharing to
 * work.
 */
package com.seldano.videoedit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.seldano.videoedit.R;
import com.seldano.videoedit.bean.HistoryInfo;
import com.seldano.videoedit.util.FileUtil;
import com.seldano.videoedit.util.Share2;

import java.io.File;
import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemViewHolder> {

    /**
     * This is the caller's own list, not a copy, so deletions made here are visible to the caller.
     */
    private ArrayList<HistoryInfo> infos;
    private Context context;
    /**
     * Optional; while it is null, deleting the last entry triggers no callback.
     */
    private RemoveListener removeListener;

    public HistoryAdapter(Context context, ArrayList<HistoryInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_history, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.ItemViewHolder holder, final int position) {
        Log.d("CompressAfterItemAdapte", "onBindViewHolder");
        HistoryInfo historyInfo = infos.get(position);
        holder.pathView.setText(context.getResources().getString(R.string.path, historyInfo.getPath()));
        holder.dateView.setText(context.getResources().getString(R.string.date, historyInfo.getDate()));
        // For audio entries a static icon is shown, and the file is not loaded as an image.
        if(historyInfo.getFormat() == 1) {
            holder.thubmView.setImageResource(R.mipmap.icon_mp3);
        } else {
            // Rounds the corners with a radius of 20 px and decodes at 300x300 to keep the
            // thumbnails small in memory.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20))
                    .override(300, 300);
            Glide.with(context).load(historyInfo.getPath()).apply(options).into(holder.thubmView);
        }
        // The position is stored as a tag and not captured in the listener; a delete calls
        // notifyDataSetChanged, which rebinds every row and refreshes these tags.
        holder.mainView.setTag(position);
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index  = (Integer) view.getTag();
                HistoryInfo historyInfo = infos.get(index);
                int format = historyInfo.getFormat();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                File file = new File(historyInfo.getPath());
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                } else{
                    // Before API 24 a plain file URI is accepted, and the intent starts in a fresh
                    // task.
                    uri = Uri.fromFile(file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                String type = "video/*";
                if(2 == format) {
                    type = "image/*";
                } else if(1 == format) {
                    type = "audio/*";
                }
                intent.setDataAndType(uri, type);
                // If no installed app handles the type, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(intent);
            }
        });
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index  = (Integer) view.getTag();
                // The entry is fetched before it is removed from the list, so its path and its
                // delete() are still available afterwards.
                HistoryInfo historyInfo = infos.get(index);
                FileUtil.deleteFile(historyInfo.getPath());
                // index is a primitive int, so remove(int) removes by position, not by object.
                infos.remove(index);
                notifyDataSetChanged();
                historyInfo.delete();
                // The listener fires only when the list becomes empty; for example, deleting the
                // only row of a one-item list.
                if(infos.isEmpty() && removeListener != null) {
                    removeListener.remove();
                }
            }
        });
        holder.shareView.setTag(position);
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String title = "Share";
                int index  = (Integer) view.getTag();
                HistoryInfo historyInfo = infos.get(index);
                File file = new File(historyInfo.getPath());
                Uri uri;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The URI is built the same way as for the row tap, minus the read-grant flag.
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                } else{
                    uri = Uri.fromFile(file);
                }
                int format = historyInfo.getFormat();
                String contentType = "video/*";
                if(2 == format) {
                    contentType = "image/*";
                } else if(1 == format) {
                    contentType = "audio/*";
                }
                // The cast throws ClassCastException if the adapter was built with a context that
                // is not an Activity.
                Share2.Builder builder = new Share2.Builder((Activity) context)
                        .setContentType(contentType)
                        .setShareFileUri(uri)
                        .setTitle(title);
                Share2 share2 = builder.build();
                share2.shareBySystem();
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does not search
     * the tree again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView thubmView;
        public TextView dateView;
        public TextView pathView;
        public ImageView shareView;
        public ImageView deleteView;
        public View mainView;

        public ItemViewHolder(View view) {
            super(view);
            thubmView = view.findViewById(R.id.thumb);
            dateView = view.findViewById(R.id.date);
            pathView = view.findViewById(R.id.path);
            shareView = view.findViewById(R.id.share);
            deleteView = view.findViewById(R.id.delete);
            mainView = view.findViewById(R.id.main_view);
        }

    }

    /**
     * Called after a delete leaves the list empty.
     */
    public interface RemoveListener {
        void remove();
    }
}
