/*
 * Resizes an activity's root content view whenever the visible window area changes, so the content
 * stays above the soft keyboard. assistActivity builds an instance that is kept alive only by the
 * global layout listener it registers on the first child of the content frame.
 */
package com.quarivia.youhuigou.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

public class KeyboardAdjuster {

	public static void assistActivity(Activity activity) {
		new KeyboardAdjuster(activity);
	}

	private View contentView;
	private int lastVisibleHeight;
	private FrameLayout.LayoutParams contentParams;

	private KeyboardAdjuster(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(Window.ID_ANDROID_CONTENT);
		contentView = content.getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				adjustContentHeight();
			}
		});
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	private void adjustContentHeight() {
		int visibleHeight = getVisibleHeight();
		if (visibleHeight != lastVisibleHeight) {
			int screenHeight = contentView.getRootView().getHeight();
			int keyboardHeight = (screenHeight - visibleHeight);
			// A hidden band larger than a quarter of the root height is treated as the keyboard.
			// With a 1920 root and 1100 visible, 820 exceeds 480, so the height becomes 1100. A
			// small band of 70, such as a status bar, restores 1920.
			if (keyboardHeight > screenHeight / 4) {
				contentParams.height = screenHeight - keyboardHeight;
			} else {
				contentParams.height = screenHeight;
			}
			contentView.requestLayout();

			lastVisibleHeight = visibleHeight;
		}
	}

	private int getVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

}
