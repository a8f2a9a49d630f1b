package com.renrovik.p2p.ershixiong.interfaces;

/**
 * Callback that receives the settle_amount string once the dialog is showing.
 */
public interface DoAfterDialogShow {
	public void doSomeThingLater(String settle_amount);
}
