/*
 * Shows the user's blacklist in a pull-to-refresh list and lets a member be removed through the
 * presenter. initView builds the list and hands it to an MVCCoolHelper, which loads pages from
 * BlackListDataSource into BlackAdapter, then starts the first refresh. A confirmed long press, or
 * a plain tap, records the row's MemberBean in pendingRemovals under its position and asks the
 * presenter to remove that member. removeSuccess takes the record back out by position and deletes
 * the matching row.
 */
package com.zensavex.bhgy.ui.im;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.ScreenUtil;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.datasource.BlackListDataSource;
import com.zensavex.bhgy.api.entity.MemberBean;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.SpaceDecoration;
import com.zensavex.bhgy.presenter.impl.ManagerMemberContract;
import com.zensavex.bhgy.presenter.impl.ManagerMemberPresenter;
import com.zensavex.bhgy.ui.im.adapter.BlackAdapter;
import com.zensavex.bhgy.ui.park.adapter.MemberAdapter;
import com.zensavex.bhgy.widget.MVCCoolHelper;
import com.zensavex.bhgy.widget.MyLoadViewFactory;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;
import com.zensavex.bhgy.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends AppBarActivity<ManagerMemberPresenter> implements ManagerMemberContract.View{
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    CoolRefreshView refreshLayout;

    private MVCCoolHelper<List<MemberBean>> mvcHelper;

    BlackAdapter blackAdapter;

    /**
     * Members waiting for a remove reply, keyed by their adapter position when the request was
     * sent. A second request for the same position before the reply replaces the earlier entry.
     */
    private final Map<Integer, MemberBean> pendingRemovals = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);
        setTitle("黑名单");
        initView();
    }

    private void initView() {

        MaterialHeader materialHeader = new MaterialHeader(getContext());
        // Four colors for the pull-down header's spinner.
        materialHeader.setColorSchemeColors(new int[]{
                getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4)});
        refreshLayout.setPullHeader(materialHeader);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        // Row spacing of 12dp, converted to pixels.
        recycleView.addItemDecoration(new SpaceDecoration(ScreenUtil.dip2px(12)));

        MyLoadViewFactory factory = new MyLoadViewFactory();
        MyLoadViewFactory.LoadViewHelper helper = (MyLoadViewFactory.LoadViewHelper) factory.madeLoadView();
        helper.setScrollable(true);

        MyLoadViewFactory.LoadMoreHelper loadMoreHelper = (MyLoadViewFactory.LoadMoreHelper) factory.madeLoadMoreView();

        // The helper drives refresh and load-more on refreshLayout, using the load view and
        // load-more view made by the factory.
        mvcHelper = new MVCCoolHelper<>(refreshLayout, helper, loadMoreHelper);
        mvcHelper.setDataSource(new BlackListDataSource());
        blackAdapter = new BlackAdapter(R.layout.black_item_layout);
        recycleView.setAdapter(blackAdapter);
        mvcHelper.setAdapter(blackAdapter);
        // The first load starts only after both the data source and the adapter are attached to
        // the helper.
        mvcHelper.refresh();

        blackAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            CommonDialog dialog = new CommonDialog(BlackListActivity.this,"是否移除黑名单");
            dialog.setOnPositiveButtonClickListener(dialog1 -> {
                // The id and position both come from the long-pressed row; removeSuccess later
                // looks up the row recorded for that position and drops it from the adapter.
                MemberBean memberBean = blackAdapter.getItem(position);
                pendingRemovals.put(position, memberBean);
                // The position travels with the request and comes back as the argument of
                // removeSuccess.
                mPresenter.blackRemove(memberBean.getId(),position);
            });
            dialog.show();
            return false;
        });

        blackAdapter.setOnItemClick(new MemberAdapter.OnItemClick() {
            @Override
            public void onClick(View itemView, int position) {
                Log.e("kzg","**********************onItemClick");
                // A tap sends the same remove request as a confirmed long press, without showing
                // the dialog.
                MemberBean memberBean = blackAdapter.getItem(position);
                pendingRemovals.put(position, memberBean);
                mPresenter.blackRemove(memberBean.getId(),position);
            }
        });


    }

    /**
     * Part of the view contract. This screen only removes members, so the method does nothing.
     */
    @Override
    public void blackAddSuccess() {

    }

    @Override
    public void removeSuccess(int position) {
        // Example: a remove for row 3 stores its bean under key 3. When removeSuccess(3) arrives,
        // the bean is taken out and found with indexOf, which uses MemberBean's equals. If an
        // earlier row was removed in the meantime and the bean now sits at index 2, index 2 is
        // removed. If nothing was stored for the position, or the bean is gone from the data,
        // index is -1 and no row is removed, but the toast still shows.
        MemberBean memberBean = pendingRemovals.remove(position);
        int index = memberBean == null ? -1 : blackAdapter.getData().indexOf(memberBean);
        if (index >= 0) {
            blackAdapter.removeAt(index);
        }
        T.showShort("移除黑名单成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
