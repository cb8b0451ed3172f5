/*
 * Binds SearchResultActivity's search box, result list and empty-state image by id, and forwards
 * clicks from the back and search views to its onClick. unbind clears those fields and listeners,
 * and a second call throws IllegalStateException.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View backView;
  private View searchView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity activity) {
    // Uses the window's decor view, so ids are searched across the whole activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description string when the id is missing or the view has another
    // type.
    target.search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'search'", EditText.class);
    target.serch_result_recy = Utils.findRequiredViewAsType(source, R.id.serch_result_recy, "field 'serch_result_recy'", RecyclerView.class);
    target.imag_search_empty = Utils.findRequiredViewAsType(source, R.id.imag_search_empty, "field 'imag_search_empty'", ImageView.class);
    // back and search_txt only take clicks, so they are kept here just for removing listeners in
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debounced listener suppresses rapid repeat clicks and then calls the activity's onClick
    // with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_txt, "method 'onClick'");
    searchView = view;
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
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind call throw, while the local copy is used to null the
    // fields.
    this.target = null;

    // After this the activity's view fields are null, so it must not use them again.
    target.search = null;
    target.serch_result_recy = null;
    target.imag_search_empty = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
