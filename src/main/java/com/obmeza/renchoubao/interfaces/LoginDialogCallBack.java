/*
 * A single confirm event with no arguments, so implementers carry their own state.
 */
package com.obmeza.renchoubao.interfaces;

/**
 * Called when the user confirms the dialog shown by AlertDialogHelper.
 */
public interface LoginDialogCallBack {
	void onConfirm();
}
