// Stand-in for MaterialSearchBar (com.mancj.materialsearchbar), which no registry here serves:
// a card-like bar with a "Back" button, a one-line search field and a "Search" button. It reports
// the typed query (keyboard search key or the Search button) and the Back button to its
// OnSearchActionListener. Only the members the app calls.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialSearchBar extends LinearLayout {

    public static final int BUTTON_BACK = 3;
    // A fixed id for the search field, so that its text is saved and restored with the screen.
    private static final int SEARCH_EDIT_ID = 0x00ff0001;

    public interface OnSearchActionListener {
        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    private final AutoCompleteTextView searchEdit;
    private final GradientDrawable background = new GradientDrawable();
    private OnSearchActionListener listener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        setBackground(background);
        int pad = (int) (8 * density);

        TextView back = button(context, "Back", pad);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClicked(BUTTON_BACK);
                }
            }
        });
        addView(back);

        searchEdit = new AutoCompleteTextView(context);
        searchEdit.setId(SEARCH_EDIT_ID);
        searchEdit.setSingleLine(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setTextColor(Color.BLACK);
        searchEdit.setHintTextColor(Color.GRAY);
        searchEdit.setBackground(null);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                confirm();
                return true;
            }
        });
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView search = button(context, "Search", pad);
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        addView(search);
    }

    private static TextView button(Context context, String label, int pad) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.parseColor("#1565C0"));
        button.setPadding(pad, pad, pad, pad);
        button.setClickable(true);
        return button;
    }

    private void confirm() {
        if (listener != null) {
            listener.onSearchConfirmed(searchEdit.getText().toString());
        }
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    /** A pill-shaped bar when true, slightly rounded corners when false. */
    public void setRoundedSearchBarEnabled(boolean rounded) {
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius((rounded ? 28 : 4) * density);
    }

    public EditText getSearchEditText() {
        return searchEdit;
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setText(String text) {
        searchEdit.setText(text);
    }

    /** Focuses the search field and opens the keyboard. */
    public void enableSearch() {
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the field's drop-down list of suggestions, if one is open. */
    public void hideSuggestionsList() {
        searchEdit.dismissDropDown();
    }
}
