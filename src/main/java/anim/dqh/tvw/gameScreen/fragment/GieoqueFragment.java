/*
 * Collects a name and a birthday and, once both pass checks, asks the game activity to open the
 * detail screen with them. initView sets up the name field's character and length filters, focus
 * and keyboard, plus a date picker that writes into myCalendar and the birthday field. It also
 * attaches the submit, back, clear and text-change listeners. The submit handler reads the texts
 * and myCalendar, reports a failed check with a toast, and on success passes the raw name and
 * birthday strings in a Bundle.
 */
package anim.dqh.tvw.gameScreen.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.gameScreen.GameHolidayActivity;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import me.drakeet.support.toast.ToastCompat;

public class GieoqueFragment extends BaseFragment {
    @BindView(R.id.bgHeader) ImageView bgHeader;
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.layoutHeader) FrameLayout layoutHeader;
    @BindView(R.id.tvIntro) TextView tvIntro;
    @BindView(R.id.ivName) ImageView ivName;
    @BindView(R.id.etName) EditText etName;
    @BindView(R.id.ivClearName) ImageView ivClearName;
    @BindView(R.id.layoutName) RelativeLayout layoutName;
    @BindView(R.id.ivBirthday) ImageView ivBirthday;
    @BindView(R.id.etBirthday) EditText etBirthday;
    @BindView(R.id.ivShowPick) ImageView ivShowPick;
    @BindView(R.id.layoutBirthday) RelativeLayout layoutBirthday;
    @BindView(R.id.tvGieoque) TextView tvGieoque;
    /**
     * Holds the chosen birthday; initView sets it to the current date and time, and the picker
     * replaces only year, month and day, so the time of day stays the one from initView.
     */
    private Calendar myCalendar;
    /**
     * init layout
     *
     * @return id layout
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gieoque;
    }

    /**
     * init View
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        myCalendar = Calendar.getInstance();
        // Characters are filtered first and the result is then capped at 27; filter is an instance
        // field set at construction, so it already exists here.
        etName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(27)});
        etName.requestFocus();
        if (getActivity() != null)
            showKeyboard(getActivity(),etName);
        // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged; picking 5
        // March 1990 sets MONTH to 2 and the label reads 05/03/1990.
        final DatePickerDialog.OnDateSetListener date = (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };
        etBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null){
                    hideKeyboard(getActivity());
                    // The keyboard is hidden first, and the dialog opens at myCalendar's date, so
                    // reopening starts from the last picked birthday, or from today before any
                    // pick.
                    new DatePickerDialog(getActivity(), R.style.MyDialogTheme, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }

            }
        });
        // validate name and birthday, then open the detail screen
        tvGieoque.setOnClickListener(v -> {
            // Only a GameHolidayActivity can show the next fragment, so under any other host the
            // click does nothing.
            if (getActivity() != null && getActivity() instanceof GameHolidayActivity) {
                hideKeyboard(getActivity());
                // The trimmed name needs at least two characters; " A " trims to "A" and is
                // rejected.
                if ((etName.getText().toString().trim()).length() > 1) {
                    if (etBirthday.getText().toString().trim().length() > 0) {
                        // A future birthday is rejected; picking today still passes, because
                        // myCalendar keeps initView's time of day, which is earlier than the
                        // click.
                        if (myCalendar.getTime().before(Calendar.getInstance().getTime())) {
                            Bundle params = new Bundle();
                            // Any reader of these arguments must use the keys NameUser and
                            // Birthday; the name is sent untrimmed.
                            params.putString("NameUser",etName.getText().toString());
                            params.putString("Birthday",etBirthday.getText().toString());
                            ((GameHolidayActivity) getActivity()).showFragment(params, new GieoqueDetailFragment());
                        } else {
                            ToastCompat.makeText(getActivity(), "Ngày sinh bạn nhập không hợp lệ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastCompat.makeText(getActivity(), "Bạn chưa nhập ngày sinh", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastCompat.makeText(getActivity(),"Bạn chưa nhập tên", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // go back to the previous screen
        ivBack.setOnClickListener(v -> {
            // The keyboard is hidden through etName's window token before going back.
            if (getActivity() != null) {
                hideKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text; the null checks guard
                // against ivClearName having been cleared by unbind.
                if (s.length() > 0) {
                    if (ivClearName != null)
                        ivClearName.setVisibility(View.VISIBLE);
                } else {
                    if (ivClearName != null)
                        ivClearName.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the text fires onTextChanged with an empty string, which hides the icon again.
        ivClearName.setOnClickListener(view -> etName.setText(""));
    }

    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        // Locale.US fixes the digit format regardless of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etBirthday.setText(sdf.format(myCalendar.getTime()));
    }

    private void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the input method with the forced-show flag for the window.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // etName's window token is the fragment window's token, so this also closes a keyboard
        // raised from the birthday field.
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }

    /**
     * Removes every character that is not a letter, digit or space; typing or pasting "An!1" into
     * etName inserts "An1".
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   android.text.Spanned dest, int dstart, int dend) {
            boolean keepOriginal = true;
            StringBuilder sb = new StringBuilder(end - start);

            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isCharAllowed(c))
                    sb.append(c);
                else
                    keepOriginal = false;
            }

            // Returning null accepts the source text unchanged, which happens when no character
            // was removed.
            if (keepOriginal)
                return null;
            else {
                // For styled input, spans are copied onto the filtered text; if that copy throws,
                // the plain filtered text is returned instead.
                if (source instanceof Spanned) {
                    try {
                        SpannableString sp = new SpannableString(sb);
                        TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null,
                                sp, 0);
                        return sp;

                    } catch (Exception e) {
                        return sb;
                    }

                } else {
                    return sb;
                }
            }
        }

        private boolean isCharAllowed(char c) {
            // isSpaceChar accepts Unicode space separators but not tabs or newlines, and
            // isLetterOrDigit accepts accented letters.
            return (Character.isLetterOrDigit(c) || Character.isSpaceChar(c));
        }
    };
}
