/*
 * Hosts MoneyFragment in the content area and adds it only on a fresh start, since after
 * recreation the fragment manager restores the existing one.
 */
package com.talmefen.deliver.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talmefen.deliver.view.fragment.MoneyFragment;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new MoneyFragment()).commit();
        }
    }
}
