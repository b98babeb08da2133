/*
 * Shared Activity superclass of the screens here. It adds no behaviour of its own.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
