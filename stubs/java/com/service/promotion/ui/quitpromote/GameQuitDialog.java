/*
 * Stand-in for the promotion SDK's quit dialog, an ad service that is not rebuilt. It shows the
 * adapter's art with its default ad and three buttons, and hands each tap to the listener.
 */
package com.service.promotion.ui.quitpromote;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GameQuitDialog extends Dialog implements View.OnClickListener {

	public interface GameQuitDialogResouceAdapter {

		boolean cancelable();

		boolean outsidecancelable();

		int getHeadLogoResId();

		int getCenterPanelBgResId();

		int getDefaultAdResourceId();

		int getLeftButtonBgResId();

		int getMiddleButtonBgResId();

		int getMiddleButtonReserveBgResId();

		int getRightButtonBgResId();
	}

	private final QuitDialogClickListener listener;
	private final View centerAd;
	private final View leftButton;
	private final View middleButton;
	private final View rightButton;

	public GameQuitDialog(Activity activity, GameQuitDialogResouceAdapter adapter,
			QuitDialogClickListener listener) {
		super(activity);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(adapter.cancelable());
		setCanceledOnTouchOutside(adapter.outsidecancelable());

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);

		ImageView head = new ImageView(activity);
		head.setImageResource(adapter.getHeadLogoResId());
		root.addView(head);

		ImageView ad = new ImageView(activity);
		ad.setBackgroundResource(adapter.getCenterPanelBgResId());
		ad.setImageResource(adapter.getDefaultAdResourceId());
		ad.setOnClickListener(this);
		root.addView(ad);
		centerAd = ad;

		LinearLayout buttons = new LinearLayout(activity);
		leftButton = addButton(buttons, "Exit", adapter.getLeftButtonBgResId());
		middleButton = addButton(buttons, "Share", adapter.getMiddleButtonReserveBgResId());
		rightButton = addButton(buttons, "More", adapter.getRightButtonBgResId());
		root.addView(buttons);

		setContentView(root);
	}

	private View addButton(LinearLayout row, String text, int backgroundResId) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(backgroundResId);
		button.setOnClickListener(this);
		row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	@Override
	public void onClick(View view) {
		dismiss();
		if (view == leftButton) {
			listener.onLeftBtnClick();
		} else if (view == middleButton) {
			listener.onMiddleReserveClick();
		} else if (view == rightButton) {
			listener.onRightBtnClick();
		} else if (view == centerAd) {
			listener.onCenterAdsReserveClick();
		}
	}
}
