/*
 * Connects ParkInfoActivity's bound view fields and its click handler to the views in its layout.
 * One constructor uses the activity's decor view as the root and the other takes any root. Each
 * required view is found by id and cast to its field's type, and twelve views also get a
 * debouncing click listener that passes the click to target.onViewClicked. unbind clears every
 * field and listener, and a second call throws.
 */
package com.zensavex.bhgy.ui.park;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.ContentViewHolder;
import com.zensavex.bhgy.widget.SudokuImageLayout;

public class ParkInfoActivity_ViewBinding implements Unbinder {
    private ParkInfoActivity target;

    /**
     * Lets an activity bind itself; the decor view is the window's top view, so every id in its
     * content layout can be found beneath it.
     */
    public ParkInfoActivity_ViewBinding(ParkInfoActivity source) {
        this(source, source.getWindow().getDecorView());
    }

    /**
     * Each lookup throws through ButterKnife's Utils if the id is absent or the view has the wrong
     * class, naming the field and method in the message, so the layout must contain every id
     * below.
     */
    public ParkInfoActivity_ViewBinding(final ParkInfoActivity target, View source) {
        this.target = target;

        // Reused for every clickable view to hold it between the lookup, the cast and the listener
        // setup.
        View view;
        target.bigImage = Utils.findRequiredViewAsType(source, R.id.bigImage, "field 'bigImage'", ImageView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.userHint = Utils.findRequiredViewAsType(source, R.id.userHint, "field 'userHint'", TextView.class);
        // A view that is both a field and a click target is looked up once and then cast, so the
        // field and its ...ClickView holder refer to the same instance.
        view = Utils.findRequiredView(source, R.id.likeButton, "field 'likeButton' and method 'onViewClicked'");
        target.likeButton = Utils.castView(view, R.id.likeButton, "field 'likeButton'", TextView.class);
        likeButtonClickView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after one it has just
        // handled, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.really = Utils.findRequiredViewAsType(source, R.id.really, "field 'really'", TextView.class);
        target.godWoman = Utils.findRequiredViewAsType(source, R.id.godWoman, "field 'godWoman'", TextView.class);
        view = Utils.findRequiredView(source, R.id.brodCast, "field 'brodCast' and method 'onViewClicked'");
        target.brodCast = Utils.castView(view, R.id.brodCast, "field 'brodCast'", ImageView.class);
        brodCastClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.dongtaiLayout, "field 'dongtaiLayout' and method 'onViewClicked'");
        target.dongtaiLayout = Utils.castView(view, R.id.dongtaiLayout, "field 'dongtaiLayout'", LinearLayout.class);
        dongtaiLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.albumTitle = Utils.findRequiredViewAsType(source, R.id.albumTitle, "field 'albumTitle'", TextView.class);
        target.albumlockLayout = Utils.findRequiredViewAsType(source, R.id.albumlockLayout, "field 'albumlockLayout'", LinearLayout.class);
        // The field name and the id differ here; the layout must contain sil_album_group, and the
        // view there must be a SudokuImageLayout.
        target.albumImageLayout = Utils.findRequiredViewAsType(source, R.id.sil_album_group, "field 'albumImageLayout'", SudokuImageLayout.class);
        target.heightText = Utils.findRequiredViewAsType(source, R.id.heightText, "field 'heightText'", TextView.class);
        // Each profile row pairs a text view with its container, such as heightText and height;
        // weight, city, hobby with aiHao, and introduce with introduceLayout follow the same
        // pattern.
        target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", FrameLayout.class);
        target.weightText = Utils.findRequiredViewAsType(source, R.id.weightText, "field 'weightText'", TextView.class);
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", FrameLayout.class);
        target.cityText = Utils.findRequiredViewAsType(source, R.id.cityText, "field 'cityText'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", FrameLayout.class);
        target.hobby = Utils.findRequiredViewAsType(source, R.id.hobby, "field 'hobby'", TextView.class);
        target.aiHao = Utils.findRequiredViewAsType(source, R.id.aiHao, "field 'aiHao'", FrameLayout.class);
        target.wechtSta = Utils.findRequiredViewAsType(source, R.id.wechtSta, "field 'wechtSta'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
        target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", FrameLayout.class);
        wechatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
        target.introduceLayout = Utils.findRequiredViewAsType(source, R.id.introduceLayout, "field 'introduceLayout'", FrameLayout.class);
        // The view under contenView must be the app's ContentViewHolder widget, not a plain
        // layout, or the cast fails.
        target.contenView = Utils.findRequiredViewAsType(source, R.id.contenView, "field 'contenView'", ContentViewHolder.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        ivMenuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The RecyclerView itself gets a click listener and shares the same onViewClicked handler
        // as the buttons.
        view = Utils.findRequiredView(source, R.id.rv_park_info_dynamic, "field 'rvDynamic' and method 'onViewClicked'");
        target.rvDynamic = Utils.castView(view, R.id.rv_park_info_dynamic, "field 'rvDynamic'", RecyclerView.class);
        rvDynamicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_chat, "field 'flChat' and method 'onViewClicked'");
        target.flChat = Utils.castView(view, R.id.fl_chat, "field 'flChat'", FrameLayout.class);
        flChatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvPhotoTypeText = Utils.findRequiredViewAsType(source, R.id.tv_photo_type_text, "field 'tvPhotoTypeText'", TextView.class);
        target.tvPhotoGeneral = Utils.findRequiredViewAsType(source, R.id.tv_photo_general, "field 'tvPhotoGeneral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_unlock_type, "field 'btUnlockType' and method 'onViewClicked'");
        target.btUnlockType = Utils.castView(view, R.id.bt_unlock_type, "field 'btUnlockType'", Button.class);
        btUnlockTypeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvGoToChat = Utils.findRequiredViewAsType(source, R.id.tv_go_to_chat, "field 'tvGoToChat'", TextView.class);
        target.tvDynamicTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvDynamicTitle'", TextView.class);
        // The last three ids have no field; only a listener is attached, and the view is kept just
        // so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.fl_evaluate, "method 'onViewClicked'");
        flEvaluateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_audio_chat, "method 'onViewClicked'");
        flAudioChatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_chat_account, "method 'onViewClicked'");
        flChatAccountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // Copying target to a local before nulling the member lets the clearing below still reach
        // the activity, while any repeat call sees null and throws.
        ParkInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field the constructor set; after this, the activity's view fields must not be
        // touched.
        target.bigImage = null;
        target.age = null;
        target.distance = null;
        target.userHint = null;
        target.likeButton = null;
        target.really = null;
        target.godWoman = null;
        target.brodCast = null;
        target.dongtaiLayout = null;
        target.albumTitle = null;
        target.albumlockLayout = null;
        target.albumImageLayout = null;
        target.heightText = null;
        target.height = null;
        target.weightText = null;
        target.weight = null;
        target.cityText = null;
        target.city = null;
        target.hobby = null;
        target.aiHao = null;
        target.wechtSta = null;
        target.wechat = null;
        target.introduce = null;
        target.introduceLayout = null;
        target.contenView = null;
        target.titleName = null;
        target.ivBack = null;
        target.ivMenu = null;
        target.rvDynamic = null;
        target.flChat = null;
        target.tvPhotoTypeText = null;
        target.tvPhotoGeneral = null;
        target.btUnlockType = null;
        target.tvGoToChat = null;
        target.tvDynamicTitle = null;

        // Each listener holds target, so clearing the listener and the stored view stops views
        // that outlive the activity from keeping it alive.
        likeButtonClickView.setOnClickListener(null);
        likeButtonClickView = null;
        brodCastClickView.setOnClickListener(null);
        brodCastClickView = null;
        dongtaiLayoutClickView.setOnClickListener(null);
        dongtaiLayoutClickView = null;
        wechatClickView.setOnClickListener(null);
        wechatClickView = null;
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        ivMenuClickView.setOnClickListener(null);
        ivMenuClickView = null;
        rvDynamicClickView.setOnClickListener(null);
        rvDynamicClickView = null;
        flChatClickView.setOnClickListener(null);
        flChatClickView = null;
        btUnlockTypeClickView.setOnClickListener(null);
        btUnlockTypeClickView = null;
        flEvaluateClickView.setOnClickListener(null);
        flEvaluateClickView = null;
        flAudioChatClickView.setOnClickListener(null);
        flAudioChatClickView = null;
        flChatAccountClickView.setOnClickListener(null);
        flChatAccountClickView = null;

    }

    /**
     * One holder for each clickable view, twelve in all, set only in the constructor and cleared
     * in unbind.
     */
    private View likeButtonClickView;
    private View brodCastClickView;
    private View dongtaiLayoutClickView;
    private View wechatClickView;
    private View ivBackClickView;
    private View ivMenuClickView;
    private View rvDynamicClickView;
    private View flChatClickView;
    private View btUnlockTypeClickView;
    private View flEvaluateClickView;
    private View flAudioChatClickView;
    private View flChatAccountClickView;
}
