package com.vn.fa.base.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base of the library. A loading resource above zero replaces the default indicator
 * drawable of the library's fragments (see FaDialogFragment).
 */
public class FaActivity extends AppCompatActivity {

    public int getLoadingResource() {
        return 0;
    }
}
