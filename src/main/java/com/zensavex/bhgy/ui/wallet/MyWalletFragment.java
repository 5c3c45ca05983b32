/*
 * Shows the red-packet records as a pull-to-refresh, paged list, set up the same way as the coin
 * list but backed by HongbaoListDataSource and HongBaoAdapter. onInflateView configures the header
 * and the layout, and onPrepareData builds the helper and starts the first load. refresh lets
 * MyWalletActivity reload the list after a withdrawal.
 */
package com.zensavex.bhgy.ui.wallet;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.flqy.baselibrary.utils.ScreenUtil;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.datasource.HongbaoListDataSource;
import com.zensavex.bhgy.api.entity.GardenEntity;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.SpaceDecoration;
import com.zensavex.bhgy.ui.wallet.adapter.HongBaoAdapter;
import com.zensavex.bhgy.widget.MVCCoolHelper;
import com.zensavex.bhgy.widget.MyLoadViewFactory;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;

import java.util.List;

/**
 * Extends BaseFragment without a presenter type and implements no view contract.
 */
public class MyWalletFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    CoolRefreshView refreshLayout;
    /**
     * Typed with GardenEntity lists, the same element type as the coin list.
     */
    private MVCCoolHelper<List<GardenEntity>> mvcHelper;
    private HongBaoAdapter hongBaoAdapter;
    private UserWalletEntity entity;

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        // Assumes arguments were set; MyWalletActivity passes the same bundle it gives the coin
        // fragment.
        entity = (UserWalletEntity) getArguments().getSerializable("content");
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4)});
        refreshLayout.setPullHeader(header);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.addItemDecoration(new SpaceDecoration(ScreenUtil.dip2px(12)));
    }


    @Override
    public void onPrepareData() {
        super.onPrepareData();
        MyLoadViewFactory loadViewFactory = new MyLoadViewFactory();
        MyLoadViewFactory.LoadViewHelper loadViewHelper = (MyLoadViewFactory.LoadViewHelper) loadViewFactory.madeLoadView();
        loadViewHelper.setScrollable(true);
        MyLoadViewFactory.LoadMoreHelper loadMoreHelper = (MyLoadViewFactory.LoadMoreHelper) loadViewFactory.madeLoadMoreView();
        mvcHelper = new MVCCoolHelper<>(refreshLayout, loadViewHelper, loadMoreHelper);
        mvcHelper.setDataSource(new HongbaoListDataSource());
        // Reuses the coin list's row layout for red-packet rows.
        hongBaoAdapter = new HongBaoAdapter(R.layout.garden_coin_item_layout);
        mvcHelper.setAdapter(hongBaoAdapter);
        // Starts the first page load once the data source and the adapter are both attached.
        mvcHelper.refresh();
        hongBaoAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }


    /**
     * The null check covers calls from the activity that arrive before onPrepareData has run.
     */
    public void refresh() {
        if (mvcHelper != null)
            mvcHelper.refresh();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mywallet;
    }


}
