/*
 * Shows up to six photos in a three-column grid, inflating one cell from item_dynamic_layout per
 * photo and setting each cell's image, icon, labels and count badge from its PhotoInfo. setUrls
 * copies the list and rebuilds the cells through initImageView, onMeasure sets the view height to
 * one or two rows and gives each cell square layout params, and onLayout places the cells and
 * loads their images. onLayout only does this work when the list is non-empty, the window is
 * visible and isChangeSize is set, then clears the flag. Only setUrls and onSizeChanged set the
 * flag, so layout passes with other causes do not reload images.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.common.entity.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片布局
 */
public class SudokuImageLayout extends FrameLayout {
    private Context mContext;
    private ArrayList<PhotoInfo> mUrls;
    public OnSudokuItemClickListener mOnSudokuItemClickListener;
    /**
     * Gap in pixels between cells, both across and down, used by both the measure and layout
     * arithmetic.
     */
    private int mImgSpace = 30;
    /**
     * Caps how many cells are inflated and positioned; photos beyond it only feed the "+N" badge.
     */
    private int maxNum = 6;
    /**
     * Set by setUrls and onSizeChanged and cleared at the end of onLayout, so images load once per
     * list or size change.
     */
    private boolean isChangeSize = false;
    /**
     * Each image gets this prefix plus its cell index as its transition name, e.g.
     * "SudokuImageName-2" for the third cell.
     */
    public static String TRANSITION_NAME = "SudokuImageName-";
    private boolean isShowMore = false;
    /**
     * 窗口是否可见
     */
    boolean isVisibility = false;
    /**
     * Holds the most recently inflated cell; getItemImageView only tests it for null, to learn
     * whether any cell exists.
     */
    private RelativeLayout rootView;

    public SudokuImageLayout(Context mContext) {
        this(mContext, null);
    }

    public SudokuImageLayout(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public SudokuImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mUrls = new ArrayList<>();
        // The list is still empty here, so this only clears the children; cells appear after
        // setUrls.
        initImageView();
    }

    /**
     * Only existing children are touched: if the listener is set before setUrls, initImageView
     * attaches it to each inner ImageView, but if set afterwards it goes on the RelativeLayout
     * cells. Passing null detaches the handlers and makes the cells unclickable.
     */
    public void setOnSudokuItemClickListener(OnSudokuItemClickListener listener) {
        this.mOnSudokuItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            if (mOnSudokuItemClickListener == null) {
                getChildAt(i).setOnClickListener(null);
                getChildAt(i).setClickable(false);
            } else {
                // The index is copied into a final local so each lambda reports its own cell, not
                // the last loop value.
                final int index = i;
                getChildAt(i).setOnClickListener(view -> mOnSudokuItemClickListener.onItemClick(view, index));
            }
        }
    }

    private void initImageView() {
        removeAllViews();
        // Example: nine photos with maxNum 6 give six cells, while mUrls keeps all nine for the
        // badge count.
        int imgCount = mUrls.size() > maxNum ? maxNum : mUrls.size();
        for (int i = 0; i < imgCount; i++) {
            // Inflated without a parent, so the XML root's layout params are dropped; onMeasure
            // assigns square FrameLayout params instead.
            rootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_layout, null, false);
            View mView = rootView.getChildAt(0);
            ImageView imageView = (ImageView) rootView.getChildAt(0);
            // Transition names need API 21, so older devices skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mView.setTransitionName(TRANSITION_NAME + i);
            }
            if (mOnSudokuItemClickListener != null) {
                final int position = i;
                imageView.setOnClickListener(view -> mOnSudokuItemClickListener.onItemClick(view, position));
            }
            addView(rootView);
        }
    }

    /**
     * 图片列表
     */
    public void setUrls(List<PhotoInfo> urls) {
        setUrls(urls, false);
    }

    /**
     * isShowMore 是否显示剩余数量
     */
    public void setUrls(List<PhotoInfo> urls, boolean isShowMore) {
        this.isShowMore = isShowMore;
        // Clearing then adding copies the caller's list, so later changes to that list do not
        // reach this view.
        mUrls.clear();
        mUrls.addAll(urls);
        initImageView();
        requestLayout();
        // Setting the flag after requestLayout still works because the layout pass runs later, not
        // inside that call.
        isChangeSize = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec's size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED, so the width comes from the parent.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        //获得宽
        int measureWidth = getMeasuredWidth();
        int measureHeight = 0;
        // Example with width 1080 and gap 30: one to three photos give (1080 - 60) / 3 = 340, one
        // row; four or more give 1020 * 2 / 3 + 30 = 710, two rows plus one gap. With no photos
        // the original height spec is kept.
        switch (mUrls.size()) {
            case 0:
                break;
            case 1:
            case 2:
            case 3:
                //高度等于单张图片的宽度
                measureHeight = (int) ((measureWidth - mImgSpace * 2f) / 3f);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
                break;
            case 4:
            case 5:
            case 6:
                //高度等于2/3宽带加上一个间隙
                measureHeight = (int) (((measureWidth - mImgSpace * 2f) * 2f / 3f) + mImgSpace);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
                break;
            default:
                //高度等于2/3宽带加上一个间隙
                measureHeight = (int) (((measureWidth - mImgSpace * 2f) * 2f / 3f) + mImgSpace);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        }

        measureWidth = getMeasuredWidth();
        //每张图片的边长
        int itemSize = (int) ((measureWidth - mImgSpace * 2f) / 3f);
        for (int i = 0; i < (mUrls.size() > maxNum ? maxNum : mUrls.size()); i++) {
            //获取item
            RelativeLayout container = (RelativeLayout) getChildAt(i);
            FrameLayout.LayoutParams params = new LayoutParams(itemSize, itemSize);
            container.setLayoutParams(params);
        }
        // The parent measure runs last so the children are measured with the new square params and
        // the view takes the EXACTLY height chosen above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Tracked so onLayout skips loading images while the window is hidden.
        isVisibility = visibility == View.VISIBLE;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Returning early leaves the children where they were and keeps isChangeSize set, so the
        // work happens on a later visible layout.
        if (mUrls.size() == 0) {
            return;
        }
        if (!isVisibility) {
            return;
        }
        if (!isChangeSize) {
            return;
        }
        //每张图片的边长
        int itemSize = (int) ((getMeasuredWidth() - mImgSpace * 2f) / 3f);
        // Child order inside each cell is fixed by the layout: 0 image, 1 icon, 2 label, 3 count
        // badge, 4 approval tag.
        for (int i = 0; i < getChildCount(); i++) {
            //获取item
            RelativeLayout item = (RelativeLayout) getChildAt(i);
            //获取布局里的图片ImageView
            ImageView mIv = (ImageView) item.getChildAt(0);
            //确定每一个ImageView的坐标
            int l1 = (itemSize + mImgSpace) * (i % 3);
            int t1 = (itemSize + mImgSpace) * (i / 3);
            int r1 = l1 + itemSize;
            int b1 = t1 + itemSize;
            //将计算后的参数传给getChildAt(i)，是他们展示在我们期望的位置
            item.layout(l1, t1, r1, b1);
            ImageView mIcon = (ImageView) item.getChildAt(1);
            TextView mFiredText = (TextView) item.getChildAt(2);
            TextView mNum = (TextView) item.getChildAt(3);
            PhotoInfo photoInfo = mUrls.get(i);
            TextView textView = (TextView) item.getChildAt(4);
            // Approval types 1 and 2 each show the tag with their own text; any other value hides
            // it.
            if (photoInfo.getApproveType() == 1) {
                textView.setVisibility(VISIBLE);
                textView.setText("本人");
            } else if (photoInfo.getApproveType() == 2) {
                textView.setVisibility(VISIBLE);
                textView.setText("女神");
            } else {
                textView.setVisibility(GONE);
            }
            // Type 0 hides the icon and label and loads the unblurred image.
            if (photoInfo.getType() == 0) {
                item.getChildAt(1).setVisibility(GONE);
                item.getChildAt(2).setVisibility(GONE);
                GlideHelper.loadImage(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15);
            } else if (photoInfo.getType() == 1) {
                //是自己
                if (User.get().getStoreLoginInfo().getId().equals(mUrls.get(i).getUserId())) {
                    item.getChildAt(1).setVisibility(VISIBLE);
                    item.getChildAt(2).setVisibility(VISIBLE);
                    GlideHelper.loadImage(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15);
                } else {
                    mIcon.setVisibility(VISIBLE);
                    mFiredText.setVisibility(VISIBLE);
                    if (photoInfo.getStatus()==2){
                        mIcon.setImageResource(R.mipmap.icon_read_fired);
                        mFiredText.setText("照片已焚毁");
                        mFiredText.setTextColor(Color.parseColor("#878787"));
                    }
                    GlideHelper.loadImageBlurry(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15, 5);
                }
            } else if (photoInfo.getType() == 2) {
                // Type 2 always shows the red-packet icon and label; a non-owner sees the image
                // unblurred only when its status is 0 or 4.
                mIcon.setImageResource(R.mipmap.icon_red_packet_img);
                //是自己
                if (User.get().getStoreLoginInfo().getId().equals(mUrls.get(i).getUserId())) {
                    mIcon.setVisibility(VISIBLE);
                    mFiredText.setText("红包照片");
                    mFiredText.setVisibility(VISIBLE);
                    GlideHelper.loadImage(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15);
                } else {
                    mIcon.setVisibility(VISIBLE);
                    mFiredText.setText("红包照片");
                    mFiredText.setVisibility(VISIBLE);
                    if (photoInfo.getStatus()!=4&&photoInfo.getStatus()!=0){
                        GlideHelper.loadImageBlurry(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15, 5);
                    }else {
                        GlideHelper.loadImage(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15);
                    }
                }
            } else if (photoInfo.getType()==3){
                    //是自己
                    if (User.get().getStoreLoginInfo().getId().equals(mUrls.get(i).getUserId())) {
                        mIcon.setImageResource(R.mipmap.icon_red_packet_img);
                        mIcon.setVisibility(VISIBLE);
                        mFiredText.setText("阅后即焚红包照片");
                        mFiredText.setVisibility(VISIBLE);
                        GlideHelper.loadImage(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15);
                    } else {
                        mIcon.setImageResource(R.mipmap.icon_red_packet_img);
                        mIcon.setVisibility(VISIBLE);
                        mFiredText.setText("阅后即焚红包照片");
                        mFiredText.setVisibility(VISIBLE);
                        if (photoInfo.getStatus()!=4&&photoInfo.getStatus()!=0){
                            if (photoInfo.getStatus()==2){
                                mIcon.setImageResource(R.mipmap.icon_read_fired);
                                mFiredText.setText("照片已焚毁");
                                mFiredText.setTextColor(Color.parseColor("#878787"));
                                GlideHelper.loadImageBlurry(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15, 5);
                            }else{
                                GlideHelper.loadImageBlurry(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15, 5);
                            }
                        }else {
                            GlideHelper.loadImageBlurry(mIv, ApiConstants.IMAGE_URL + mUrls.get(i).getImageId(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 15, 5);
                        }
                    }
                }
            int imgCount = mUrls.size() > maxNum ? maxNum : mUrls.size();
            // Example: nine photos with isShowMore give imgCount 6, so cell 5 shows "+3" and all
            // other cells hide the badge.
            if (i == ((imgCount) - 1) && mUrls.size() > imgCount && isShowMore) {
                mNum.setVisibility(VISIBLE);
                mNum.setText("+" + (mUrls.size() - imgCount));
            } else {
                mNum.setVisibility(GONE);
            }

        }
        // Cleared so later layout passes without a list or size change do not repeat image loads.
        isChangeSize = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new size changes itemSize, so the next onLayout must place the cells again.
        isChangeSize = true;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public ImageView getItemImageView(int i) {
        // This reads the image view of cell i, and returns null before any cell has been
        // inflated.
        if (rootView == null) {
            return null;
        }
        // getChildAt returns null for an index outside the children, e.g. 7 when six cells exist,
        // which this also turns into null.
        RelativeLayout cell = (RelativeLayout) getChildAt(i);
        return cell == null ? null : (ImageView) cell.getChildAt(0);
    }

    /**
     * 条目点击事件
     */
    public interface OnSudokuItemClickListener {
        /**
         * Position is the cell index from 0 to maxNum - 1, the same number used in the cell's
         * transition name.
         */
        public void onItemClick(View view, int position);
    }
}
