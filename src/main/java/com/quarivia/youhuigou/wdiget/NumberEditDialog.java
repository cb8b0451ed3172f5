/*
 * Quantity-picking dialog with a title, an editable number field, minus and plus icons, and cancel
 * and confirm buttons. The constructor stores the texts, and onCreate calls initView, which
 * inflates the layout, fills in the texts and wires every handler. Minus stops at 1 and shows a
 * toast instead of going lower, and plus has no upper bound. Confirm passes the trimmed field text
 * to onConfirm and cancel calls onCancel; neither dismisses the dialog.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.ToastUtils;

/**
 * 描述：带输入框，加减的dialog
 */
public class NumberEditDialog extends Dialog {

	private Context context;
	private String initialValue;
	private String title;
	private String leftText;
	private String rightText;
	private EditDialogListener listener;

	public NumberEditDialog(Context context, String initialValue, String title,
			String leftText, String rightText) {
		super(context, R.style.UIAlertViewStyle);
		this.context=context;
		this.initialValue = initialValue;
		this.title = title;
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
				R.layout.ui_alert_view_edit, null);
		this.setContentView(contentView);

		final EditText content = (EditText) contentView
				.findViewById(R.id.tvMessage);
		TextView left = (TextView) contentView.findViewById(R.id.tvBtnLeft);
		TextView right = (TextView) contentView.findViewById(R.id.tvBtnRight);
		TextView title = (TextView) contentView.findViewById(R.id.tvTitle);
		final ImageView min = (ImageView) contentView.findViewById(R.id.min);
		final ImageView max = (ImageView) contentView.findViewById(R.id.max);

		left.setText(leftText);
		right.setText(rightText);
		title.setText(this.title);

		content.setText(initialValue);
		// The cursor is placed after the initial text. initialValue must not be null, since its
		// length is read.
		content.setSelection(initialValue.length());

		min.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field leaves the value unchanged. Any other text must be an integer,
				// because Integer.parseInt throws on anything else.
				String temp = content.getText().toString().trim();
				if (temp != null && temp.length() > 0) {
					int dec = Integer.parseInt(temp);
					// For example, "2" becomes "1", while "1" (or a typed 0 or negative value)
					// shows the toast and stays as it is.
					if (dec <= 1) {
						ToastUtils.show(context, "最少选择一件");
					} else {
						dec--;
						content.setText(String.valueOf(dec));
						// Replacing the text moves the cursor, so it is put back at the end.
						content.setSelection(content.getText().length());
					}
				}
			}
		});

		max.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String temp = content.getText().toString().trim();
				if (temp != null && temp.length() > 0) {
					// For example, "5" becomes "6". No maximum is checked here.
					int sum = Integer.parseInt(temp);
					sum++;
					content.setText(String.valueOf(sum));
					content.setSelection(content.getText().length());
				}
			}
		});

		left.setOnClickListener(new CancelClickListener());
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm button sends the text as typed, which may be empty or non-numeric;
				// checking it is left to the listener.
				String temp = content.getText().toString().trim();
				listener.onConfirm(temp);
			}
		});

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// 获取屏幕宽度
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// The dialog is 80% of the screen width, truncated: 1080 px gives 864 px.
		int width = (int) (dm.widthPixels * 0.8);
		params.width = width;
		dialogWindow.setAttributes(params);
	}

	/**
	 * This must be set before the buttons are used, since each handler calls the listener
	 * directly.
	 */
	public void setListener(EditDialogListener listener) {
		this.listener = listener;
	}

	private class CancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the left button uses this handler, so every other id is ignored.
			switch (v.getId()) {
			case R.id.tvBtnLeft:
				listener.onCancel();
				break;
			default:
				break;
			}
		}

	}

	public interface EditDialogListener {
		public void onConfirm(String value);

		public void onCancel();
	}
}
