/*
 * Binds social-feed posts (TrendBean) into list rows and adds paged data through the IDataAdapter
 * callback. convert fills one recycled row from one post and sets every optional view both ways,
 * so nothing stale carries over from a previous post. Taps on the avatar, praise, sign-up,
 * comment-count and menu views go to the base adapter's child-click listener. A tap on the row
 * goes to its item-click listener. Photo taps and comment taps or long presses go to the two
 * custom listeners set through their setters, and each call checks for a null listener first.
 */
package com.zensavex.bhgy.ui.trend.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Row layout comes from the constructor, and rows are filled in convert; notifyDataChanged decides
 * whether a page replaces the list or is appended to it.
 */
public class TrendAdapter extends BaseQuickAdapter<TrendBean, BaseViewHolder> implements IDataAdapter<List<TrendBean>> {
    /**
     * Used to load drawables for the praise icon and to build the comment TextViews and the photo
     * grid's layout manager.
     */
    Context mContext;
    // 评论点击事件监听器
    private CommentClickListener commentClickListener;
    /**
     * Optional, like commentClickListener; while it is null, photo taps do nothing.
     */
    private ItemPhotoClickListener itemPhotoClickListener;

    /**
     * The layout id must contain every view id that convert looks up, or getView fails while
     * binding.
     */
    public TrendAdapter(int wholeViewLayoutResId, Context context) {
        super(wholeViewLayoutResId);
        mContext = context;
    }

    /**
     * Every branch sets a view's visibility both ways because holders are reused: a badge shown
     * for one post must be hidden again when the holder is rebound to a post without it.
     */
    @Override
    protected void convert(BaseViewHolder helper, TrendBean item) {
        // Avatar paths are relative, so ApiConstants.IMAGE_URL is prepended; the placeholder shows
        // while loading and the error image shows on failure.
        GlideHelper.loadRoundTopImage( (ImageView) helper.getView(R.id.img_header), ApiConstants.IMAGE_URL + item.getUserInfo().getAvatar(),
                R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 20);
        helper.setText(R.id.nickName, item.getUserInfo().getNickName());
        // createTime is parsed with TimeUtils.sdfs and compared with the current time, so the row
        // shows a relative age rather than the stored timestamp.
        helper.setText(R.id.createTime, TimeUtils.dateDiffByDate(TimeUtils.getDateFromString(TimeUtils.sdfs, item.getCreateTime()), new Date()));
        // The goddess badge takes priority: when goddess is 1 and sex is 0 the real-person badge
        // is hidden even if realHuman is 1. Only otherwise does realHuman decide that badge.
        if (item.getUserInfo().getGoddess() == 1 && item.getUserInfo().getSex() == 0) {
            helper.getView(R.id.goddess).setVisibility(View.VISIBLE);
            helper.getView(R.id.real1).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.goddess).setVisibility(View.GONE);
            if (item.getUserInfo().getRealHuman() == 1) {
                helper.getView(R.id.real1).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.real1).setVisibility(View.GONE);
            }

        }
        // Any non-zero vip value shows the tag, not just 1.
        if (item.getUserInfo().getVip() != 0) {
            helper.getView(R.id.vipTag).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.vipTag).setVisibility(View.GONE);
        }
        // Subject, meeting time, location and expectation are each hidden with GONE when empty, so
        // the row collapses instead of leaving blank space.
        if (!TextUtils.isEmpty(item.getSubject())) {
            helper.getView(R.id.subject).setVisibility(View.VISIBLE);
            helper.setText(R.id.subject, item.getSubject());
        }else {
            helper.getView(R.id.subject).setVisibility(View.GONE);
        }
        // The stored meeting time is re-formatted to a date-only string and joined with
        // activityTime by two spaces.
        if (!TextUtils.isEmpty(item.getMeetingTime())) {
            helper.getView(R.id.meetingTime).setVisibility(View.VISIBLE);
            Date date = TimeUtils.getDateFromString(TimeUtils.sdfs, item.getMeetingTime());
            String meetingDate = TimeUtils.getStringTimeFromDate(date, "yyyy年MM月dd日");
            helper.setText(R.id.meetingTime, meetingDate + "  " + item.getActivityTime());
        }else {
            helper.getView(R.id.meetingTime).setVisibility(View.GONE);
        }
        // The city/address block shows if either field is present, and both texts are set even
        // when one of them is empty.
        if (!TextUtils.isEmpty(item.getCity()) || !TextUtils.isEmpty(item.getAddress())) {
            helper.getView(R.id.ll_city_and_address).setVisibility(View.VISIBLE);
            helper.setText(R.id.city, item.getCity());
            helper.setText(R.id.address_content, item.getAddress());
        }else {
            helper.getView(R.id.ll_city_and_address).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getExpectation())) {
            helper.getView(R.id.expectation).setVisibility(View.VISIBLE);
            helper.setText(R.id.expectation, item.getExpectation());
        }else {
            helper.getView(R.id.expectation).setVisibility(View.GONE);
        }
        // The count is converted with String.valueOf because setText with an int would be read as
        // a resource id. The top drawable shows the filled praise icon only when isPraise is 1.
        helper.setText(R.id.praiseNum, String.valueOf(item.getPraiseNum()));
        ((TextView)helper.getView(R.id.praiseNum)).setCompoundDrawablesWithIntrinsicBounds(null, item.getIsPraise() == 1 ? mContext.getResources().getDrawable(R.mipmap.ic_praise):mContext.getResources().getDrawable(R.mipmap.ic_love_it), null, null);
        // INVISIBLE rather than GONE keeps the button's space, so the action row does not shift
        // for type-3 posts, which get no sign-up label.
        if (item.getType() == 3) {
            helper.getView(R.id.tv_sign_up).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_sign_up).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_sign_up, "报名("+item.getEntryNum()+")");
        }
        // When commentEnable is 0 the count is hidden with INVISIBLE for the same reason, though
        // its click listener is still attached below.
        if (item.getCommentEnable() == 0) {
            helper.getView(R.id.commentNum).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.commentNum).setVisibility(View.VISIBLE);
            helper.setText(R.id.commentNum, String.valueOf(item.getCommentNum()));
        }
        if (TextUtils.isEmpty(item.getContent())) {
            helper.getView(R.id.dynamic_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.dynamic_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_content, item.getContent());
        }
        // The grid shows only when the list is non-null, non-empty and its first entry is
        // non-empty; later entries are not checked.
        if (item.getImageList() != null && item.getImageList().size() > 0 && !TextUtils.isEmpty(item.getImageList().get(0))) {
            helper.getView(R.id.photo_list).setVisibility(View.VISIBLE);
            RecyclerView view = (RecyclerView) helper.getView(R.id.photo_list);
            // A new layout manager and adapter are set on every bind because the nested
            // RecyclerView belongs to a reused holder.
            view.setLayoutManager(new GridLayoutManager(mContext, 3));
            PhotoRlvAdapter photoAdapter = new PhotoRlvAdapter();
            view.setAdapter(photoAdapter);
            // The grid adapter receives the paths as returned, and the listener gets the
            // IMAGE_URL-prefixed copies in strings. Both keep the same order, so a tapped position
            // indexes both.
            ArrayList<String> list = new ArrayList<>();
            list.addAll(item.getImageList());
            List<String> strings = new ArrayList<>();
            for (String s : list) {
                strings.add(ApiConstants.IMAGE_URL + s);
            }
            // setList replaces the grid's data for this post; the click listener is attached after
            // it.
            photoAdapter.setList(list);
            photoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                    if (itemPhotoClickListener != null) {
                        itemPhotoClickListener.onItemPhotoClick(position, strings, view);
                    }
                }
            });
        } else {
            helper.getView(R.id.photo_list).setVisibility(View.GONE);
        }
        LinearLayout messageLayout = (LinearLayout) helper
                .getView(R.id.ll_dynamic_message);
        // Clears comment views left by the post this holder showed before; without it the comments
        // would pile up on each rebind.
        messageLayout.removeAllViews();
        if (item.getCommentInfoList() == null
                || item.getCommentInfoList().size() <= 0) {
            helper.getView(R.id.v_dynamic_bottom_divider).setVisibility(View.GONE);
            helper.getView(R.id.iv_item_message_ico).setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
        } else {
            // 有评论
            helper.getView(R.id.v_dynamic_bottom_divider).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_item_message_ico).setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.VISIBLE);
            // The comment's index in commentInfoList, stored as the view tag so the click handlers
            // can report which comment was hit.
            int i = 0;
            for (CommentInfoBean infoBean : item.getCommentInfoList()) {
                TextView commentTv = new TextView(mContext);
                // Flag 0 renders "nick：content" and any other flag renders "nick 回复
                // toNick：content". htmlEncode escapes user text so it is not parsed as markup, and
                // String.valueOf turns a null field into the text "null".
                commentTv.setText(Html
                        .fromHtml(infoBean.getFlag() == 0 ?
                                // 第一条评论
                                "<strong><font color=\"#000000\">" + TextUtils.htmlEncode(String.valueOf(infoBean.getUserInfo().getNickName())) + "：</font></strong>"
                                        + "<font color=\"#000000\">" + TextUtils.htmlEncode(String.valueOf(infoBean.getContent())) + "</font>" :
                                // 回复评论
                                "<strong><font color=\"#000000\">" + TextUtils.htmlEncode(String.valueOf(infoBean.getUserInfo().getNickName())) + "</font></strong>"
                                        + "<font color=\"#000000\"> 回复 </font>"
                                        + "<strong><font color=\"#000000\">"
                                        + TextUtils.htmlEncode(String.valueOf(infoBean.getToUser().getNickName()))
                                        + "：</font></strong>" + "<font color=\"#000000\">"
                                        + TextUtils.htmlEncode(String.valueOf(infoBean.getContent())) + "</font>"));
                // setTextSize(float) uses sp, while the vertical padding of 10 is in pixels.
                commentTv.setTextSize(12);
                commentTv.setPadding(commentTv.getPaddingLeft(), 10,
                        commentTv.getPaddingRight(), 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 3);
                commentTv.setLayoutParams(params);
                // For example, the third comment gets tag 2, which is later passed as
                // commentPosition.
                commentTv.setTag(i);
                commentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != commentClickListener) {
                            // getItemPosition(item) is looked up at click time, so the post
                            // position stays correct after items are inserted or removed above it.
                            commentClickListener.onCommentItemClick(getItemPosition(item), (Integer) v.getTag());
                        }
                    }
                });
                // Returning true consumes the long press, so no ordinary click fires after it.
                commentTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != commentClickListener) {
                            commentClickListener.onCommentItemLongClick(getItemPosition(item), (Integer) v.getTag());
                        }
                        return true;
                    }
                });
                messageLayout.addView(commentTv);
                i++;
            }
        }
        // These handlers pass null as the adapter argument; listeners must tell the source apart
        // by the view's id, not by the adapter parameter.
        helper.getView(R.id.img_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(null, v, getItemPosition(item));
                }
            }
        });
        // Row taps go through the item-click listener, while the avatar, praise, sign-up,
        // comment-count and menu taps all go through the child-click listener.
        helper.getView(R.id.trend_item_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("kzg", "**********************trend_item_root_view");
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(null, v, getItemPosition(item));
                }
            }
        });
        helper.getView(R.id.praiseNum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(null, v, getItemPosition(item));
                }
            }
        });
        helper.getView(R.id.tv_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(null, v, getItemPosition(item));
                }
            }
        });
        helper.getView(R.id.commentNum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(null, v, getItemPosition(item));
                }
            }
        });
        helper.getView(R.id.iv_more_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(null, v, getItemPosition(item));
                }
            }
        });
        // The poster's id is compared with the logged-in user's id from User.get(), and the more
        // menu is hidden, with INVISIBLE, on the user's own posts.
        if (item.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())) {
            helper.getView(R.id.iv_more_menu).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.iv_more_menu).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always reports non-empty, whatever the number of items held.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * A refresh replaces all rows with newdatas; a load-more appends them after the existing rows.
     */
    @Override
    public void notifyDataChanged(List<TrendBean> newdatas, boolean isRefresh) {
        if (isRefresh) {
            setList(newdatas);
        } else {
            addData(newdatas);
        }
    }

    /**
     * May be set at any time, since each handler reads the field when it is clicked, not when it
     * is bound.
     */
    public void setCommentClickListener(CommentClickListener listener) {
        commentClickListener = listener;
    }

    /**
     * Receives taps on the inline comment lines of a post.
     */
    public interface CommentClickListener {

        /**
         * position is the post's adapter position; commentPosition is the index in that post's
         * commentInfoList.
         */
        void onCommentItemClick(int position, int commentPosition);

        /**
         * Called on long press with the same two indexes; the tap is always consumed.
         */
        void onCommentItemLongClick(int position, int commentPosition);
    }

    /**
     * Read at tap time like the comment listener, so it can be set after rows are bound.
     */
    public void setItemPhotoClickListener(ItemPhotoClickListener listener) {
        itemPhotoClickListener = listener;
    }

    /**
     * position is the tapped photo's index, strings holds full image URLs in grid order, and view
     * is the post's photo RecyclerView.
     */
    public interface ItemPhotoClickListener {
        void onItemPhotoClick(int position, List<String> strings, ViewGroup view);
    }
}
