/*
 * Wallet screen that shows the coin and red-packet balances above two tabs. onCreate binds the
 * views, requests the account and wires the buttons. Each account reply updates both labels and
 * rebuilds the tab fragments with that entity. The recharge button delegates to the first
 * fragment. Both withdraw buttons open MyWalletWithdrawActivity with request code 10004, and a
 * matching result reloads the account and refreshes both lists. Until the first account reply
 * arrives, fragments is null and the recharge button does nothing.
 */
package com.zensavex.bhgy.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.FragmentAdapter;
import com.zensavex.bhgy.presenter.impl.GardenCoinContract;
import com.zensavex.bhgy.presenter.impl.GardenCoinPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Of the contract callbacks, only getuseraccountSuccess does work here.
 */
public class MyWalletActivity extends AppBarActivity<GardenCoinPresenter> implements GardenCoinContract.View {


    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Tab titles, in the same order as the fragments list: the coin list first, then the red
     * packets.
     */
    private String[] boyTabText = new String[]{"花园币", "红包"};


    private FragmentAdapter fragmentAdapter;
    /**
     * Null until the first account reply. Index 0 is GardenCoinFragment and index 1 is
     * MyWalletFragment.
     */
    private ArrayList<Fragment> fragments;
    @BindView(R.id.tv_coin_num)
    TextView tvCoinNum;
    @BindView(R.id.tv_red_packet_num)
    TextView tvRedPacketNum;
    @BindView(R.id.tv_wallet_recharge)
    TextView tvWalletRecharge;
    @BindView(R.id.tv_withdraw_red_packet)
    TextView tvWithdrawRedPacket;
    @BindView(R.id.tv_withdraw_coin)
    TextView tvWithdrawCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        // Binding must come before initAction, which sets listeners on the bound views.
        ButterKnife.bind(this);
        setTitle("钱包");
        mPresenter.getuseraccount();
        initAction();
    }


    /**
     * Both fragments share one bundle holding the entity, which may be null. Each call builds a
     * new list and a new adapter, so every account reply, including the one after a withdrawal,
     * replaces the tabs.
     */
    private void addFragment(UserWalletEntity entity) {
        fragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putSerializable("content", entity);

        GardenCoinFragment gardenCoinFragment = new GardenCoinFragment();
        gardenCoinFragment.setArguments(bundle);
        fragments.add(gardenCoinFragment);

        MyWalletFragment myWalletFragment = new MyWalletFragment();
        myWalletFragment.setArguments(bundle);
        fragments.add(myWalletFragment);


        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(boyTabText));
        viewPager.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(viewPager);
    }


    private void initAction() {
        tvWalletRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null && fragments != null) {
                    // The cast relies on the coin fragment being at index 0.
                    GardenCoinFragment gardenCoinFragment = (GardenCoinFragment) fragments.get(0);
                    if (gardenCoinFragment != null) {
                        gardenCoinFragment.showRechargePop();
                    }
                }
            }
        });

        tvWithdrawCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both withdraw buttons use request code 10004, which onActivityResult checks.
                showActivityForResult(MyWalletWithdrawActivity.class, 10004);
            }
        });
        tvWithdrawRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivityForResult(MyWalletWithdrawActivity.class, 10004);
            }
        });

    }

    @Override
    public void getFrozenNumResponse(int frozenNum) {

    }

    @Override
    public void requestCashResponse(int amount) {

    }


    @Override
    public void getPayOrderInfoResponse(String payInfo, String typename) {

    }

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> rechargeBeanList) {

    }

    @Override
    public void createPayOrderResponse(String orderNo) {

    }

    @Override
    public void bindZfbResponse(String ali_account, String ali_name) {

    }


    @Override
    public void getuseraccountSuccess(UserWalletEntity entity) {
        if (tvCoinNum != null && entity != null) {
            // Appends the unit suffix; for example, a currency of "50" is shown as "50个".
            tvCoinNum.setText(entity.getCurrency() + "个");
        }
        if (tvRedPacketNum != null && entity != null) {
            tvRedPacketNum.setText(entity.getHongbao() + "个");
        }
        // Runs even when entity is null; the fragments then load their own data.
        addFragment(entity);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("kzg", "**********************requestCode:" + requestCode + ", " + resultCode);
        // Both the request code and the result code must be 10004 before anything reloads.
        if (requestCode == 10004 && resultCode == 10004) {
            mPresenter.getuseraccount();
            // The size check keeps both casts within the list built by addFragment.
            if (fragments != null && fragments.size() == 2) {
                GardenCoinFragment gardenCoinFragment = (GardenCoinFragment) fragments.get(0);
                gardenCoinFragment.refresh();
                MyWalletFragment myWalletFragment = (MyWalletFragment) fragments.get(1);
                myWalletFragment.refresh();
            }
        }
    }

    /**
     * GardenCoinFragment calls this after its own account fetch, to keep the header label in step.
     */
    public void updateCoin(String coinNum) {
        if (tvCoinNum != null)
            tvCoinNum.setText(coinNum + "个");
    }

    public void updateRedPacket(String redPacketNum) {
        if (tvRedPacketNum != null)
            tvRedPacketNum.setText(redPacketNum + "个");
    }
}
