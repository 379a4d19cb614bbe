/*
 * Renders a row of tool entries whose names, and in save mode icons, come from a
 * CommonAdapterBean. The layout is chosen by a mode flag, and taps are forwarded to a listener
 * with the item position. onCreateViewHolder reads the mode, so setType must be called before
 * views are created. The bean can be set at any time; without one, the list is empty.
 */
package com.seldano.videoedit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.R;
import com.seldano.videoedit.bean.CommonAdapterBean;
import com.seldano.videoedit.util.SizeUtils;

public class ToolsRecyclerViewAdapter extends RecyclerView.Adapter<ToolsRecyclerViewAdapter.ViewHolder> {

    /**
     * Save mode inflates save_pagerv_item and also binds icons. Any other value uses rv_item with
     * text only.
     */
    public static final int TYPE_SAVE  = 0X001;
    public static final int TYPE_WATER = 0X002;

    /**
     * Read only when holders are created, so changing it later leaves already inflated layouts in
     * place.
     */
    private int type = TYPE_WATER;

    private OnItemClickedListener mOnItemClickedListener;
    private CommonAdapterBean     mCommonAdapterBean;

    public ToolsRecyclerViewAdapter() {
    }

    public void setCommonAdapterBean(CommonAdapterBean commonAdapterBean) {
        mCommonAdapterBean = commonAdapterBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView       nameView;
        RelativeLayout containerRl;
        ImageView      iconView;

        ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv);
            containerRl = view.findViewById(R.id.container);
            iconView = view.findViewById(R.id.img);
        }
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        if (type == TYPE_SAVE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_pagerv_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, final int position) {

        handleViewMargin(holder, position);
        handleViewClicked(holder, position);

        if (mCommonAdapterBean != null) {
            // Names and pics are indexed by the same position. In save mode the pics list must
            // therefore be at least as long as the names list, which sets the item count.
            holder.nameView.setText(mCommonAdapterBean.getFuncNames().get(position));

            if (type == TYPE_SAVE) {
                holder.iconView.setImageResource(mCommonAdapterBean.getFuncPics().get(position));
            }
        }
    }

    @Override public int getItemCount() {
        // The item count comes from the names list alone.
        return mCommonAdapterBean == null ? 0 : mCommonAdapterBean.getFuncNames().size();
    }

    /**
     * Each bind copies the container's current params and changes only the start margin: 20dp for
     * the first item in water mode, 30dp for all others. Setting it in both branches stops a
     * recycled holder from keeping the first row's margin.
     */
    protected void handleViewMargin(final ViewHolder holder, final int position) {

        if (position == 0 && type == TYPE_WATER) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.containerRl.getLayoutParams());
            layoutParams.setMarginStart(SizeUtils.dp2px(20.0F));
            holder.containerRl.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.containerRl.getLayoutParams());
            layoutParams.setMarginStart(SizeUtils.dp2px(30.0F));
            holder.containerRl.setLayoutParams(layoutParams);
        }
    }

    private void handleViewClicked(final ViewHolder holder, final int position) {
        holder.containerRl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The listener is looked up at click time, so one set after binding still gets
                // clicks. The position passed on is the one captured at bind.
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onClicked(v, position);
                }
            }
        });
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        void onClicked(View v, int position);
    }
}
