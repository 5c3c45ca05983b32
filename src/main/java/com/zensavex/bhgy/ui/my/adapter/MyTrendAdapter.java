/*
 * Binds one user's trend posts into a list. Each row shows an author header, badges, subject,
 * meeting details, content, a photo grid, praise avatars and comment lines, and clicks are wired
 * back to listeners set by the owner. notifyDataChanged either replaces the posts or appends a
 * page, and convert rebuilds every part of a row on each bind, including new nested adapters and
 * comment views. Clicks are reported through the library's item and child-click listeners or the
 * callback interfaces declared here. A listener left null makes its clicks do nothing. Positions
 * sent out are looked up from the post object when the click happens.
 */
package com.zensavex.bhgy.ui.my.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flqy.baselibrary.utils.GlideHelper;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.PraiseInfoBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.ui.trend.adapter.PhotoRlvAdapter;
import com.zensavex.bhgy.ui.trend.adapter.PraiseAvatarRlvAdapter;
import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the paging data-adapter interface so a list controller can push refreshed or
 * next-page results into it.
 */
public class MyTrendAdapter extends BaseQuickAdapter<TrendBean, BaseViewHolder> implements IDataAdapter<List<TrendBean>> {
    /**
     * mainLayout is the row layout and must contain every view id that convert looks up.
     */
    public MyTrendAdapter(int mainLayout, Context mContext) {
        super(mainLayout);
        this.mContext = mContext;
    }
    /**
     * Context used to build the grid and horizontal layout managers and the comment TextViews
     * inside each row.
     */
    Context mContext;
    /**
     * Optional. While it is null, comment taps and long presses are ignored.
     */
    private CommentClickListener commentClickListener;

    /**
     * Optional. While it is null, photo taps in the grid are ignored.
     */
    private ItemPhotoClickListener itemPhotoClickListener;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TrendBean myTrendBeads) {

        // The avatar address is the API image base plus the user's avatar path. 20 is passed to
        // the helper as the top-corner rounding value.
        GlideHelper.loadRoundTopImage((ImageView) baseViewHolder.getView(R.id.img_header),
                ApiConstants.IMAGE_URL + myTrendBeads.getUserInfo().getAvatar(),
                R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error,
                20);
        baseViewHolder.setText(R.id.nickName,myTrendBeads.getUserInfo().getNickName());
        // The creation time is parsed with the shared sdfs pattern and shown as a difference from
        // the current time.
        baseViewHolder.setText(R.id.createTime,
        TimeUtils.dateDiffByDate(TimeUtils.getDateFromString(TimeUtils.sdfs,myTrendBeads.getCreateTime()),new Date()));



        // The goddess badge needs goddess == 1 and sex == 0, and when it shows, the real-person
        // badge is hidden even if realHuman is 1. Otherwise the real-person badge shows only for
        // realHuman == 1.
        if (myTrendBeads.getUserInfo().getGoddess() == 1
                && myTrendBeads.getUserInfo().getSex() == 0
        ) {
            baseViewHolder.getView(R.id.goddess).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.real1).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.goddess).setVisibility(View.GONE);

            if (myTrendBeads.getUserInfo().getRealHuman() == 1){

                baseViewHolder.getView(R.id.real1).setVisibility(View.VISIBLE);
            }else {
                baseViewHolder.getView(R.id.real1).setVisibility(View.GONE);
            }
        }


        // Any non-zero vip value shows the VIP tag.
        if (myTrendBeads.getUserInfo().getVip() != 0) {
            baseViewHolder.getView(R.id.vipTag).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.vipTag).setVisibility(View.GONE);
        }

        // Each optional field is set to GONE when empty and shown when present, so a recycled row
        // never keeps another post's text.
        if (TextUtils.isEmpty(myTrendBeads.getSubject())){
            baseViewHolder.getView(R.id.subject).setVisibility(View.GONE);
        }else {
            baseViewHolder.getView(R.id.subject).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.subject,myTrendBeads.getSubject());

        }

        if (TextUtils.isEmpty(myTrendBeads.getMeetingTime())){
            baseViewHolder.getView(R.id.meetingTime).setVisibility(View.GONE);
        }else {
            baseViewHolder.getView(R.id.meetingTime).setVisibility(View.VISIBLE);
            // The meeting date is reformatted to a year-month-day pattern and followed by two
            // spaces and the activity time.
            baseViewHolder.setText(R.id.meetingTime,
                    TimeUtils.getStringTimeFromDate(TimeUtils.getDateFromString(TimeUtils.sdfs,myTrendBeads.getMeetingTime()),"yyyy年MM月dd日")+"  "+myTrendBeads.getActivityTime());
         }

        if (!TextUtils.isEmpty(myTrendBeads.getContent())) {
            baseViewHolder.getView(R.id.dynamic_content).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.dynamic_content, myTrendBeads.getContent());
        } else {
            baseViewHolder.getView(R.id.dynamic_content).setVisibility(View.GONE);
        }

        // tv_over shows only when the type is not 3, a meeting time exists, and that time is now
        // or later. Otherwise it is INVISIBLE and keeps its space.
        if (myTrendBeads.getType() != 3
                && !TextUtils.isEmpty(myTrendBeads.getMeetingTime())
                && TimeUtils.getMillsFromDateTime(myTrendBeads.getMeetingTime())>= System.currentTimeMillis()){
            baseViewHolder.getView(R.id.tv_over).setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.getView(R.id.tv_over).setVisibility(View.INVISIBLE);
        }
        // The block hides only when both city and address are empty. If only one is set, the other
        // text view gets the empty value.
        if (TextUtils.isEmpty(myTrendBeads.getCity()) && TextUtils.isEmpty(myTrendBeads.getAddress())){
            baseViewHolder.getView(R.id.ll_city_and_address).setVisibility(View.GONE);
        }else {
            baseViewHolder.getView(R.id.ll_city_and_address).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.city, myTrendBeads.getCity());
            baseViewHolder.setText(R.id.address_content, myTrendBeads.getAddress());
        }
        if (TextUtils.isEmpty(myTrendBeads.getExpectation())){
            baseViewHolder.getView(R.id.expectation).setVisibility(View.GONE);
        }else {
            baseViewHolder.getView(R.id.expectation).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.expectation, myTrendBeads.getExpectation());
        }
        // Type 3 posts hide the sign-up button but keep its space. Other posts show the entry
        // count in its label.
        if (myTrendBeads.getType() == 3){
            baseViewHolder.getView(R.id.tv_sign_up).setVisibility(View.INVISIBLE);
        }else {
            baseViewHolder.getView(R.id.tv_sign_up).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_sign_up, "报名(" + myTrendBeads.getEntryNum() + ")");
        }
        // commentEnable 0 hides the comment counter with INVISIBLE, so its space stays in the row.
        if (myTrendBeads.getCommentEnable() == 0) {
            baseViewHolder.getView(R.id.commentNum).setVisibility(View.INVISIBLE);
        } else {
            baseViewHolder.getView(R.id.commentNum).setVisibility(View.VISIBLE);

            baseViewHolder.setText(R.id.commentNum,String.valueOf(myTrendBeads.getCommentNum()));
        }

        baseViewHolder.setText(R.id.praiseNum,String.valueOf(myTrendBeads.getPraiseNum()));

        baseViewHolder.setText(R.id.tv_sign_up,"报名(" + myTrendBeads.getEntryNum() + ")");
        baseViewHolder.setText(R.id.commentNum,String.valueOf(myTrendBeads.getCommentNum()));



        // The grid shows when the image list exists, is non-empty and its first path is non-empty.
        // Later paths are passed on as they are.
        if (myTrendBeads.getImageList() != null
                && myTrendBeads.getImageList().size() > 0
                && ! TextUtils.isEmpty(myTrendBeads.getImageList().get(0))
        ){
            baseViewHolder.getView(R.id.photo_list).setVisibility(View.VISIBLE);
            RecyclerView photoList = baseViewHolder.getView(R.id.photo_list);
            // A new three-column layout manager and a new adapter are made on every bind, so a
            // recycled row cannot keep another post's photos.
            photoList.setLayoutManager(new GridLayoutManager(mContext, 3));

            PhotoRlvAdapter photoRlvAdapter = new PhotoRlvAdapter();

            photoList.setAdapter(photoRlvAdapter);
            // The nested adapter gets the relative paths, copied into a new list.
            ArrayList<String> strings = new ArrayList<>();
            strings.addAll(myTrendBeads.getImageList());
            photoRlvAdapter.setList(strings);

            // Full URLs (base plus path) are built in grid order and captured by the click lambda.
            // Tapping the second photo sends position 1 along with the whole list, whose second
            // entry is that photo's URL.
            List<String> imageUrls = new ArrayList<>();
            for(String str:strings){
                imageUrls.add(ApiConstants.IMAGE_URL + str);
            }
            photoRlvAdapter.setOnItemClickListener((adapter, view, position) -> {


                if (itemPhotoClickListener != null){
                    itemPhotoClickListener.onItemPhotoClick(position,imageUrls,photoList);
                }
            });
        }else{
            baseViewHolder.getView(R.id.photo_list).setVisibility(View.GONE);
        }

        if (myTrendBeads.getPraiseInfoList() != null
                && myTrendBeads.getPraiseInfoList().size() > 0) {
            baseViewHolder.getView(R.id.praise_list).setVisibility(View.VISIBLE);
            RecyclerView praiseList = baseViewHolder.getView(R.id.praise_list);

            // Praise avatars scroll in one horizontal row, with a new adapter per bind, as for
            // photos.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            praiseList.setLayoutManager(layoutManager);

            PraiseAvatarRlvAdapter praiseAvatarRlvAdapter = new PraiseAvatarRlvAdapter();

            praiseList.setAdapter(praiseAvatarRlvAdapter);
            ArrayList<PraiseInfoBean> selectPhotos = new ArrayList<>();
            selectPhotos.addAll(myTrendBeads.getPraiseInfoList());
            praiseAvatarRlvAdapter.setList(selectPhotos);


            praiseAvatarRlvAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {


                    Log.e("kzg","**********************position:"+position);


                    // Reads back the nested adapter's own data, and position indexes it directly.
                    List<PraiseInfoBean> data = praiseAvatarRlvAdapter.getData();

                    // Guards against an empty list before indexing by position.
                    if (data != null &&  data.size() >= 1) {

                        PraiseInfoBean praiseInfoBean = data.get(position);

                        // The liker's numeric sex is turned into a string and compared with the
                        // logged-in user's stored sex string. For sex 0 and a stored "0" they
                        // match, so a toast is shown and the avatar listener is not called. Only a
                        // liker of a different sex reaches the listener, with that liker's user
                        // id.
                        if ((praiseInfoBean.getUserInfo().getSex()+"").equals(User.get().getStoreLoginInfo().getSex())) {

                            // sex 0 picks the message for women, and any other value picks the
                            // message for men.
                            if (praiseInfoBean.getUserInfo().getSex() == 0){
                                T.centerToast("女士不可查看其他女士详情～");
                            }else {
                                T.centerToast("男士不可查看其他男士详情～");
                            }
                        } else {
                            if (onTrendPraiseAvatarClickListener != null){

                                onTrendPraiseAvatarClickListener.onAvatarCLick(praiseInfoBean.getUserInfo().getId());
                            }
                        }


                    }

                }
            });

        } else {
            baseViewHolder.getView(R.id.praise_list).setVisibility(View.GONE);
        }

        LinearLayout messageRoot = baseViewHolder.getView(R.id.ll_dynamic_message);
        // Removes the comment views from the previous bind. Without this, a recycled row would
        // show this post's comments after another post's.
        messageRoot.removeAllViews();
        if (myTrendBeads.getCommentInfoList() != null
                && myTrendBeads.getCommentInfoList().size() > 0) {
            baseViewHolder.getView(R.id.iv_item_message_ico).setVisibility(View.VISIBLE);
            messageRoot.setVisibility(View.VISIBLE);

            // Counts comments in list order, and each count becomes that TextView's tag.
            int i = 0;
            for (CommentInfoBean commentBean : myTrendBeads.getCommentInfoList()) {
                TextView msgTv = new TextView(mContext);
                // Full width, height wraps the text, layout weight 3.
                LinearLayout.LayoutParams msgTvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
                // Keeps the existing side padding and sets top and bottom padding to 10 pixels.
                msgTv.setPadding(msgTv.getPaddingLeft(), 10, msgTv.getPaddingRight(), 10);

                // user text is escaped so it shows as plain text inside the markup
                String nickName = TextUtils.htmlEncode(String.valueOf(commentBean.getUserInfo().getNickName()));
                String content = TextUtils.htmlEncode(String.valueOf(commentBean.getContent()));
                // flag 0 renders "nickname：content". Any other flag renders a reply line that also
                // names the target user from getToUser. All text is black, and the names are bold.
                if (commentBean.getFlag() == 0) {
                    msgTv.setText(Html.fromHtml("<strong><font color=\"#" + "000000" + "\">" + nickName  +  "：</font></strong>" + "<font color=\"#" + "000000" + "\">" + content + "</font>"));
                } else {
                    String toNickName = TextUtils.htmlEncode(String.valueOf(commentBean.getToUser().getNickName()));
                    msgTv.setText(Html.fromHtml("<strong><font color=\"#" + "000000" + "\">" + nickName + "</font></strong>" + "<font color=\"#" + "000000" + "\"> 回复 " + "</font>" + "<strong><font color=\"#" + "000000" + "\">" + toNickName  +  "：</font></strong>" + "<font color=\"#" + "000000" + "\">" + content + "</font>"));
                }

                // 12 scaled pixels, the unit TextView.setTextSize uses by default.
                msgTv.setTextSize(12);
                msgTv.setLayoutParams(msgTvLp);
                // The tag holds the comment index, so the handlers read it back from the clicked
                // view instead of capturing the loop counter.
                msgTv.setTag(i);

                // getItemPosition finds the post in the current data at click time, so the
                // position stays right if rows above it were added or removed after binding.
                msgTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentClickListener != null) {
                            commentClickListener.onCommentItemClick(getItemPosition(myTrendBeads), (Integer) v.getTag());
                        }

                    }
                });

                msgTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (commentClickListener != null) {
                            commentClickListener.onCommentItemLongClick(getItemPosition(myTrendBeads), (Integer) v.getTag());
                        }
                        // Returning true consumes the long press, so no normal click follows it.
                        return true;
                    }
                });


                messageRoot.addView(msgTv);
                i++;
            }
        } else {
            baseViewHolder.getView(R.id.iv_item_message_ico).setVisibility(View.GONE);
            messageRoot.setVisibility(View.GONE);
        }


        // The divider shows when the post has at least one comment or at least one praise.
        if (   (myTrendBeads.getCommentInfoList() != null
                && myTrendBeads.getCommentInfoList().size() > 0)
                || (myTrendBeads.getPraiseInfoList() != null
                && myTrendBeads.getPraiseInfoList().size() > 0)){
            baseViewHolder.getView(R.id.v_dynamic_bottom_divider).setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.getView(R.id.v_dynamic_bottom_divider).setVisibility(View.GONE);
        }


        //条目点击
        baseViewHolder.getView(R.id.trend_item_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // The adapter argument is passed as null, so item listeners must use the view
                    // and position instead.
                    getOnItemClickListener().onItemClick(null, v, getItemPosition(myTrendBeads));
                }
            }
        });

        //点赞
        baseViewHolder.getView(R.id.praiseNum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    // Praise, sign-up, comment and more-menu taps all go to the child-click
                    // listener, which gets the clicked view so it can tell them apart by id.
                    getOnItemChildClickListener().onItemChildClick(null, v, getItemPosition(myTrendBeads));
                }
            }
        });

        //报名
        baseViewHolder.getView(R.id.tv_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(null, v, getItemPosition(myTrendBeads));
                }
            }
        });

        //评论
        baseViewHolder.getView(R.id.commentNum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(null, v, getItemPosition(myTrendBeads));
                }
            }
        });

        //更多
        baseViewHolder.getView(R.id.iv_more_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(null, v, getItemPosition(myTrendBeads));
                }
            }
        });

    }



    @Override
    public void notifyDataChanged(List<TrendBean> data, boolean isRefresh) {
        // A refresh replaces all posts with the new page. Otherwise the page is added after the
        // existing posts.
        if (isRefresh) {
            setList(data);
        } else {
            addData(data);
        }
    }

    @Override
    public boolean isEmpty() {
        // Emptiness comes from the held posts only.
        return getData().isEmpty();
    }


    public void setOnTrendPraiseAvatarClickListener(OnTrendPraiseAvatarClickListener onTrendPraiseAvatarClickListener) {
        this.onTrendPraiseAvatarClickListener = onTrendPraiseAvatarClickListener;
    }

    /**
     * Optional. While it is null, allowed avatar taps do nothing.
     */
    private OnTrendPraiseAvatarClickListener onTrendPraiseAvatarClickListener;

    /**
     * 好友动态点赞头像点击
     */
    public interface OnTrendPraiseAvatarClickListener {
        /**
         * Receives the user id of a liker whose sex differs from the logged-in user's.
         */
        void onAvatarCLick(String user_id);
    }





    public interface CommentClickListener {
        /**
         * commentBeadPosition is the post's position in this adapter, and commentPosition is the
         * comment's index within that post's comment list.
         */
        void onCommentItemLongClick(int commentBeadPosition, int commentPosition);

        void onCommentItemClick(int commentBeadPosition, int commentPosition);
    }
    public void setCommentClickListener(CommentClickListener clListener) {
        this.commentClickListener = clListener;
    }

    public interface ItemPhotoClickListener {
        /**
         * photoPossition is the tapped index, infos holds the full image URLs in grid order, and
         * view is the grid RecyclerView.
         */
        void onItemPhotoClick(int photoPossition, List<String> infos, ViewGroup view);

    }
    public void setItemPhotoClickListener(ItemPhotoClickListener itemPhotoClickListener) {
        this.itemPhotoClickListener = itemPhotoClickListener;
    }

}
