/*
 * Shows an optional title, a message and two buttons at 80% of the screen width, and reports left
 * or right presses to a DialogListener. The constructor stores the texts, and onCreate calls
 * initView, which inflates the layout, fills in the texts and attaches the handlers. The dialog
 * does not dismiss itself when a button is pressed.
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
 * 描述：两个button
 */
public class TwoButtonDialog extends Dialog {

	private Context context;
	private String message;
	private String title;
	private String leftText;
	private String rightText;
	private DialogListener listener;

	public TwoButtonDialog(Context context, String title, String msg,
			String leftText, String rightText) {
		super(context, R.style.UIAlertViewStyle);
		this.context=context;
		this.title = title;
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

		View contentView = LayoutInflater.from(context).inflate(
				R.layout.ui_alert_view, null);
		this.setContentView(contentView);

		TextView content = (TextView) contentView
				.findViewById(R.id.tvMessage);
		TextView left = (TextView) contentView.findViewById(R.id.tvBtnLeft);
		TextView right = (TextView) contentView.findViewById(R.id.tvBtnRight);
		TextView title = (TextView) contentView.findViewById(R.id.tvTitle);
		// Only an exactly empty title hides the title view. GONE also removes the space it would
		// take up, and any other value, null included, is passed to setText.
		if("".equals(this.title)){
			title.setVisibility(View.GONE);
		}else{
			title.setText(this.title);
		}
		content.setText(message);

		left.setText(leftText);
		right.setText(rightText);

		left.setOnClickListener(new ButtonClickListener());
		right.setOnClickListener(new ButtonClickListener());

		Window dialogWindow = getWindow();

		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// 获取屏幕宽度
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// 80% of the display width, truncated: 1080 px gives 864 px.
		int width = (int) (dm.widthPixels * 0.8);
		params.width = width;
		dialogWindow.setAttributes(params);
	}

	/**
	 * This must be set before a button is tapped, since the handler calls the listener directly.
	 */
	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Any id other than the two button ids is ignored.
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
