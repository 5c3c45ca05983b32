/*
 * Wires CompleteMaterialActivity's fields and click handlers to its layout and undoes that wiring.
 * The constructor looks each view up by id and stores it in the activity's field. For each
 * tappable view it also keeps the view and attaches a debouncing listener. unbind clears both the
 * fields and the listeners. The picker rows and the commit button route to onViewClicked(View),
 * while the avatar image calls the no-argument onViewClicked.
 */
package com.zensavex.bhgy.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class CompleteMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private CompleteMaterialActivity target;

  /**
   * The tappable views are held here only so that unbind can detach their listeners.
   */
  private View headClickable;
  private View citySetLayoutClickable;
  private View birthLayoutClickable;
  private View jobLayoutClickable;
  private View aihaoLayoutClickable;
  private View highLayoutClickable;
  private View heightLayoutClickable;
  private View commitClickable;

  public CompleteMaterialActivity_ViewBinding(CompleteMaterialActivity target) {
    // Binds against the window's decor view, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteMaterialActivity_ViewBinding(final CompleteMaterialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw, naming the field, when an id is missing from
    // source or has the wrong type, so the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", ImageView.class);
    headClickable = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so one burst of taps
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The avatar uses the no-argument handler, which starts the permission and photo flow.
        target.onViewClicked();
      }
    });
    target.nikeName = Utils.findRequiredViewAsType(source, R.id.nikeName, "field 'nikeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.citySetLayout, "field 'citySetLayout' and method 'onViewClicked'");
    target.citySetLayout = Utils.castView(view, R.id.citySetLayout, "field 'citySetLayout'", FrameLayout.class);
    citySetLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that the activity's switch on its id picks the branch.
        target.onViewClicked(p0);
      }
    });
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthLayout, "field 'birthLayout' and method 'onViewClicked'");
    target.birthLayout = Utils.castView(view, R.id.birthLayout, "field 'birthLayout'", FrameLayout.class);
    birthLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jobText = Utils.findRequiredViewAsType(source, R.id.jon, "field 'jobText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jobLayout, "field 'jobLayout' and method 'onViewClicked'");
    target.jobLayout = Utils.castView(view, R.id.jobLayout, "field 'jobLayout'", FrameLayout.class);
    jobLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aihao = Utils.findRequiredViewAsType(source, R.id.aihao, "field 'aihao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aihaoLayout, "field 'aihaoLayout' and method 'onViewClicked'");
    target.aihaoLayout = Utils.castView(view, R.id.aihaoLayout, "field 'aihaoLayout'", FrameLayout.class);
    aihaoLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.high = Utils.findRequiredViewAsType(source, R.id.high, "field 'high'", TextView.class);
    view = Utils.findRequiredView(source, R.id.highLayout, "field 'highLayout' and method 'onViewClicked'");
    target.highLayout = Utils.castView(view, R.id.highLayout, "field 'highLayout'", FrameLayout.class);
    highLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    view = Utils.findRequiredView(source, R.id.heightLayout, "field 'heightLayout' and method 'onViewClicked'");
    target.heightLayout = Utils.castView(view, R.id.heightLayout, "field 'heightLayout'", FrameLayout.class);
    heightLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.introdus = Utils.findRequiredViewAsType(source, R.id.introdus, "field 'introdus'", EditText.class);
    // Views that are only read or written by the activity are bound without listeners.
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", EditText.class);
    target.tvWeixinTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_weixin_title1, "field 'tvWeixinTitle1'", TextView.class);
    target.tvWeixinTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_weixin_title2, "field 'tvWeixinTitle2'", TextView.class);
    target.flWeixin = Utils.findRequiredViewAsType(source, R.id.weixinLayout, "field 'flWeixin'", FrameLayout.class);
    // The commit button has no field in the activity, only a click handler, so it is kept only in
    // commitClickable.
    view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    commitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteMaterialActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.head = null;
    target.nikeName = null;
    target.citySetLayout = null;
    target.birthday = null;
    target.birthLayout = null;
    target.jobText = null;
    target.jobLayout = null;
    target.aihao = null;
    target.aihaoLayout = null;
    target.high = null;
    target.highLayout = null;
    target.height = null;
    target.heightLayout = null;
    target.introdus = null;
    target.city = null;
    target.weixin = null;
    target.tvWeixinTitle1 = null;
    target.tvWeixinTitle2 = null;
    target.flWeixin = null;

    // Detaching each listener leaves the views with no listeners that call back into the released
    // activity.
    headClickable.setOnClickListener(null);
    headClickable = null;
    citySetLayoutClickable.setOnClickListener(null);
    citySetLayoutClickable = null;
    birthLayoutClickable.setOnClickListener(null);
    birthLayoutClickable = null;
    jobLayoutClickable.setOnClickListener(null);
    jobLayoutClickable = null;
    aihaoLayoutClickable.setOnClickListener(null);
    aihaoLayoutClickable = null;
    highLayoutClickable.setOnClickListener(null);
    highLayoutClickable = null;
    heightLayoutClickable.setOnClickListener(null);
    heightLayoutClickable = null;
    commitClickable.setOnClickListener(null);
    commitClickable = null;
  }
}
