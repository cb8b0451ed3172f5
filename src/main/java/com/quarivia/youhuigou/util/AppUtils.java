/*
 * Static helpers for an Android UI: converting sizes between sp, dp and pixels, building a loading
 * dialog, showing and hiding the soft keyboard, drawing QR codes, decoding scaled-down bitmaps,
 * styling text spans and loading images with Glide. The class keeps no state of its own.
 * scaleFromDpi and loadSquareImage read AppData fields, so those fields must be filled before
 * these methods are called. decodeSampledBitmap depends on calculateInSampleSize. getScreenWidth
 * and getDensity both read the default display's metrics through the window manager.
 */
package com.quarivia.youhuigou.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;

import java.util.Hashtable;

public class AppUtils {

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 14sp at a scaled density of 1.75
	 * gives 24.5, plus 0.5 is 25.0, so the result is 25.
	 */
	public static int spToPx(Context context, float sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scaledDensity + 0.5f);
	}

	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5);
	}

	/**
	 * Multiplying before dividing means integer division loses less: at a DENSITYDPI of 480, a
	 * size of 10 becomes 4800 / 160 = 30. At the baseline of 160 dpi the size is unchanged.
	 */
	public static int scaleFromDpi(int sizeOriginal) {
		return AppData.DENSITYDPI * sizeOriginal / 160;
	}

	/**
	 * 获取屏幕宽
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Scales by the ratio from getDensity and rounds half up, so 10 at a density of 2.75 gives
	 * 27.5 + 0.5, which is 28.
	 */
	public static int scaleByDensity(Context context, int sourceSize) {
		float resizeWidth = (float) (sourceSize * getDensity(context));
		return (int) (resizeWidth + 0.5f);
	}

	/**
	 * 获取dpi与标准的比率
	 */
	public static float getDensity(Context context) {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			return dm.density;
		} catch (Exception e) {
			return 160;
		}
	}

	public static Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated without a parent, so the layout root's own params are dropped;
		// setContentView below supplies fill-parent params instead.
		View v = inflater.inflate(R.layout.include_loading_dialog, null);

		ImageView spinnerImageView = (ImageView) v.findViewById(R.id.iv_loading_img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tv_loading_tip);

		// 加载动画
		Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog_anim);
		// 使用ImageView显示动画
		spinnerImageView.clearAnimation();
		spinnerImageView.startAnimation(rotateAnimation);
		tipTextView.setText(msg);
		// 创建自定义样式dialog
		Dialog loadingDialog = new Dialog(context, R.style.fullHeightDialog);
		// FILL_PARENT on both axes makes the content fill the dialog window. The caller is
		// responsible for showing and dismissing the returned dialog.
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		return loadingDialog;
	}

	public static void hideKeyboard(Context context, ViewGroup viewGroup) {
		// Focus moves to the group first, taking it away from any edit field. The group's window
		// token then identifies the window whose keyboard should be hidden.
		viewGroup.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			imm.hideSoftInputFromWindow(viewGroup.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	public static void hideKeyboardFromActivity(Activity activity) {
		// Does nothing when no view has focus, because there is then no window token to pass to
		// the input manager.
		if (activity != null && activity.getCurrentFocus() != null) {
			InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}

	public static boolean isKeyboardActive(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive(view);
	}

	public static Bitmap createQrCode(String data, int width, int height) {
		try {
			if ((data == null) || ("".equals(data)) || (data.length() < 1)) {
				return null;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height, hints);
			// The matrix is copied into a row-major ARGB array at index y * width + x. Set modules
			// become opaque black and the rest opaque white; at width 200, module (5, 2) lands at
			// index 405.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}

		// Reached only when encoding throws WriterException, so callers get null both for empty
		// input and for encoder failure.
		return null;
	}

	/**
	 * 计算并获取inSampleSize值
	 */
	public static int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
		// Reads the bounds filled in by a decode with inJustDecodeBounds set. A 4000x3000 image
		// with a 1000x1000 target gives ratios 4 and 3, so the result is 3. An image already
		// within both limits keeps 1.
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;
		if (width > reqWidth || height > reqHeight) {
			// 计算出实际宽出与目标宽度的比率
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			// 选择宽、高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽、高一定不小于目标宽、高
			inSampleSize = Math.min(widthRatio, heightRatio);
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		// 调用上面定义的方法计算inSampleSize值
		options.inSampleSize = calculateInSampleSize(reqWidth, reqHeight, options);
		// 使用获取到的inSampleSize值再次解析图片
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

		return bitmap;
	}

	public static void colorTextFrom(Context context, TextView statusTextView, int offset) {
		SpannableStringBuilder style = new SpannableStringBuilder(statusTextView.getText().toString());
		// Colors everything from offset to the end of the text. The text is rebuilt from a plain
		// String, so any spans the view already had are not kept.
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), offset, statusTextView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		statusTextView.setText(style);
	}

	public static SpannableStringBuilder createColoredSpan(Context context, int colorResId, int textSize, String text, int startIndex, int endIndex) {
		int color = context.getResources().getColor(colorResId);
		ColorStateList colorStateList = ColorStateList.valueOf(color);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
		// TextAppearanceSpan takes textSize in pixels, so a value from spToPx suits it.
		// SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at endIndex take on the same style.
		TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, textSize, colorStateList, null);
		spannableStringBuilder.setSpan(textAppearanceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return spannableStringBuilder;
	}

	public static void setStarImage(ImageView iv, String star) {
		// A non-numeric string makes parseInt throw NumberFormatException. Numbers outside 1 to 5
		// leave the current image unchanged.
		int startNum = Integer.parseInt(star);
		switch (startNum) {
		case 1:
			iv.setImageResource(R.drawable.one_select);
			break;
		case 2:
			iv.setImageResource(R.drawable.two_star);
			break;
		case 3:
			iv.setImageResource(R.drawable.three_star);
			break;
		case 4:
			iv.setImageResource(R.drawable.four_star);
			break;
		case 5:
			iv.setImageResource(R.drawable.five_star);
			break;

		default:
			break;
		}
	}

	/**
	 * 根据屏幕，加载宽和高都为屏幕一半的正方形图片
	 */
	public static void loadSquareImage(Context context, ImageView imageView, String url) {
		// The view must already carry layout params. Both sides are set to half of
		// AppData.SCREEN_WIDTH before Glide loads the url, for example 540 on a 1080-wide screen.
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = AppData.SCREEN_WIDTH / 2;
		params.height = AppData.SCREEN_WIDTH / 2;
		imageView.setLayoutParams(params);

		Glide.with(context).load(url).into(imageView);
	}

	/**
	 * 给textView添加下划线
	 * 
	 * @param textView
	 * @param flatType
	 *            1：删除线，2：下划线
	 */
	public static void setTextLineFlag(TextView textView, int flatType) {
		// setFlags replaces the whole flag set, so choosing one line style clears the other while
		// keeping anti-aliasing. Any other type leaves the paint untouched.
		if (flatType == 1) {
			textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
		} else if (flatType == 2) {
			textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
		}
	}
}
