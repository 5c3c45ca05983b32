/*
 * Shows a pull-to-refresh list of system messages of the dynamic type. onCreate sets the layout,
 * binds views with ButterKnife, then calls loadData. loadData puts a colored MaterialHeader on the
 * refresh view, gives the list a vertical layout manager, and hands the refresh view, a loading
 * view and a load-more view from MyLoadViewFactory to an MVCCoolHelper. It then gives that helper
 * a SystemMessageListDataSource and a SystemMessageAdapter and starts the first refresh.
 */
package com.zensavex.bhgy.ui.system;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensavex.bhgy.Constants;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.datasource.SystemMessageListDataSource;
import com.zensavex.bhgy.api.entity.SystemMessageBean;
import com.zensavex.bhgy.base.BaseActivity;
import com.zensavex.bhgy.ui.system.adapter.SystemMessageAdapter;
import com.zensavex.bhgy.widget.MVCCoolHelper;
import com.zensavex.bhgy.widget.MyLoadViewFactory;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;

import java.util.List;

public class DynamicMessageActivity extends BaseActivity {


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    CoolRefreshView refreshLayout;
    SystemMessageAdapter systemMessageAdapter;
    private MVCCoolHelper<List<SystemMessageBean>> mvcHelper;
    private SystemMessageListDataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain views with the ids recycleView and refresh_layout, or the bind
        // call below throws.
        setContentView(R.layout.fragment_mywallet);
        // Binding must come after setContentView and before loadData, because loadData uses both
        // bound fields.
        ButterKnife.bind(this);
        setTitle("消息");
        loadData();
    }

    private void loadData() {
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(new int[]{
                getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4)});

        refreshLayout.setPullHeader(header);
        // 创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);


        MyLoadViewFactory loadViewFactory = new MyLoadViewFactory();

        // These casts depend on the factory returning these concrete helper types; any other type
        // throws ClassCastException.
        MyLoadViewFactory.LoadViewHelper loadViewHelper = (MyLoadViewFactory.LoadViewHelper) loadViewFactory.madeLoadView();

        loadViewHelper.setScrollable(true);
        MyLoadViewFactory.LoadMoreHelper loadMoreViewHelper = (MyLoadViewFactory.LoadMoreHelper) loadViewFactory.madeLoadMoreView();
        mvcHelper = new MVCCoolHelper<>(refreshLayout, loadViewHelper, loadMoreViewHelper);
        // The data source fetches only the dynamic message type, so this screen shows no other
        // kind of system message.
        dataSource = new SystemMessageListDataSource(Constants.SystemMessageType.DYNAMIC_MSG_TYPE);
        mvcHelper.setDataSource(dataSource);
        systemMessageAdapter = new SystemMessageAdapter(R.layout.dynamic_message_item_layout);
        mvcHelper.setAdapter(systemMessageAdapter);
        // The refresh comes last, after the data source and adapter are set, so the first result
        // has somewhere to go.
        mvcHelper.refresh();

        systemMessageAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }
}
