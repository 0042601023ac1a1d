/*
 * Has no behaviour of its own beyond what BaseActivity does on create and destroy.
 */
package cn.elmetra.oversea.tv.ui;

public class AccountCenterActivity extends BaseActivity   {
}
