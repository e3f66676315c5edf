/*
 * Part of the promotion SDK stand-in: the choices of GameQuitDialog.
 */
package com.service.promotion.ui.quitpromote;

public interface QuitDialogClickListener {

	void onLeftBtnClick();

	void onMiddleReserveClick();

	void onRightBtnClick();

	void onCenterAdsReserveClick();
}
