/*
 * Shows an image, a message, a detail text, an OK button with caller-given text, and a close
 * button, at 80% of the screen width. The constructor stores the content, and onCreate calls
 * initView to inflate the layout, fill it in and attach the handlers. Presses go to a TipListener
 * as onOkClick or onCloseClick, and the dialog does not dismiss itself.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivia.youhuigou.R;

/**
 * 带图片、文字、按钮的显示dialog
 */
public class TipDialog extends Dialog{
	
	private Context context;
	private String message;
	private String detail;
	private String buttonText;
	private int imageRes;
	private TipListener listener;

	/**
	 * imageRes is a drawable resource id, passed to setImageResource.
	 */
	public TipDialog(Context context,String message, String detail, String buttonText,int imageRes) {
		super(context, R.style.UIAlertViewStyle);
		this.detail=detail;
		this.context=context;
		this.message=message;
		this.buttonText=buttonText;
		this.imageRes=imageRes;
	}
	
    @Override
     protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             initView();
     }
	
	 public void initView(){
		 View contentView = LayoutInflater.from(context).inflate(
					R.layout.ui_alert_view_tip, null);
		 this.setContentView(contentView);
		 
		 Button closeBtn = (Button) contentView.findViewById(R.id.btn_close);
		 Button okBtn = (Button) contentView.findViewById(R.id.btn_ok);
		 ImageView image = (ImageView) contentView.findViewById(R.id.imag);
		 TextView messageView = (TextView) contentView.findViewById(R.id.tvMessage);
		 TextView detailView = (TextView) contentView.findViewById(R.id.info);
		 
		 image.setImageResource(imageRes);
		 messageView.setText(message);
		 detailView.setText(detail);
		 okBtn.setText(buttonText);
		 // Both buttons share one handler class that dispatches on the view id.
		 closeBtn.setOnClickListener(new ButtonClickListener());
		 okBtn.setOnClickListener(new ButtonClickListener());
		 
		 Window dialogWindow = getWindow();
		 WindowManager.LayoutParams params = dialogWindow.getAttributes();
		 //获取屏幕宽度
         Resources resources = context.getResources();
         DisplayMetrics dm = resources.getDisplayMetrics();
         // 80% of the display width, truncated to whole pixels: 720 px gives 576 px.
         int width = (int)(dm.widthPixels*0.8);
         params.width = width;
         dialogWindow.setAttributes(params);
	 }
	 
	    /**
	     * This must be set before the dialog is shown, because the handler calls the listener
	     * without a check.
	     */
	    public void setListener(TipListener listener) {
	                this.listener = listener;
	        }
	    
	    private class ButtonClickListener implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				// Any id other than the OK and close buttons is ignored.
				switch (v.getId()) {
				case R.id.btn_ok:
					listener.onOkClick();
					break;
				case R.id.btn_close:
					listener.onCloseClick();
					break;
				default:
					break;
				}
			}
	    	
	    }
	    
	    public interface TipListener{
	    	public void onCloseClick();
	    	public void onOkClick();
	    }
}
