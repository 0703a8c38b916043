package vn.com.mimenix.clipvn.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.projectbase.ActivitiBase;

/**
 * Base of the SDK's screens: fragments shown in the content area, progress dialog, toasts and
 * the text-field helpers the SDK fragments use.
 */
public class NativeActivityBase extends ActivitiBase {
    /**
     * Last error code a request reported to this screen (-102: session rejected).
     */
    public int isError = 0;

    /**
     * Where to restart when the process came back without the host screen that opened the SDK;
     * null just closes the screen.
     */
    protected Intent getIntentStartSplash() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && NativeVegaID.getInstance().mCtx == null) {
            Intent splash = getIntentStartSplash();
            if (splash != null) {
                startActivity(splash);
            }
            finish();
        }
    }

    public void showProgressDialog(String message, DialogInterface.OnCancelListener onCancel) {
        showProgressDialog(message, onCancel != null, onCancel);
    }

    public void showToastError(int code, String message) {
        Utils.showToastError(this, code, message);
    }

    public void showKeyBoard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setVisibilityBackButton(int visibility) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(visibility == View.VISIBLE);
        }
    }

    /**
     * The clear button shows only while the field has text and empties it when tapped.
     */
    public void setVisibility(final EditText editText, final ImageView clearButton) {
        if (editText == null || clearButton == null) {
            return;
        }
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The eye button switches the password field between hidden and shown text.
     */
    public void setStatusPassword(final EditText editText, final ImageView eyeButton) {
        if (editText == null || eyeButton == null) {
            return;
        }
        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                editText.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                editText.setSelection(editText.length());
                eyeButton.setSelected(hidden);
            }
        });
    }

    /**
     * Shows a screen on top of the current one; back returns to it.
     */
    public void showDetailScreen(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                .addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Shows a screen in place of every screen shown so far.
     */
    public void backHomeScreenContent(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
