/*
 * Shows a bottom sheet listing RewardBean rows, where the user can pick up to four names that are
 * mirrored as tags. Tapping a row toggles the bean's check flag and calls dealTag, which keeps
 * tagsItem and tagLayout in step. A fifth pick is refused with the overNumTip toast. Confirm hands
 * tagsItem to the listener and closes; cancel only closes. Both close after 100 ms, and only if
 * autoDismiss is set.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.flqy.baselibrary.utils.T;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.ui.park.adapter.RewardPopAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyRewardPopupView extends BottomPopupView {


    private TextView cancle;
    private TextView confirm;
    private TagContainerLayout tagLayout;
    private View view;
    private TextView title;
    private VerticalRecyclerView recyclerView;
    private String tvTitle;
    /**
     * Holds the picked names in the same order as tagLayout's tags, so index i refers to the same
     * entry in both.
     */
    private List<String> tagsItem = new ArrayList<>();
    private OnSelectListener selectListener;
    private List<RewardBean> data;
    /**
     * Shown when the limit is hit; setOverNumTip can replace it.
     */
    private String overNumTip="最多只能选择4个爱好";

    public interface OnSelectListener {
        void onSelect(List<String> tagsItem);
    }


    public MyRewardPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.recyclerView);
        cancle = findViewById(R.id.cancle);
        confirm = findViewById(R.id.confirm);
        tagLayout = findViewById(R.id.tagLayout);
        view = findViewById(R.id.view);
        title = findViewById(R.id.title);
        // tvTitle carries a title given through setTitle before the title view existed.
        if (!TextUtils.isEmpty(tvTitle)){
            title.setText(tvTitle);
        }
        RewardPopAdapter adapter = new RewardPopAdapter();
        adapter.setOnItemClickListener((quickAdapter, v, position) -> {
            if (adapter.getItem(position).isCheack()) {
                adapter.getItem(position).setCheack(false);
                dealTag(false, adapter.getItem(position).getName());
            } else {
                // The limit counts tags already in tagLayout. With 4 present, a fifth tap toasts
                // and returns before the flag or notifyItemChanged are touched, so the row stays
                // unchecked.
                if (tagLayout.getTags().size() >= 4) {
                    T.showShort(overNumTip);
                    return;
                }
                adapter.getItem(position).setCheack(true);
                dealTag(true, adapter.getItem(position).getName());
            }
            // Redraws only the tapped row so its new check state shows.
            adapter.notifyItemChanged(position);
        });
        // Rows come from setStringData, which must be called before the content is built.
        adapter.setNewInstance(data);
        recyclerView.setAdapter(adapter);
        cancle.setOnClickListener(v -> {
            colse();
        });
        confirm.setOnClickListener(v -> {
            if (selectListener != null && tagsItem != null) {
                // Passes the field's own list object, not a copy.
                selectListener.onSelect(tagsItem);
            }
            colse();
        });
    }

    /**
     * Shared by cancel and confirm: the 100 ms delay lets the click finish, and nothing is
     * dismissed when autoDismiss is false.
     */
    private void colse(){
        postDelayed(() -> {
            if (popupInfo.autoDismiss) dismiss();
        },100);
    }

    private void dealTag(boolean add, String data) {
        if (add) {
            tagsItem.add(data);
            tagLayout.addTag(data);
        } else {
            for (int i = 0; i < tagsItem.size(); i++) {
                if (data == tagsItem.get(i)) {
                    // Removes index i from tagLayout and tagsItem together so both keep the same
                    // order.
                    tagLayout.removeTag(i);
                    tagsItem.remove(i);
                }
            }
        }
        if (!tagsItem.isEmpty()) {
            // The placeholder view is hidden as soon as at least one tag exists.
            view.setVisibility(GONE);
        }
    }

    public MyRewardPopupView setStringData(List<RewardBean> data) {
        this.data = data;
        return this;
    }

    /**
     * Before initPopupContent, the title view is null, so the text is kept in tvTitle and applied
     * there. After that, it is set on the view directly.
     */
    public void setTitle(String title){
        if (this.title!=null){
            this.title.setText(title);
        }else {
            this.tvTitle=title;
        }
    }

    public MyRewardPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public void setOverNumTip(String overNumTip) {
        this.overNumTip = overNumTip;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.myrewardpopview_layout;
    }
}
