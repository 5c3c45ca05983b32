/*
 * Shows a tabbed pager of member lists. onInflateView reads the online status and city from the
 * fragment arguments. addFragment then builds one MemberFragment per entry of GirlTabText, giving
 * each its tab label as type, sex "0", and the shared online and city values. It hands them to a
 * FragmentAdapter that drives both the ViewPager and the TabLayout. The two event-bus handlers
 * walk the same fragments list to push a new online flag or city into every child, so they rely on
 * addFragment having already run.
 */
package com.zensavex.bhgy.ui.park;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flqy.baselibrary.utils.T;
import com.google.android.material.tabs.TabLayout;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.FragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoyParkFragment extends BaseFragment {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentAdapter fragmentAdapter;
    /**
     * Filled only by addFragment, and every element is a MemberFragment, which is what lets
     * setOnline and changeCity cast each entry.
     */
    private ArrayList<Fragment> fragments;
    private String mOnline;
    private String cityName = "";
    /**
     * One array gives both tab titles and page types: index i is the label of the i-th tab and the
     * type of the i-th MemberFragment, so adding an entry adds a page.
     */
    private String[] GirlTabText = new String[]{"附近", "新注册", "女神"};
    private String courrenType = "附近";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_boypark;
    }

    @Override
    public void onInflateView(View rootView) {
        super.onInflateView(rootView);
        // getArguments() must be non-null here; a missing "onlineStatu" key leaves mOnline null,
        // while a missing "city" falls back to the empty string.
        mOnline = getArguments().getString("onlineStatu");
        cityName = getArguments().getString("city", "");
        addFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyClose(Events.OnlineEvent onlineEvent) {
        // A checked event becomes "1" and an unchecked one "0", the string form each child
        // MemberFragment stores and forwards to its data source.
        setOnline(onlineEvent.isChecked?"1":"0");
    }

    public void setOnline(String online) {
        for (Fragment f : fragments) {
            ((MemberFragment) f).setOnline(online);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCity(Events.OnChangeCityEvent onChangeCityEevent) {
        cityName = onChangeCityEevent.cityName;
        for (Fragment f : fragments) {
            ((MemberFragment) f).setCityName(onChangeCityEevent.cityName);
        }
    }

    private void addFragment() {
        fragments = new ArrayList<>();
        for (int i = 0; i < GirlTabText.length; i++) {
            // Records the first label as the current type, matching the page the pager shows
            // first.
            if (i == 0) {
                courrenType = GirlTabText[i];
            }
            MemberFragment memberFragment = new MemberFragment();
            memberFragment.setType(GirlTabText[i]);
            memberFragment.setOnline(mOnline);
            memberFragment.setSex("0");
            memberFragment.setCityName(cityName);
            fragments.add(memberFragment);
        }

        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList(GirlTabText));
        viewPager.setAdapter(fragmentAdapter);
        // The tabs take their titles from the adapter's title list, so the listener added below
        // only sees selections made after setup.
        tab.setupWithViewPager(viewPager);
        //监听 切换
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The text comes from the adapter's titles, so this is one of the GirlTabText
                // labels, trimmed.
                courrenType = tab.getText().toString().trim();
                T.showShort(courrenType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
