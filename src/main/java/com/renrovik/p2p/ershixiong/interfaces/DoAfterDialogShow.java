package com.renrovik.p2p.ershixiong.interfaces;

/**
 * Callback that receives the six-digit pay password typed in the password dialog.
 */
public interface DoAfterDialogShow {
	public void doSomeThingLater(String pwd);
}
