/*
 * Dialog that uses a fixed theme and, when built with a layout id, inflates that layout and sets
 * it as content in onCreate. The static factories build a loading dialog around the loading
 * layout, find its progress bar, and on devices matched by isTianMaoBX give that bar a border
 * background. They also set whether touch-outside and back cancel it. One factory also fills in a
 * description and shows the dialog at once; the other returns it unshown, so the caller must call
 * show().
 */
package com.peldavan.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldavan.R;

import xtcore.utils.SystemUtils;

public class CustomDialog extends Dialog {

	/**
	 * 自定义对话框
	 */
	protected static final String TAG = "CustomDialog";

	/**
	 * Stays null with the one-argument constructor, so onCreate then sets no content.
	 */
	private View dialogView = null;
	/**
	 * Each dialog's own, so none outlives its dialog and the activity it was built from.
	 */
	private ProgressBar mProgressBar;

	private Resources res;

	public CustomDialog(Context context) {
		// 使用自定义样式
		super(context, R.style.CustomDialogTheme);
		res = context.getResources();
	}



	/**
	 * 把xml布局文件生成View添加到对话框中
	 * 
	 * @param context
	 * @param layoutID
	 */
	public CustomDialog(Context context, int layoutID) {
		// 使用自定义样式
		super(context, R.style.CustomDialogTheme);
		res = context.getResources();
		// 生成布局View
		dialogView = LayoutInflater.from(context).inflate(layoutID, null);
	}

	/**
	 * 在onCreate方法中加入View
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		if (dialogView != null) {
			setContentView(dialogView);
		}

	}

	public View getCustomView() {
		return dialogView;
	}
	
	
	/**
	 * 创建加载进度对话框
	 * @param context 上下文环境
	 * @param desc 描述说明
	 * @param isCancel 是否可以被取消
	 * @return 自定义对话框
	 */
	public static CustomDialog createLoadingDialog(Context context, String desc,
			boolean isCancel) {

		CustomDialog dialog = new CustomDialog(context, R.layout.dialog_loading);
		View view = dialog.getCustomView();
		

		// The loading layout must contain progressBar1 and textv_dialogLoading, or findViewById
		// returns null here.
		dialog.mProgressBar =(ProgressBar) view.findViewById(R.id.progressBar1);
		if(isTianMaoBX()){
			dialog.mProgressBar.setBackgroundResource(
					R.drawable.progress_border);
		}

		// A null or empty description leaves the layout's own text.
		if (!TextUtils.isEmpty(desc)) {
			TextView descView = (TextView) view.findViewById(R.id.textv_dialogLoading);
			descView.setText(desc);
		}

		// The same flag drives both outside-touch and back-key cancelling.
		dialog.setCanceledOnTouchOutside(isCancel);
		dialog.setCancelable(isCancel);
		dialog.show();

		return dialog;
	}
	
	
	/**
	 * 创建加载进度对话框
	 * @param context 上下文环境
	 * @param isCancel 是否可以被取消
	 * @return 自定义对话框
	 */
	public static CustomDialog createLoadingDialog(Context context,
			boolean isCancel) {

		CustomDialog dialog = new CustomDialog(context, R.layout.dialog_loading);
		View view = dialog.getCustomView();
		

		dialog.mProgressBar =(ProgressBar) view.findViewById(R.id.progressBar1);
		if(isTianMaoBX()){
			dialog.mProgressBar.setBackgroundResource(
					R.drawable.progress_border);
		}

		dialog.setCanceledOnTouchOutside(isCancel);
		dialog.setCancelable(isCancel);
		
		return dialog;
	}
	
	
	/**
	 * 判断是否天猫盒子 
	 * return true 是 false 否
	 */
	public static boolean isTianMaoBX(){
		// True when both strings are non-empty and the brand contains "MBX", or when the model
		// contains "MagicBox".
		boolean isDMBX = false;
		String strBrand = SystemUtils.getBrand();
		String strModel = SystemUtils.getDeviceModel();
		if(!TextUtils.isEmpty(strBrand)&&!TextUtils.isEmpty(strModel)){
			if(strBrand.contains("MBX")){
				isDMBX = true;
			}
		}
		if(strModel.contains("MagicBox")){
			isDMBX = true;
		}
		
		return isDMBX;
	}

}
