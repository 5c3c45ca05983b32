/*
 * A single-choice list of report reasons: each row shows a reason and a check icon, and tapping a
 * row makes it the checked one. The chosen index lives in selecter, which callers read back with
 * getSelecter and may preset with setSelecter; -1 means nothing is chosen. setData must run before
 * the list is laid out, since getItemCount reads data.
 */
package com.zensavex.bhgy.ui.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.ReasonEntity;

import java.util.ArrayList;
import java.util.List;

public class ReportAnonymouslyAdapter extends RecyclerView.Adapter<ReportAnonymouslyAdapter.ViewHolder> {
    private Context context;
    private int selecter = -1;
    private List<ReasonEntity> data;

    public ReportAnonymouslyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not redraw; the change shows on the next bind.
     */
    public void setSelecter(int selecter) {
        this.selecter = selecter;
    }

    public int getSelecter() {
        return selecter;
    }

    /**
     * A null list is swapped for an empty one, so the adapter then shows zero rows.
     */
    public void setData(List<ReasonEntity> data) {
        if(data == null){
            this.data = new ArrayList<>();
        }else
            this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvReason.setText(data.get(position).getReason());
        // Each bind decides the icon from selecter, so only the row at that index is checked.
        if (selecter == position) {
            holder.ivChoose.setImageResource(R.mipmap.ic_gouxuan);
        } else {
            holder.ivChoose.setImageResource(R.mipmap.ic_no_gouxuan);
        }
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole set is redrawn so the previously checked row loses its check; e.g.
                // with row 2 checked, tapping row 4 sets selecter to 4 and both rows rebind.
                selecter = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvReason;
        private ImageView ivChoose;
        private LinearLayout llRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvReason = (TextView) itemView.findViewById(R.id.tv_reason);
            ivChoose = (ImageView) itemView.findViewById(R.id.iv_choose);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_item_report_root_view);
        }
    }
}
