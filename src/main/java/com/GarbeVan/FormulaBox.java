/*
 * A formula entry box whose text field is fed by a KeyBoard view that is shown only while the
 * field has focus. Touches on the field hide the system soft keyboard. Key presses come through
 * the KeyBoard listener into SetEditText, which deletes, clears, drops focus or inserts text with
 * a cursor offset. Plot and Clear pass the codes 1 and 2 with the current text to the
 * FormulaBoxListener. Copy and Paste go through a static string shared by every FormulaBox.
 */
package com.GarbeVan;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FormulaBox extends LinearLayout {
    Activity Act;
    TextView TV_FunctionName;
    EditText ET_FX;
    /**
     * Stays null until setListener is called; SetValue skips the callback while it is null.
     */
    private FormulaBoxListener FormulaBoxlistener;
    public void setListener(FormulaBoxListener listener) {this.FormulaBoxlistener = listener;}
    Button BTN_Plot,BTN_Clear,BTN_Copy,BTN_Paste;
    KeyBoard KeyBoard;
    /**
     * Static, so text copied in one FormulaBox can be pasted into another.
     */
    static String STR;
    public interface FormulaBoxListener {
        void SetValue(int check, String Status);
    }

    public FormulaBox(Context context) {
        super(context);
        init();
    }

    public FormulaBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FormulaBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.formula_box, this);
        FormulaBoxlistener = null;

        TV_FunctionName = findViewById(R.id.TV_FunctionName);
        KeyBoard = findViewById (R.id.KeyBoard);
        // Every key pressed on the KeyBoard is applied to ET_FX through SetEditText.
        KeyBoard.setListener(new KeyBoard.KeyBoardListener() {
            @Override
            public void SetValue(String Status, int Cursor) {SetEditText(ET_FX,Status,Cursor);}
        });

        ET_FX = findViewById (R.id.ET_FX);
        ET_FX.setOnFocusChangeListener(Focuslistener);
        ET_FX.setOnTouchListener(TouchLis);

        BTN_Plot = findViewById (R.id.BTN_Plot);
        BTN_Plot.setOnClickListener(ONClickListener);

        BTN_Clear = findViewById (R.id.BTN_Clear);
        BTN_Clear.setOnClickListener(ONClickListener);

        BTN_Copy = findViewById (R.id.BTN_Copy);
        BTN_Copy.setOnClickListener(ONClickListener);

        BTN_Paste = findViewById (R.id.BTN_Paste);
        BTN_Paste.setOnClickListener(ONClickListener);
    }
    /**
     * Passes the event to the field's own handling so the cursor moves and focus arrives, then
     * hides the system keyboard. Returning true marks the touch as consumed.
     */
    OnTouchListener TouchLis= new OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
         v.onTouchEvent(ev);
         InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {imm.hideSoftInputFromWindow(v.getWindowToken(), 0);}
         return true;}
    };
    OnFocusChangeListener Focuslistener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus)
        {
            if (v.getId() == R.id.ET_FX)
           {
               // Focus decides visibility, so leaving the field by any route hides the KeyBoard.
               if (hasFocus) {KeyBoard.setVisibility(View.VISIBLE);}
               else {KeyBoard.setVisibility(View.GONE);}
           }
        }
    };
    OnClickListener ONClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clear only reports code 2 with the current text; it does not empty the field.
            if (v.getId() == R.id.BTN_Plot) SetValue (1,ET_FX.getText().toString());
            else if (v.getId() == R.id.BTN_Clear) SetValue (2,ET_FX.getText().toString());
            else if (v.getId() == R.id.BTN_Copy) STR = ET_FX.getText().toString();
            else if (v.getId() == R.id.BTN_Paste) ET_FX.setText(STR);
        }
    };
    void GetValueCharacteristics() {}
    /**
     * Commands are matched by reference with ==, so an interned literal such as "Del" matches, but
     * equal text built at run time does not and is inserted as ordinary text.
     */
    void SetEditText (EditText ET, String STR,int Cursor)
    {
        if (STR=="Del")
        {
            int C = ET.getSelectionStart();
            // At position 0 there is nothing before the cursor, so Del does nothing.
            if (C > 0)
            {
                Editable Ed = ET.getText();
                Ed.delete(C - 1, C);
                ET.setText(Ed);
                ET.setSelection(C - 1);
            }
        }
        else if (STR=="Clear") {ET.setText("");}
        else if (STR=="Exit") {ET.clearFocus();}
        else{
            Editable Ed = ET.getText();
            int C = ET.getSelectionStart();
            // The selection moves past the inserted text, so the new position is the end of the
            // insertion plus Cursor, clamped to the text length. Inserting "sin()" at 0 with
            // Cursor -1 puts the cursor at 4, between the parentheses.
            Ed.insert(C,STR);
            C = ET.getSelectionStart()+Cursor;
            if (C < 0) C = 0;
            if (C > ET.length()) C = ET.length();
            ET.setSelection(C);}
    }
    void SetValue (int Check, String Status)
    { if (FormulaBoxlistener != null) FormulaBoxlistener.SetValue(Check,Status); }

    /**
     * Only the label and the formula text change; the listener is not called.
     */
    public void SetData(String Name, String FX, int bool) {
        TV_FunctionName.setText(Name);
        ET_FX.setText(FX);
    }
}
