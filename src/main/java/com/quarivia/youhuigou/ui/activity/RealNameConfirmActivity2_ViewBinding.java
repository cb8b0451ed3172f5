package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

/**
 * Connects RealNameConfirmActivity2's view fields and click handling to its layout. The
 * two-argument constructor looks up the title and the three preview image views by id and assigns
 * them to the activity. It also attaches a debouncing click listener to five views, each
 * forwarding to the activity's single onClick, which branches on the view id. The one-argument
 * constructor uses the window's decor view as the root. unbind undoes both the field assignments
 * and the listeners and may run only once.
 */
public class RealNameConfirmActivity2_ViewBinding implements Unbinder {
  private RealNameConfirmActivity2 target;

  /**
   * The five clickable views are kept so unbind can detach their listeners.
   */
  private View viewBack;

  private View viewSubmit;

  private View viewFront;

  private View viewBackSide;

  private View viewHandHold;

  @UiThread
  public RealNameConfirmActivity2_ViewBinding(RealNameConfirmActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameConfirmActivity2_ViewBinding(final RealNameConfirmActivity2 target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the id is missing from the layout or has another view
    // type, rather than later on use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.front = Utils.findRequiredViewAsType(source, R.id.imag_one, "field 'front'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.imag_two, "field 'back'", ImageView.class);
    target.hand = Utils.findRequiredViewAsType(source, R.id.imag_three, "field 'hand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that comes in before the previous one's reset has
    // run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imag_front, "method 'onClick'");
    viewFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imag_back, "method 'onClick'");
    viewBackSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imag_hand_hold, "method 'onClick'");
    viewHandHold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameConfirmActivity2 target = this.target;
    // target is cleared right after this check, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.front = null;
    target.back = null;
    target.hand = null;

    // Detaching the listeners stops the views from reaching the activity through its click handler
    // after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewFront.setOnClickListener(null);
    viewFront = null;
    viewBackSide.setOnClickListener(null);
    viewBackSide = null;
    viewHandHold.setOnClickListener(null);
    viewHandHold = null;
  }
}
