/*
 * Receives a row click with the clicked view and the row's adapter position.
 */
package com.vn.fa.base.holder;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position);
}
