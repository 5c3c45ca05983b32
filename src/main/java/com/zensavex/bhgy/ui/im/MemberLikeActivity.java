/*
 * Shows the members the user has liked in a two-column grid with load-more and pull-to-refresh,
 * and lets each card be liked, unliked, blacklisted or opened. In initView, MVCCoolHelper ties
 * together the refresh view, the load views, MemberLikeDataSource and MemberAdapter, then starts
 * the first load. Menu choices call the data source, which reports back through
 * OnMemberChangeStatus with the card position captured when the menu opened. Those callbacks edit
 * the adapter's list in place. A RemoveMemberData event drops a member by id from the same list.
 */
package com.zensavex.bhgy.ui.im;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.datasource.MemberLikeDataSource;
import com.zensavex.bhgy.api.entity.MemberBean;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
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

public class MemberLikeActivity extends AppBarActivity {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    CoolRefreshView refreshLayout;
    private MVCCoolHelper<List<MemberBean>> mvcHelper;
    private MemberLikeDataSource dataSource;

    MemberAdapter memberAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberlike);
        ButterKnife.bind(this);
        setTitle("我喜欢的");
        initView();
    }

    private void initView() {
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.gplus_color_1), getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3), getResources().getColor(R.color.gplus_color_4)});
        refreshLayout.setPullHeader(header);

        // The span count of 2 set here is the value read back by the span lookup and by the
        // spacing decoration.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-more footer takes the whole row (2 spans) while member cards take 1.
                // mvcHelper is read only when the layout asks for span sizes, and by then it has
                // been assigned below.
                return mvcHelper.getRecyclerViewAdapter().isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recycleView.setLayoutManager(layoutManager);
        // Sets a spacing of 18 between cards, sized for the layout's two columns.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(layoutManager.getSpanCount(), 18, false));
        MyLoadViewFactory listVIewFactory = new MyLoadViewFactory();

        MyLoadViewFactory.LoadViewHelper helper = (MyLoadViewFactory.LoadViewHelper) listVIewFactory.madeLoadView();
        helper.setScrollable(true);

        MyLoadViewFactory.LoadMoreHelper loadMoreFactory = (MyLoadViewFactory.LoadMoreHelper) listVIewFactory.madeLoadMoreView();

        //创建mvc辅助类
        mvcHelper = new MVCCoolHelper<>(refreshLayout, helper, loadMoreFactory);
        dataSource = new MemberLikeDataSource();
        mvcHelper.setDataSource(dataSource);
        memberAdapter = new MemberAdapter(R.layout.member_item_layout);
        mvcHelper.setAdapter(memberAdapter);
        // The data source and adapter are set first because refresh loads through them.
        mvcHelper.refresh();

        dataSource.setOnMemberChangeStatus(new MemberLikeDataSource.OnMemberChangeStatus() {
            @Override
            public void onChangeLike(boolean success, boolean like, int position) {
                if (success) {
                    // position is the index captured when the menu was opened.
                    MemberBean memberBean = memberAdapter.getData().get(position);
                    memberBean.setFavorites(like ? "1" : "0");
                    memberAdapter.getData().set(position, memberBean);
                    // After the flag change, the first member whose favorites value is "0" is
                    // dropped, so an unliked member leaves this list. For example, unliking the
                    // card at position 3 sets it to "0" and, if no earlier card is "0", removes
                    // it.
                    Iterator<MemberBean> iterator = memberAdapter.getData().iterator();
                    while (iterator.hasNext()){
                        if("0".equals(iterator.next().getFavorites())){
                            iterator.remove();
                            break;
                        }
                    }
                    memberAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onChangeBlackList(boolean success, boolean blacklist, int position) {
                if (success) {
                    MemberBean memberBean = memberAdapter.getData().get(position);
                    memberBean.setBlackList(blacklist ? "1" : "0");
                    memberAdapter.getData().set(position, memberBean);
                    // A newly blacklisted member is removed from the list; clearing the blacklist
                    // keeps the card and only updates its flag.
                    if (blacklist) memberAdapter.removeAt(position);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });
        memberAdapter.setOnMoreMenuClickListener(new MemberAdapter.OnMoreMenuClickListener() {
            @Override
            public void onMoreMenuClick(View view, int memberPosition) {

                final MemberBean memberBean = memberAdapter.getData().get(memberPosition);
                final MoreMenuPop moreMenuPop = new MoreMenuPop(MemberLikeActivity.this, view);
                // The pop-up labels follow the member's current flags, where "1" means the flag is
                // set.
                moreMenuPop.setIsLike("1".equals(memberBean.getFavorites()));
                moreMenuPop.setIsBlack("1".equals(memberBean.getBlackList()));
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // This reduces to anchor width minus pop-up width plus 10, which puts the pop-up's
                // right edge 10 px past the anchor's right edge. For example, a 40 px anchor and a
                // 200 px pop-up give an offset of -150.
                int shipX = view.getWidth() + x - (x + moreMenuPop.getWidth()) + 10;
                moreMenuPop.showAsDropDown(view, shipX, 0);
                moreMenuPop.setOnItemClickListener(new MoreMenuPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Item 0 toggles like and item 1 toggles blacklist, choosing add or remove
                        // from the flags read when the menu opened. The result arrives in
                        // OnMemberChangeStatus.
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
                // Members of the same sex as the logged-in user cannot be opened; a toast is shown
                // instead, with "0" selecting which of the two wordings appears.
                if (memberAdapter.getData().get(position).getSex().equals(User.get().getStoreLoginInfo().getSex())) {
                    if (memberAdapter.getData().get(position).getSex().equals("0")) {
                        T.centerToast("女士不可查看其他女士详情～");
                    } else {
                        T.centerToast("男士不可查看其他男士详情～");
                    }
                    return;
                }
                Bundle bundle = new Bundle();
                // The member id is passed under the key auctionId.
                bundle.putString("auctionId", memberAdapter.getData().get(position).getId());
                showActivity(ParkInfoActivity.class, bundle);
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeMemberData(Events.RemoveMemberData events) {
        if (memberAdapter != null) {
            List<MemberBean> memberBeans = memberAdapter.getData();
            if (memberBeans != null && memberBeans.size() > 0) {
                Iterator<MemberBean> iterator = memberBeans.iterator();
                while (iterator.hasNext()) {
                    MemberBean bean = iterator.next();
                    if (bean.getId().equals(Events.RemoveMemberData.userId)) {
                        iterator.remove();
                        break;
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }

        }
    }
}
