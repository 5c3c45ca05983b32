/*
 * Renders member cards from a MemberBean: avatar, display name, distance, photo count, badges, age
 * with gender styling, a city/profession/constellation line, online status and album access state.
 * Two optional callbacks report taps on the card body and on its menu button, each with the
 * member's current index in the data. A paging MVC loader feeds rows through notifyDataChanged,
 * where a refresh replaces the list and other calls append. Status fields are compared as strings
 * such as "0" and "1".
 */
package com.zensavex.bhgy.ui.park.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.MemberBean;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.common.utils.Utils;
import com.shizhefei.mvc.IDataAdapter;

import java.util.Date;
import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> implements IDataAdapter<List<MemberBean>> {
    public MemberAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, final MemberBean memberBean) {
        ImageView bigImage = (ImageView) helper.getView(R.id.bigImage);
        // The avatar path from the bean is joined to ApiConstants.IMAGE_URL by plain
        // concatenation.
        GlideHelper.loadRoundTopImage(bigImage, ApiConstants.IMAGE_URL + memberBean.getAvatar(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 20);
        // A non-empty alias takes precedence over the nickname.
        helper.setText(R.id.nikeName, TextUtils.isEmpty(memberBean.getAliasName()) ? memberBean.getNickName() : memberBean.getAliasName());
        // Three cases: any negative distance shows "未知", exactly 0.0 shows "保密", anything else
        // goes through Utils.parseDistance; so -1 and 0 give different labels.
        if (memberBean.getDistance() < 0) {
            helper.setText(R.id.distance, "未知");
        } else if (memberBean.getDistance() == 0.0) {
            helper.setText(R.id.distance, "保密");
        } else {
            helper.setText(R.id.distance, Utils.parseDistance(memberBean.getDistance()));
        }

        helper.setText(R.id.photoLength, String.valueOf(memberBean.getPhotoNum()));
        // The goddess badge needs both goddess "1" and sex "0"; when it shows, the really badge is
        // hidden even if realHuman is "1", so the two never appear together.
        if (memberBean.getGoddess().equals("1") && memberBean.getSex().equals("0")) {
            helper.getView(R.id.gooddess).setVisibility(View.VISIBLE);
            helper.getView(R.id.really).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.gooddess).setVisibility(View.GONE);
            if (memberBean.getRealHuman().equals("1")) {
                helper.getView(R.id.really).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.really).setVisibility(View.GONE);
            }
        }
        // Any vip value other than exactly "0" shows the tag.
        if (!memberBean.getVip().equals("0")) {
            helper.getView(R.id.vipTag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.vipTag).setVisibility(View.GONE);
        }
        TextView age = (TextView) helper.getView(R.id.age);
        age.setText(memberBean.getAge());

        // Only sex "1" gets the boy icon and background; every other value falls to the girl
        // styling.
        if (memberBean.getSex().equals("1")) {
            Utils.setDrawableLeft(age, R.mipmap.icon_boy);
            helper.setBackgroundResource(R.id.age, R.drawable.gender_bg);
        } else {
            Utils.setDrawableLeft(age, R.mipmap.icon_xingbienv);
            helper.setBackgroundResource(R.id.age, R.drawable.gender_girl_bg);
        }
        // An empty city makes the whole line just "无"; otherwise a missing profession or
        // constellation becomes "无" in place, e.g. city "A", no profession, constellation "B"
        // gives "A | 无 | B".
        helper.setText(R.id.userInfo, TextUtils.isEmpty(memberBean.getCity()) ? "无" :
                memberBean.getCity() + " | " + (TextUtils.isEmpty(memberBean.getProfession()) ? "无" : memberBean.getProfession()) + " | " + (TextUtils.isEmpty(memberBean.getConstellation()) ? "无" : memberBean.getConstellation()));

        if (memberBean.getOnline().equals("1")) {
            helper.setText(R.id.onlineStatu, "● 在线").setTextColorRes(R.id.onlineStatu, R.color.color_6DD112);
        } else {
            // Offline members with a last-login time show its gap to now as computed by
            // TimeUtils.dateDiffByString; without one they show "不在线".
            if (!TextUtils.isEmpty(memberBean.getLastLoginTIme())) {
                helper.setText(R.id.onlineStatu, TimeUtils.dateDiffByString(memberBean.getLastLoginTIme(), new Date())).setTextColorRes(R.id.onlineStatu, R.color.white);
            } else {
                helper.setText(R.id.onlineStatu, "不在线").setTextColorRes(R.id.onlineStatu, R.color.white);
            }
        }

        TextView apply = helper.getView(R.id.apply);
        TextView albumLock = helper.getView(R.id.albumLock);
        // Types "1" and "2" show the lock label with different text, "3" shows the apply label
        // instead, and any other value hides both; every branch sets both views because recycled
        // rows keep the previous member's visibility.
        switch (memberBean.getAlbumType()) {
            case "1":
                albumLock.setVisibility(View.VISIBLE);
                apply.setVisibility(View.GONE);
                albumLock.setText("付费查看");
                break;
            case "2":
                albumLock.setVisibility(View.VISIBLE);
                apply.setVisibility(View.GONE);
                albumLock.setText("相册锁");
                break;
            case "3":
                apply.setVisibility(View.VISIBLE);
                albumLock.setVisibility(View.GONE);
                apply.setText("申请浏览");
                break;
            default:
                apply.setVisibility(View.GONE);
                albumLock.setVisibility(View.GONE);
                break;
        }

        helper.getView(R.id.editerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("kzg","*******************getNickName:"+memberBean.getNickName());
                if (onMoreMenuClickListener != null) {
                    // The menu button itself is passed as the anchor, and the index is looked up
                    // at tap time rather than captured at bind.
                    onMoreMenuClickListener.onMoreMenuClick(helper.getView(R.id.editerButton), getItemPosition(memberBean));
                }
            }
        });

        helper.getView(R.id.member_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onClick(v, getItemPosition(memberBean));
                }
            }
        });
    }

    @Override
    public void notifyDataChanged(List<MemberBean> data, boolean isRefresh) {
        if (isRefresh) {
            setList(data);
        } else {
            addData(data);
        }
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    private OnMoreMenuClickListener onMoreMenuClickListener;


    public interface OnMoreMenuClickListener {
        void onMoreMenuClick(View anchor, int postion);
    }

    public void setOnMoreMenuClickListener(OnMoreMenuClickListener onMoreMenuClickListener) {
        this.onMoreMenuClickListener = onMoreMenuClickListener;
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(View view, int position);
    }
}
