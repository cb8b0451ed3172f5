/*
 * Shows a caller-supplied layout as a dialog pinned to the bottom of the screen at nine-tenths of
 * the display width, and forwards taps on chosen views to one listener. The constructor only
 * stores the layout id and the clickable ids. onCreate inflates the layout and makes this dialog
 * the click handler of each listed view. onClick then dismisses the dialog before passing the
 * tapped view to the listener.
 */
package com.quarivia.youhuigou.wdiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quarivia.youhuigou.R;

public class BottomMenuDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private ItemClickListener itemClickListener;

	private int layoutId;
	private int[] clickableIds;

	public BottomMenuDialog(Context context, int layoutId, int[] clickableIds) {
		super(context, R.style.UIAlertViewStyle);
		this.context = context;
		this.layoutId = layoutId;
		this.clickableIds = clickableIds;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_menu_animation); // 添加动画
		this.setContentView(layoutId);

		// The Context given to the constructor must be an Activity for this cast. Its default
		// display gives the width, so a 1080 px wide screen gives 1080 * 9 / 10 = 972 px.
		Activity activity = ((Activity) context);
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = display.getWidth() * 9 / 10; // 宽度为屏幕9/10
		getWindow().setAttributes(params);

		setCanceledOnTouchOutside(true);

		// Every id in clickableIds must exist in the layout, since the looked-up view is used
		// without a check.
		for (int id : clickableIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setOnBottomMenuItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onClick(View view) {
		// The menu closes before the listener runs, so the listener sees a dismissed dialog. The
		// listener must be set before any tap.
		dismiss();
		itemClickListener.onItemClick(this, view);
	}

	public interface ItemClickListener {
		public void onItemClick(BottomMenuDialog dialog, View view);
	}
}
