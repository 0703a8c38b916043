/*
 * Lets the user request a book by typing its title and an optional author, then hands both to an
 * email app as a prefilled message. initView wires the whole screen: a delayed keyboard popup on
 * the title field, watchers that show each field's clear icon only while it has text, the clear
 * buttons, and a send button that validates and builds the email. The title is the only required
 * field. The author may be empty and still goes into the body.
 */
package anim.dqh.tvw.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import me.drakeet.support.toast.ToastCompat;

public class RequestBookFragment extends BaseFragment {
    @BindView(R.id.edit_author) EditText editAuthor;
    @BindView(R.id.edit_book) EditText editBook;
    @BindView(R.id.iv_clear_author) ImageView ivClearAuthor;
    @BindView(R.id.iv_clear_book) ImageView ivClearBook;
    @BindView(R.id.tv_send_request) TextView tvSendRequest;

    @Override
    public void updateTitle() {
        // Sets the name before super.updateTitle() so the base update runs with this screen's
        // label.
        this.nameFragment = getString(R.string.category_request_book);
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Waits 700 ms before asking for the keyboard. The activity check skips the call if the
        // fragment was detached in the meantime, since showKeyboard dereferences getActivity().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RequestBookFragment.this.getActivity() != null) {
                    RequestBookFragment.this.showKeyboard();
                }
            }
        }, 700L);
        this.editBook.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon for any non-empty text and hides it with GONE once the
                // field is emptied, including when the clear button empties it.
                if (s.length() > 0) {
                    RequestBookFragment.this.ivClearBook.setVisibility(View.VISIBLE);
                } else {
                    RequestBookFragment.this.ivClearBook.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.editAuthor.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    RequestBookFragment.this.ivClearAuthor.setVisibility(View.VISIBLE);
                } else {
                    RequestBookFragment.this.ivClearAuthor.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.ivClearBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this icon.
                RequestBookFragment.this.editBook.setText("");
            }
        });
        this.ivClearAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestBookFragment.this.editAuthor.setText("");
            }
        });
        this.tvSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameBook = RequestBookFragment.this.editBook.getText().toString();
                String nameAuthor = RequestBookFragment.this.editAuthor.getText().toString();
                // An empty title blocks sending: focus moves to the field, the field shakes, a
                // toast explains, and nothing is sent.
                if (StringUtil.isEmpty(nameBook)) {
                    RequestBookFragment.this.editBook.requestFocus();
                    RequestBookFragment.this.editBook.startAnimation(AnimationUtils.loadAnimation(RequestBookFragment.this.getActivity(), R.anim.shake_item));
                    ToastCompat.makeText(RequestBookFragment.this.getActivity(), RequestBookFragment.this.getString(R.string.label_empty_name_book), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hides the keyboard before handing off to the email app.
                RequestBookFragment.this.hideKeyboard(RequestBookFragment.this.getActivity());
                // The body has two lines. For example, title "A" and author "B" give "Tên sách: A"
                // then "Tác giả: B"; an empty author leaves the second label with nothing after
                // it.
                RequestBookFragment.this.sendEmail(new String[]{"support@mail.example"}, RequestBookFragment.this.getString(R.string.category_request_book), "Tên sách: " + nameBook + "\nTác giả: " + nameAuthor);
            }
        });
    }

    /**
     * Builds a SENDTO intent on a bare mailto: URI so only email apps match, and passes
     * recipients, subject and body as extras.
     */
    private void sendEmail(String[] emailsTo, String nameItem, String msg) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", emailsTo);
        intent.putExtra("android.intent.extra.SUBJECT", nameItem);
        intent.putExtra("android.intent.extra.TEXT", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null from resolveActivity means no app handles the intent, and starting it anyway
        // would throw, so a toast is shown instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(intent);
        } else {
            ToastCompat.makeText(getActivity(), R.string.label_cannot_open_email, Toast.LENGTH_SHORT).show();
        }
    }

    private void showKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.editBook, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard(Context ctx) {
        // Uses the window token of the title field when it has focus, otherwise the author field's
        // token.
        if (this.editBook.hasFocus()) {
            ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editBook.getWindowToken(), 0);
        } else {
            ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editAuthor.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open keyboard before the fragment goes away.
        hideKeyboard(getActivity());
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_request_book;
    }
}
