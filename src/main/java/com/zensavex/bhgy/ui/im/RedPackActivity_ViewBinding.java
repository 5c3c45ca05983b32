/*
 * Connects RedPackActivity's view fields to the views in its layout and routes send-button clicks
 * to onViewClicked; unbind undoes both. Construction looks up each id and throws if a view is
 * missing or has the wrong type. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.zensavex.bhgy.ui.im;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class RedPackActivity_ViewBinding implements Unbinder {
  private RedPackActivity target;

  /**
   * Keeps the send button so unbind can detach its click listener.
   */
  private View view2131297700;

  public RedPackActivity_ViewBinding(RedPackActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RedPackActivity_ViewBinding(final RedPackActivity target, View source) {
    this.target = target;

    View view;
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", LinearLayout.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", EditText.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onViewClicked'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", AppCompatButton.class);
    view2131297700 = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.moneyInput = Utils.findRequiredViewAsType(source, R.id.moneyInput, "field 'moneyInput'", EditText.class);
  }

  @Override
  public void unbind() {
    RedPackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.inputLayout = null;
    target.hintText = null;
    target.coin = null;
    target.sendButton = null;
    target.moneyInput = null;

    view2131297700.setOnClickListener(null);
    view2131297700 = null;
  }
}
