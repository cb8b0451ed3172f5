/*
 * Shows a message with a left and a right button at 80% of the screen width, and reports which
 * button was pressed to a DialogListener. The constructor stores the texts, and onCreate calls
 * initView, which inflates the layout, fills in the texts and attaches the click handlers. A
 * button press does not dismiss the dialog; the listener decides what happens next.
 */
package com.quarivia.youhuigou.wdiget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarivia.youhuigou.R;

/**
 * 带消息的提示
 */
public class ConfirmDialog extends Dialog {

	private Context context;
	private String message;
	private String leftText;
	private String rightText;
	private DialogListener listener;

	public ConfirmDialog(Context context, String msg, String leftText,
			String rightText) {
		super(context, R.style.UIAlertViewStyle);
		this.context=context;
		this.message = msg;
		this.leftText = leftText;
		this.rightText = rightText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		// The layout is inflated without a parent, and the resulting view becomes the dialog's
		// whole content.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.ui_alert_view_nomal, null);
		this.setContentView(contentView);

		TextView content = (TextView) contentView
				.findViewById(R.id.tvMessage);
		TextView left = (TextView) contentView.findViewById(R.id.tvBtnLeft);
		TextView right = (TextView) contentView.findViewById(R.id.tvBtnRight);
		content.setText(message);
		left.setText(leftText);
		right.setText(rightText);

		// Each button gets its own handler instance, but both dispatch on the view id, so one
		// handler class serves both.
		left.setOnClickListener(new ButtonClickListener());
		right.setOnClickListener(new ButtonClickListener());
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		//获取屏幕宽度
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The width is 80% of the display width, with the cast dropping the fraction: 1080 px
        // gives 864 px, and 1081 px gives 864.8, which becomes 864.
        int width = (int)(dm.widthPixels*0.8);
        params.width = width;
        dialogWindow.setAttributes(params);
	}

	/**
	 * This must be called before the dialog is shown, because the button handler calls the
	 * listener directly.
	 */
	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Any id other than the two button ids falls through and does nothing.
			switch (v.getId()) {
			case R.id.tvBtnLeft:
				listener.onLeftClick();
				break;
			case R.id.tvBtnRight:
				listener.onRightClick();
				break;
			default:
				break;
			}
		}

	}

	public interface DialogListener {
		public void onLeftClick();

		public void onRightClick();
	}
}
