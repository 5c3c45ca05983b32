/*
 * Shows the system message categories in a vertical list and opens the matching message screen
 * when a row is tapped. onInflateView sets up the views. onPrepareData then creates the adapter
 * and asks the presenter for the latest list. The presenter answers through
 * onGetAllNewMessageListResponse, which hands the list to the adapter. An UpdateSystemMessageNum
 * event sends the same request again, so the list picks up changes made elsewhere.
 */
package com.zensavex.bhgy.ui.im;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.flqy.baselibrary.utils.ScreenUtil;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.datasource.SystemMessageListDataSource;
import com.zensavex.bhgy.api.entity.SystemMessageBean;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.SpaceDecoration;
import com.zensavex.bhgy.presenter.impl.ImSysMsgContract;
import com.zensavex.bhgy.presenter.impl.ImSysMsgPresenter;
import com.zensavex.bhgy.ui.im.adapter.ImSysMsgAdapter;
import com.zensavex.bhgy.ui.system.SystemMessagActivity;
import com.zensavex.bhgy.widget.MVCCoolHelper;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImSysMsgFragment extends BaseFragment<ImSysMsgPresenter> implements ImSysMsgContract.View {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    CoolRefreshView refreshLayout;

    ImSysMsgAdapter adapter;

    private MVCCoolHelper<List<SystemMessageBean>> mvcHelper;
    private SystemMessageListDataSource dataSource;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_imsysmsg;
    }

    @Override
    public void onInflateView(View v) {
        super.onInflateView(v);
        // The pull header gets four colours, but pull-to-refresh is turned off below, so the list
        // only reloads through the presenter.
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.gplus_color_1), getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3), getResources().getColor(R.color.gplus_color_4)});
        refreshLayout.setPullHeader(header);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        // The gap between rows is 1 dp converted to pixels.
        recycleView.addItemDecoration(new SpaceDecoration(ScreenUtil.dip2px(1)));
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onPrepareData() {
        super.onPrepareData();
        adapter = new ImSysMsgAdapter();
        recycleView.setAdapter(adapter);
        // The type and name are read from the tapped row and passed under the keys messageType and
        // messageName.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("messageType",adapter.getItem(position).getType());
            bundle.putString("messageName",adapter.getItem(position).getName());
            showActivity(SystemMessagActivity.class, bundle);
        });
        // The request is sent only after the adapter exists, because the response writes straight
        // into it.
        mPresenter.getAllNewMessageList();
    }


    @Override
    public void onGetAllNewMessageListResponse(List<SystemMessageBean> systemMessageBean) {
        adapter.notifyDataChanged(systemMessageBean,true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSystemMessageNum(Events.UpdateSystemMessageNum events) {
        // Without this null check, an event arriving before onPrepareData would reload into a
        // missing adapter; the check drops such events.
        if(adapter!=null) {
            mPresenter.getAllNewMessageList();
        }
    }

}
