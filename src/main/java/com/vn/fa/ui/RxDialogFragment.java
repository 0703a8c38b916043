package com.vn.fa.ui;

import androidx.fragment.app.DialogFragment;

/**
 * The DialogFragment base of the library's dialogs (FaDialogFragment).
 */
public class RxDialogFragment extends DialogFragment {
}
