/*
 * Adapter for a grid of picked media that adds an extra add cell while fewer than selectMax items
 * are chosen. getItemCount and getItemViewType agree that this cell sits at index list.size().
 * Media cells load a thumbnail through Glide and send clicks to the item listener; the add cell
 * sends clicks to the add-picture listener.
 */
package com.galtefen.basemoudle.imageVideoPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtefen.basemoudle.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片/视频的九宫格，未选满时最后一格是添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;
    private final Context context;
    private final OnAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public interface OnAddPicClickListener {
        void onAddPicClick(int type);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list itself rather than a copy and does not notify the adapter, so
        // callers must refresh it after changes.
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With 3 items and selectMax 9 there are 4 cells, the last being the add cell; at 9 items
        // there are 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() only exists while the list is below selectMax, so a full grid never
        // yields TYPE_ADD.
        return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.picker_add);
            // 添加格打开相册
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick(1));
        } else {
            Glide.with(context).load(ImageAndVideoSelectUtil.getImagePath(list.get(position))).into(holder.image);
            // getAdapterPosition is read at click time so that the reported index stays correct
            // after items shift.
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(holder.getAdapterPosition(), v));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_grid_image);
        }
    }
}
