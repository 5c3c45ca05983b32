/*
 * Shows a list of picked photo Uris in a RecyclerView, with one extra add cell after the last
 * photo. getItemCount reports one more than the list size, and getItemViewType gives the add type
 * to the position past the last photo, so onCreateViewHolder inflates the add layout there. The
 * add button and each photo's delete button report to one caller-set OnClickListener. The adapter
 * keeps the caller's list itself, not a copy, so changes the caller makes to it appear on the next
 * bind.
 */
package com.zensavex.bhgy.ui.trend.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;

import java.util.ArrayList;

public class AddPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW = 1;
    private final int ADD_VIEW = 2;
    private Context mContext ;
    private ArrayList<Uri> mdata ;

    private OnClickListener onClickListener;




    public AddPhotoAdapter(Context context, ArrayList<Uri> data) {
        mContext = context ;
        mdata = data ;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType ) {
        // Any type other than VIEW gets the add cell layout.
        if (viewType == VIEW ){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_select,viewGroup,false);
            return new PhotoViewHolder(view);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_photo,viewGroup,false);
            return new AddViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AddViewHolder){

            AddViewHolder holder = (AddViewHolder)viewHolder;
            // The listener field is read when the click happens, not when the row is bound, so a
            // listener set after binding still receives clicks.
            holder.add.setOnClickListener(view -> {
                if (onClickListener != null){
                    onClickListener.OnClick();
                }
            });
            // no more than three photos can be added
            if (mdata.size() >=3){
                // INVISIBLE keeps the cell's space, unlike GONE. With 3 Uris the item count is 4,
                // and the add cell at position 3 is bound but not shown.
                holder.add.setVisibility(View.INVISIBLE);
            }else{
                holder.add.setVisibility(View.VISIBLE);
            }
        }else if(viewHolder instanceof PhotoViewHolder){
            // Here i is always below mdata.size(), because only those positions get the photo
            // type.
            Uri uri = mdata.get(i);
            PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
            ImageView photo = holder.photo;
            GlideHelper.loadRoundImage(holder.photo,uri, R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null){
                        // The click passes the position the holder was bound at, which is this
                        // photo's list index as of that bind.
                        onClickListener.onDeleteClick(i);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields the add cell alone; with 2 photos the count is 3.
        return  mdata != null ? mdata.size()+1:1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 photos, positions 0 and 1 are photos and position 2 is the add cell.
        if (position >= mdata.size() ){
            return ADD_VIEW ;
        }else{
            return VIEW ;
        }


    }

    class PhotoViewHolder extends  RecyclerView.ViewHolder{
        ImageView photo ;
        ImageView delete ;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo_select);
            delete = itemView.findViewById(R.id.photo_delete);
        }
    }
    class AddViewHolder extends RecyclerView.ViewHolder{
        TextView add ;
        public AddViewHolder(View itemView) {
            super(itemView);
            add = itemView.findViewById(R.id.add_photo);
        }
    }


    /**
     * OnClick is for the add cell, and onDeleteClick receives the index of the photo to remove.
     */
    public interface OnClickListener{
        void OnClick();
        void onDeleteClick(int index);
    }

    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    public void setOnClickListener(OnClickListener listener){
        onClickListener = listener ;
    }
}
