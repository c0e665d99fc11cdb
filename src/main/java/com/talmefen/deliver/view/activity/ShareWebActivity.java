/*
 * Empty activity that the home fragment's rl_invite control opens.
 */
package com.talmefen.deliver.view.activity;

import android.app.Activity;

public class ShareWebActivity extends Activity {
}
