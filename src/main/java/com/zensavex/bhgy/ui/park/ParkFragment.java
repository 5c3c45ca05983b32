/*
 * Hosts a park screen that puts one of two child list fragments, GirlParkFragment or
 * BoyParkFragment, into the R.id.content container and lets the user swap between them, pick a
 * city or open a member search. onInflateView picks the first child from the stored login user's
 * sex, sets up the gender toggle and the online checkbox, and pads the title bar below the status
 * bar. The shown child is tracked in showCourrenType, and cityName is filled only by a city choice
 * result. Both values reach the children and SearchMemberActivity through Bundles, while changes
 * to the online checkbox and to the city are posted as EventBus events.
 */
package com.zensavex.bhgy.ui.park;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.presenter.impl.ParkFragmentContract;
import com.zensavex.bhgy.presenter.impl.ParkFragmentPresenter;
import com.zensavex.bhgy.ui.my.CityChoiceActivity;

import org.greenrobot.eventbus.EventBus;

public class ParkFragment extends BaseFragment<ParkFragmentPresenter> implements ParkFragmentContract.View {
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_park;
    }
    @BindView(R.id.searchIcon)
    ImageView searchIcon;
    @BindView(R.id.genderIcon)
    ImageView genderIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleLayout)
    ConstraintLayout titleLayout;
    @BindView(R.id.onlineStatu)
    CheckBox onlineStatu;
    /**
     * Never reassigned in this class; it is sent unchanged as the "type" extra when the search
     * screen opens.
     */
    private String courrenType = "附近";
    /**
     * Holds "GirlParkFragment" or "BoyParkFragment" to record which child is in the container, and
     * the gender toggle reads it to choose the other one; it is empty only until onInflateView
     * runs.
     */
    private String showCourrenType = "";
    /**
     * Stays empty until CityChoiceActivity returns a city, then goes out as "city" with toggled
     * children, the city chooser and the search screen.
     */
    private String cityName = "";

    @Override
    public void onInflateView(View rootView) {
        super.onInflateView(rootView);

        // A sex of "0" starts on the girl list and any other value starts on the boy list; this
        // first Bundle carries no "city" key, unlike the Bundles the toggle builds.
        if (User.get().getStoreLoginInfo().getSex().equals("0")) {
            showCourrenType = "GirlParkFragment";
            genderIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_park_gender));
            Bundle bundle = new Bundle();
            // The checkbox state travels as the string "1" or "0", not as a boolean.
            bundle.putString("onlineStatu", onlineStatu.isChecked() ? "1" : "0");
            showFragment(GirlParkFragment.class, bundle);
        } else {
            genderIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_park_gebder_boy));
            Bundle bundle = new Bundle();
            bundle.putString("onlineStatu", onlineStatu.isChecked() ? "1" : "0");
            showFragment(BoyParkFragment.class, bundle);
            showCourrenType = "BoyParkFragment";
        }

        // Each tap replaces the child with the other one and flips showCourrenType, keeping the
        // icon, the state and the shown child in step; for example, after a start with sex "0",
        // the first tap shows BoyParkFragment with the boy icon.
        genderIcon.setOnClickListener(view -> {
            if (showCourrenType.equals("GirlParkFragment")) {
                genderIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_park_gebder_boy));
                Bundle bundle = new Bundle();
                bundle.putString("onlineStatu", onlineStatu.isChecked() ? "1" : "0");
                bundle.putString("city", cityName);
                showFragment(BoyParkFragment.class, bundle);
                showCourrenType = "BoyParkFragment";

            } else {
                showCourrenType = "GirlParkFragment";
                genderIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_park_gender));
                Bundle bundle = new Bundle();
                bundle.putString("onlineStatu", onlineStatu.isChecked() ? "1" : "0");
                bundle.putString("city", cityName);
                showFragment(GirlParkFragment.class, bundle);
            }

        });

        // The shown child is not replaced when the checkbox changes, so the new state reaches
        // subscribers only through the posted OnlineEvent.
        onlineStatu.setOnCheckedChangeListener((compoundButton, b) -> {
            Events.OnlineEvent onlineEvent = new Events.OnlineEvent();
            onlineEvent.isChecked = b;
            EventBus.getDefault().post(onlineEvent);
        });

        ViewUtils.paddingToStatusBar(getActivity(), titleLayout);
    }

    /**
     * Replaces whatever is in R.id.content through the child fragment manager, so the children
     * live inside this fragment; the returned fragment is cast to BaseFragment.
     */
    public Fragment showFragment(Class<? extends Fragment> fragment, Bundle args) {
        return (BaseFragment) Utils.replace(getChildFragmentManager(), R.id.content, fragment, args);
    }

    /**
     * ParkFragment_ViewBinding attaches this handler to both the search icon and the title.
     */
    @OnClick({R.id.searchIcon, R.id.title})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title: {
                bundle.putString("city", cityName);
                bundle.putInt("maxSelectNUm", 1);
                bundle.putString("type", "nearby");
                // 10001 is the request code that onActivityResult checks to recognise the city
                // choice.
                showActivityForResult(CityChoiceActivity.class, bundle, 10001);
            }
            break;
            case R.id.searchIcon: {
                bundle.putString("type", courrenType);
                bundle.putString("city", cityName);
                bundle.putString("online", onlineStatu.isChecked() ? "1" : "0");
                showActivity(SearchMemberActivity.class, bundle);
            }
            break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("kzg", "***************************ParkFragment  result");
        // Only the presence of data and the request code are tested, so a null intent leaves
        // cityName as it was.
        if (null != data) {
            if (requestCode == 10001) {
                // The city is stored before the event is posted, so later toggles and searches
                // carry it while subscribers react to OnChangeCityEvent.
                cityName = (String) data.getExtras().get("city");
                Events.OnChangeCityEvent onChangeCityEvent = new Events.OnChangeCityEvent();
                onChangeCityEvent.cityName = cityName;
                EventBus.getDefault().post(onChangeCityEvent);
                Log.e("kzg", "***************************ParkFragment  cityName:" + cityName);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
