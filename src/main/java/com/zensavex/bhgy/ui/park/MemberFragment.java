/*
 * Shows one pull-to-refresh, load-more grid of members for a given type, sex, online flag and
 * city. The parent sets these through the setters before the fragment is shown. onInflateView
 * builds the two-column grid and refresh header. onPrepareData then creates the
 * MemberListDataSource from the stored values, wires it and the adapter into an MVCCoolHelper and
 * starts the first load. Afterwards setOnline and setCityName forward new values and reload, while
 * type and sex stay fixed. Like, blacklist and alias changes come back through data-source
 * callbacks and event-bus handlers that edit the adapter's list in place and redraw it.
 */
package com.zensavex.bhgy.ui.park;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.datasource.MemberListDataSource;
import com.zensavex.bhgy.api.entity.MemberBean;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.ui.park.adapter.MemberAdapter;
import com.zensavex.bhgy.widget.MVCCoolHelper;
import com.zensavex.bhgy.widget.MoreMenuPop;
import com.zensavex.bhgy.widget.MyLoadViewFactory;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;

import gun0912.tedbottompicker.GridSpacingItemDecoration;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    CoolRefreshView refreshLayout;
    private String type;
    private String online;
    private String sex;
    private String cityName = "";

    /**
     * Null until onPrepareData; the setters test it to tell whether only the field or also the
     * live data source has to change.
     */
    private MemberListDataSource dataSource;
    MemberAdapter memberAdapter;

    //这个就是帮助类
    private MVCCoolHelper<List<MemberBean>> mvcHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_member;
    }

    /**
     * Read only when onPrepareData builds the data source, so calling this later does not change
     * what is loaded.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setOnline(String online) {
        this.online = online;
        // Before onPrepareData there is nothing to forward to; the stored field reaches the data
        // source through its constructor instead.
        if (dataSource != null) {
            dataSource.setOnline(online);
        }
        if (mvcHelper != null) {
            // Reloads so the list reflects the new flag; this happens on every call, even when the
            // value is unchanged.
            mvcHelper.refresh();
        }
    }

    /**
     * Like type, only used when the data source is constructed.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        // Same pattern as setOnline: store, forward if the data source exists, then reload.
        if (dataSource != null)
            dataSource.setCityName(cityName);
        if (mvcHelper != null)
            mvcHelper.refresh();
    }

    @Override
    public void onInflateView(View rootView) {
        super.onInflateView(rootView);
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(new int[]{
                getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4)
        });
        refreshLayout.setPullHeader(header);

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        // Members take one of the two columns each, while the load-more footer gets the full span
        // count of 2 and so sits on its own row. The lookup reads mvcHelper at layout time, so
        // mvcHelper must already exist when items are laid out.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //如果是Footer的话,即加载更多,独占一行
                return mvcHelper.getRecyclerViewAdapter().isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        recycleView.setLayoutManager(layoutManager);
        // The decoration is given the layout manager's span count so its spacing follows the same
        // two columns.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(layoutManager.getSpanCount(), 18, false));
    }

    @Override
    public void onPrepareData() {
        super.onPrepareData();

        MyLoadViewFactory viewFactory = new MyLoadViewFactory();
        MyLoadViewFactory.LoadViewHelper viewHelper = (MyLoadViewFactory.LoadViewHelper) viewFactory.madeLoadView();
        // The load view is made scrollable before it is handed to the helper below.
        viewHelper.setScrollable(true);
        MyLoadViewFactory.LoadMoreHelper loadMoreHelper = (MyLoadViewFactory.LoadMoreHelper) viewFactory.madeLoadMoreView();

        //创建帮助类
        dataSource = new MemberListDataSource(online, type, sex,"",cityName);
        mvcHelper = new MVCCoolHelper<>(refreshLayout, viewHelper, loadMoreHelper);
        mvcHelper.setDataSource(dataSource);
        memberAdapter = new MemberAdapter(R.layout.member_item_layout);
        mvcHelper.setAdapter(memberAdapter);
        // The first load starts only after both the data source and the adapter are attached to
        // the helper.
        mvcHelper.refresh();    //加载数据

        // The same adapter instance is also set on the RecyclerView directly.
        recycleView.setAdapter(memberAdapter);

        dataSource.setOnMemberChangeStatus(new MemberListDataSource.OnMemberChangeStatus() {
            @Override
            public void onChangeLike(boolean success, boolean isLike, int position) {
                if (success) {
                    MemberBean memberBean = memberAdapter.getData().get(position);
                    memberBean.setFavorites(isLike ? "1" : "0");
                    memberAdapter.getData().set(position, memberBean);
                    memberAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onChangeBlackList(boolean success, boolean isBlack, int position) {
                if (success) {
                    MemberBean memberBean = memberAdapter.getData().get(position);
                    memberBean.setBlackList(isBlack ? "1" : "0");
                    memberAdapter.getData().set(position, memberBean);
                    // A member newly put on the blacklist is taken out of the list, while one
                    // taken off it only gets its flag updated.
                    if (isBlack) {
                        memberAdapter.removeAt(position);
                    }
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });

        memberAdapter.setOnMoreMenuClickListener(new MemberAdapter.OnMoreMenuClickListener() {
            @Override
            public void onMoreMenuClick(View mView, final int memberPosition) {
                final MemberBean memberBean = memberAdapter.getData().get(memberPosition);
                MoreMenuPop morePop = new MoreMenuPop(getActivity(), mView);
                // Both flags use "1" for set; any other value, null included, shows as not set.
                morePop.setIsLike("1".equals(memberBean.getFavorites()));
                morePop.setIsBlack("1".equals(memberBean.getBlackList()));

                int[] location = new int[2];
                // 获取控件在屏幕的位置参数(x,y)
                mView.getLocationOnScreen(location);
                // 获取控件的x、y坐标
                int x = location[0];
                int y = location[1];
                // The x terms cancel, leaving an x offset of view width minus popup width plus 10;
                // a 300 px view and a 200 px popup give 110.
                morePop.showAsDropDown(mView, x + mView.getWidth() - (x + morePop.getWidth()) + 10, 0);

                morePop.setOnItemClickListener(new MoreMenuPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Item 0 toggles like and item 1 toggles blacklist, each choosing add or
                        // remove from the flag the bean had when the menu opened; other positions
                        // do nothing. Results come back through the data-source callbacks above.
                        switch (position) {
                            case 0:
                                if ("1".equals(memberBean.getFavorites())) {
                                    dataSource.removeLikeStatus(memberBean.getId(), memberPosition);
                                } else {
                                    dataSource.addLikeStatus(memberBean.getId(), memberPosition);
                                }
                                break;
                            case 1:
                                if ("1".equals(memberBean.getBlackList())) {
                                    dataSource.removeBlackStatus(memberBean.getId(), memberPosition);
                                } else {
                                    dataSource.addBlackStatus(memberBean.getId(), memberPosition);
                                }
                                break;
                        }

                    }
                });
            }
        });
        memberAdapter.setOnItemClick(new MemberAdapter.OnItemClick() {
            @Override
            public void onClick(View view, int position) {
                // A member of the same sex as the logged-in user cannot be opened: the message
                // depends on whether that shared sex is "0", and the method returns before
                // starting any activity.
                if(memberAdapter.getData().get(position).getSex().equals(User.get().getStoreLoginInfo().getSex())){
                    if(memberAdapter.getData().get(position).getSex().equals("0")){
                        T.centerToast("女士不可查看其他女士详情～");
                    }else{
                        T.centerToast("男士不可查看其他男士详情～");
                    }
                    return;
                }
                Bundle bundle = new Bundle();
                // The member id is passed to ParkInfoActivity under the key "auctionId".
                bundle.putString("auctionId",memberAdapter.getData().get(position).getId());
                showActivity(ParkInfoActivity.class, bundle);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeMemberData(Events.RemoveMemberData mMemberData) {
        // The adapter exists only after onPrepareData, so events that arrive earlier are dropped.
        if (memberAdapter == null) return;

        List<MemberBean> infoData = memberAdapter.getData();

        if (infoData == null || infoData.size() <= 0) return;

        // Iterator.remove deletes from the adapter's own list during the loop without a
        // ConcurrentModificationException; the break stops after the first match.
        Iterator<MemberBean> it = infoData.iterator();
        while (it.hasNext()) {
            MemberBean temp = it.next();
            // The id is read from the static userId on the event class, not from the mMemberData
            // argument.
            if (temp.getId().equals(Events.RemoveMemberData.userId)) {
                it.remove();
                break;
            }
        }

        // Redraws the whole list even when no id matched.
        memberAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserAlias(Events.UpdateMemberAliasEvent mEvent) {
        if (memberAdapter == null) return;

        List<MemberBean> infoData = memberAdapter.getData();
        if (infoData == null || infoData.size() <= 0) return;
        for (MemberBean item : infoData) {
            // As in removeMemberData, id and alias come from static fields on the event class
            // rather than from mEvent; only the first matching member is changed.
            if (item.getId().equals(Events.UpdateMemberAliasEvent.userId)) {
                item.setAliasName(Events.UpdateMemberAliasEvent.alias);
                break;
            }
        }

        memberAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserIsLike(Events.UpdateMemberIsLikeEvent mEvent) {
        if (memberAdapter == null) return;

        List<MemberBean> infoData = memberAdapter.getData();
        if (infoData == null || infoData.size() <= 0) return;
        for (MemberBean item : infoData) {
            if (item.getId().equals(Events.UpdateMemberIsLikeEvent.userId)) {
                // Stored in the same "1"/"0" form the like toggle and menu use.
                item.setFavorites(Events.UpdateMemberIsLikeEvent.isLike ? "1" : "0");
                break;
            }
        }

        memberAdapter.notifyDataSetChanged();
    }
}
