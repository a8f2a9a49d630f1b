/*
 * Declares an empty class with no members and no behavior.
 */
package com.renrovik.p2p.ershixiong.utils;

public class PayDialog {

}
