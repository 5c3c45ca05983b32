/*
 * Shows the same tabbed pager of member lists as BoyParkFragment, but with two tabs taken from
 * boyTabText and every child MemberFragment set to sex "1". onInflateView reads the online status
 * and city from the arguments, and addFragment builds one child per label, each with that label as
 * its type. It hands them to a FragmentAdapter that feeds the ViewPager and TabLayout. The
 * event-bus handlers loop over the shared fragments list to push online and city changes into
 * every child. They therefore need addFragment to have run first.
 */
package com.zensavex.bhgy.ui.park;

import android.util.Log;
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

public class GirlParkFragment extends BaseFragment {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String mOnline;
    private String[] boyTabText = new String[]{"附近", "会员"};
    private String courrenType = "附近";
    private FragmentAdapter fragmentAdapter;
    /**
     * Built only in addFragment; all entries are MemberFragment instances, which the casts in
     * setOnline and changeCity depend on.
     */
    private ArrayList<Fragment> fragments;
    private String cityName = "";

    @Override
    protected int getContentViewId() {
        // Reuses the layout of BoyParkFragment, which supplies the tab and viewPager ids bound
        // below.
        return R.layout.fragment_boypark;
    }

    @Override
    public void onInflateView(View rootView) {
        super.onInflateView(rootView);
        // getArguments() must be non-null; without an "onlineStatu" entry mOnline stays null, and
        // without "city" the name is the empty string.
        mOnline = getArguments().getString("onlineStatu");
        cityName = getArguments().getString("city","");
        addFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyClose(Events.OnlineEvent onlineEvent) {
        // true maps to "1" and false to "0", then setOnline makes each child reload with the new
        // flag.
        setOnline(onlineEvent.isChecked?"1":"0");
    }

    public void setOnline(String online) {
        for (Fragment f : fragments) {
            ((MemberFragment) f).setOnline(online);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCity(Events.OnChangeCityEvent onChangeCityEevent) {
        // The stored name is kept in step with the children, though addFragment has already used
        // it by now.
        cityName = onChangeCityEevent.cityName;
        for (Fragment f : fragments) {
            ((MemberFragment) f).setCityName(onChangeCityEevent.cityName);
        }
    }

    private void addFragment(){
        fragments = new ArrayList<>();
        for (int i = 0; i< boyTabText.length; i++){
            // Logs once per tab; courrenType still holds its initial value here because nothing in
            // this loop changes it.
            Log.e("kzg","**********************GirlParkFragment addFragment:"+courrenType);
            MemberFragment memberFragment = new MemberFragment();
            memberFragment.setType(boyTabText[i]);
            memberFragment.setOnline(mOnline);
            memberFragment.setSex("1");
            memberFragment.setCityName(cityName);
            fragments.add(memberFragment);
        }

        // Titles come from the same array as the types, so page i is labelled boyTabText[i].
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList(boyTabText));
        viewPager.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(viewPager);

        //监听 切换
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab text is taken from the adapter's titles and trimmed before being stored.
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
