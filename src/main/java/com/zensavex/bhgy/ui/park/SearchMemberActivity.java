/*
 * Shows a two-column, pull-to-refresh grid of members, loaded through MemberListDataSource and
 * narrowed by a keyword typed into the search field. onCreate binds the views, then initView sets
 * up the grid and calls initData and initSearch. initData builds the data source from intent
 * extras and joins it, the adapter and the refresh layout through an MVCCoolHelper. Like and block
 * requests start in a popup menu, go through the data source, and return through its status
 * callback to patch the adapter's list. Main-thread EventBus handlers patch that same list when
 * other screens remove a member or change an alias or like state.
 */
package com.zensavex.bhgy.ui.park;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flqy.baselibrary.utils.T;
import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.datasource.MemberListDataSource;
import com.zensavex.bhgy.api.entity.MemberBean;
import com.zensavex.bhgy.base.BaseActivity;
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

public class SearchMemberActivity extends BaseActivity {

    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.searchView)
    EditText searchView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    CoolRefreshView refreshLayout;

    /**
     * Drives loading and paging into the adapter; the span lookup in initView reads it, so it must
     * be assigned before the grid lays out any row.
     */
    private MVCCoolHelper<List<MemberBean>> mvcHelper;
    MemberAdapter memberAdapter;
    /**
     * Holds the request parameters, including the search keyword, and performs the like and
     * blacklist requests.
     */
    private MemberListDataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmember);
        ButterKnife.bind(this);
        ViewUtils.paddingToStatusBar(this, titleLayout);
        initView();
    }

    private void initView() {
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(new int[]{
                getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4)
        });
        refreshLayout.setPullHeader(header);
        // Footer rows such as the load-more view return the full span count of 2, so they fill a
        // whole row, while member items take one column each. The lookup reads mvcHelper, which is
        // only assigned later in initData; this works because the lookup runs only during layout.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mvcHelper.getRecyclerViewAdapter().isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recycleView.setLayoutManager(layoutManager);
        // Adds a spacing of 18 between the 2 columns, with no spacing on the outer edges.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(layoutManager.getSpanCount(), 18, false));
        initData();
        initSearch();
    }

    private void initData() {
        MyLoadViewFactory factory = new MyLoadViewFactory();
        MyLoadViewFactory.LoadViewHelper helper = (MyLoadViewFactory.LoadViewHelper) factory.madeLoadView();
        helper.setScrollable(true);
        MyLoadViewFactory.LoadMoreHelper moreHelper = (MyLoadViewFactory.LoadMoreHelper) factory.madeLoadMoreView();
        // getExtras() must be non-null, since the "online", "type" and "city" extras are read from
        // it without a check. The fourth argument is "0" when the logged-in sex is "1" and "1" for
        // any other value, and the fifth is an empty keyword until a search sets one.
        dataSource = new MemberListDataSource(getIntent().getExtras().getString("online"), getIntent().getExtras().getString("type"), User.get().getStoreLoginInfo().getSex().equals("1") ? "0" : "1", "", getIntent().getExtras().getString("city"));
        mvcHelper = new MVCCoolHelper<>(refreshLayout, helper, moreHelper);
        mvcHelper.setDataSource(dataSource);
        // The same adapter is handed to mvcHelper, which fills it, and to the RecyclerView, which
        // shows it.
        memberAdapter = new MemberAdapter(R.layout.member_item_layout);
        mvcHelper.setAdapter(memberAdapter);
        recycleView.setAdapter(memberAdapter);

        memberAdapter.setOnItemClick(new MemberAdapter.OnItemClick() {
            @Override
            public void onClick(View v, int position) {
                // Tapping a member whose sex value equals the logged-in user's shows a toast and
                // stops; "0" picks one message and any other value the other. Only members with a
                // different value open ParkInfoActivity, with their id under the key "auctionId".
                if (memberAdapter.getData().get(position).getSex().equals(User.get().getStoreLoginInfo().getSex())) {
                    if (memberAdapter.getData().get(position).getSex().equals("0")) {
                        T.centerToast("女士不可查看其他女士详情～");
                    } else {
                        T.centerToast("男士不可查看其他男士详情～");
                    }
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("auctionId", memberAdapter.getData().get(position).getId());
                showActivity(ParkInfoActivity.class, bundle);
            }
        });
        helper.showQuietLoading();
        // Both callbacks receive the adapter position captured when the menu was opened. A failed
        // request leaves the list untouched; on success the bean's flag becomes "1" or "0" and the
        // list is redrawn.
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
                    // Blocking a member also removes its row, while unblocking keeps the row and
                    // only resets the flag to "0".
                    if (isBlack) {
                        memberAdapter.removeAt(position);
                    }
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });
        memberAdapter.setOnMoreMenuClickListener(new MemberAdapter.OnMoreMenuClickListener() {
            @Override
            public void onMoreMenuClick(View anchor, final int memberPosition) {
                final MemberBean memberBean = memberAdapter.getData().get(memberPosition);

                MoreMenuPop moreMenuPop = new MoreMenuPop(SearchMemberActivity.this, anchor);
                // The menu is given the member's current like and block states, read from the "1"
                // flags.
                moreMenuPop.setIsLike("1".equals(memberBean.getFavorites()));
                moreMenuPop.setIsBlack("1".equals(memberBean.getBlackList()));
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // The x terms cancel, so realx is anchor width minus popup width. For example, an
                // anchor 40 wide and a popup 200 wide give -160, and with the extra 10 the popup
                // starts 150 left of the anchor, so its right edge lands 10 past the anchor's
                // right edge.
                int realx = x + anchor.getWidth() - (x + moreMenuPop.getWidth());
                moreMenuPop.showAsDropDown(anchor, realx + 10, 0);

                moreMenuPop.setOnItemClickListener(new MoreMenuPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Item 0 toggles the favorite and item 1 toggles the blacklist; any other
                        // index does nothing. A current flag of "1" sends a remove request, and
                        // any other value sends an add request.
                        switch (position) {
                            case 0:
                                // 收藏
                                if ("1".equals(memberBean.getFavorites())) {
                                    dataSource.removeLikeStatus(memberBean.getId(), memberPosition);
                                } else {
                                    dataSource.addLikeStatus(memberBean.getId(), memberPosition);
                                }
                                break;
                            case 1:
                                // 拉黑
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
    }

    private void initSearch() {
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // Both the IME search action and an Enter key event trigger a search. Blank or
        // whitespace-only text is consumed without searching, and the keyword is trimmed first, so
        // "  ab " searches for "ab". Returning true in either case stops the key from being
        // handled further.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (!searchView.getText().toString().trim().isEmpty()) {
                    dataSource.setKeyword(searchView.getText().toString().trim());
                    mvcHelper.refresh();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * The back arrow simply closes the screen.
     */
    @OnClick(R.id.backImage)
    public void onViewClicked() {
        finish();
    }

    /**
     * Removes only the first member whose id matches the static Events.RemoveMemberData.userId,
     * read from the class rather than the event object. The iterator's own remove is used so the
     * list can change while it is being walked. The adapter is redrawn even when no id matched,
     * but a null or empty list is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeMemberData(Events.RemoveMemberData removeMemberData) {
        if (memberAdapter != null) {
            List<MemberBean> datas = memberAdapter.getData();
            if (datas != null && datas.size() > 0) {
                Iterator<MemberBean> iterator = datas.iterator();
                while (iterator.hasNext()) {
                    MemberBean memberBean = iterator.next();
                    if (memberBean.getId().equals(Events.RemoveMemberData.userId)) {
                        iterator.remove();
                        break;
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the alias and userId from static fields of the event class. Only the first matching
     * member is renamed, and a null or empty list is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserAlias(Events.UpdateMemberAliasEvent updateMemberAliasEvent) {
        if (memberAdapter != null) {
            List<MemberBean> beans = memberAdapter.getData();
            if (beans != null && beans.size() > 0) {
                for (MemberBean memberBean : beans) {
                    if (memberBean.getId().equals(Events.UpdateMemberAliasEvent.userId)) {
                        memberBean.setAliasName(Events.UpdateMemberAliasEvent.alias);
                        break;
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The static isLike flag maps to "1" when true and "0" when false on the first member whose id
     * matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserIsLike(Events.UpdateMemberIsLikeEvent updateMemberIsLikeEvent) {
        if (memberAdapter != null) {
            List<MemberBean> beans = memberAdapter.getData();
            if (beans != null && beans.size() > 0) {
                for (MemberBean memberBean : beans) {
                    if (memberBean.getId().equals(Events.UpdateMemberIsLikeEvent.userId)) {
                        memberBean.setFavorites(Events.UpdateMemberIsLikeEvent.isLike ? "1" : "0");
                        break;
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
