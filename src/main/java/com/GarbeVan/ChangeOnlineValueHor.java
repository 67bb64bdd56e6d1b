/*
 * A horizontal control that maps a seek bar onto a float range taken from its min and max text
 * boxes, with plus and minus buttons that step the value by the amount in the fine box. Dragging
 * the bar, tapping a button or calling setValues all update the shared fields ProgressValue,
 * MaxValue, F_Min, F_Max and F_Diff, then reach SetValue. SetValue writes the formatted value to
 * the value box and hands it to the listener, in radians when the degrees box is checked.
 * bol_Click marks a bar change made by a button, whose step index and count are already computed.
 */
package com.GarbeVan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ChangeOnlineValueHor extends LinearLayout {
    /**
     * Stays null until setListener is called; SetValue skips the callback while it is null.
     */
    private COHListener COHlistener;
    ImageView IMG_Plus, IMG_Minus;
    EditText ET_MaxValue, ET_Value, ET_MinValue, ET_FineValue;
    TextView TV_ValueName;
    CheckBox CKB_InDegrees;
    SeekBar SB1;
    /**
     * True only between the start of a button click and its call to SetValue. While it is set,
     * onProgressChanged uses the index and count the click computed instead of the bar's own
     * progress.
     */
    boolean bol_Click = false;
    /**
     * Step index and step count on the bar; the defaults give F_Percent = 50 / 100 = 0.5.
     */
    int ProgressValue = 50, MaxValue = 100;
    /**
     * At most three decimals with a dot separator on every device locale, e.g. 2.12345 is shown as
     * "2.123".
     */
    DecimalFormat DF = new DecimalFormat("#.###",new DecimalFormatSymbols(Locale.US));
    /**
     * F_Diff has no initial value; every path that reaches SetValue assigns it first.
     */
    Float F_Diff, F_Max = 100f, F_Min = 0f, F_Fine = 0f;
    /**
     * Holds the last value handed to the listener, which is in radians when CKB_InDegrees is
     * checked, while ET_Value keeps showing the unconverted number.
     */
    public Float F_Value;
    Float F_Percent = ProgressValue / ((float) MaxValue);
    public void setListener(COHListener listener) {this.COHlistener = listener;}

    public interface COHListener {
        void SetValue(Float arr);
    }

    public ChangeOnlineValueHor(Context context) {super(context);init();}

    public ChangeOnlineValueHor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChangeOnlineValueHor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
     /**
      * Every constructor calls this, so the child views and their listeners exist before any
      * public method runs.
      */
     private void init() {
        inflate(getContext(), R.layout.change_online_value_hor, this);
        COHlistener = null;
        TV_ValueName = findViewById(R.id.TV_ValueName);
        CKB_InDegrees = findViewById(R.id.CKB_InDegrees);
        IMG_Plus = findViewById(R.id.IMG_Plus);
        IMG_Minus = findViewById(R.id.IMG_Minus);
        IMG_Plus.setOnClickListener(ONClickListener);
        IMG_Minus.setOnClickListener(ONClickListener);
        ET_FineValue = findViewById(R.id.ET_FineValue);
        ET_Value = findViewById(R.id.ET_Value);
        ET_MinValue = findViewById(R.id.ET_MinValue);
        ET_MaxValue = findViewById(R.id.ET_MaxValue);
        SB1 = findViewById(R.id.SB1);
        SB1.setOnSeekBarChangeListener(OnSeekBarChangeLis);
    }

    private SeekBar.OnSeekBarChangeListener OnSeekBarChangeLis = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (bol_Click == true) {
                SetValue();
                bol_Click = false;
            } else {
                ProgressValue = progress;
                // A drag keeps the step count set by the last setMax, so it is read back from the
                // bar rather than recomputed from the fine box.
                MaxValue = seekBar.getMax();
                // The range is re-read from the text boxes on every change. While a box holds empty
                // or non-numeric text, the last range read stays in use.
                try {
                    F_Min = Float.valueOf(ET_MinValue.getText().toString());
                    F_Max = Float.valueOf(ET_MaxValue.getText().toString());
                } catch (NumberFormatException e) {}
                F_Diff = F_Max - F_Min;
                SetValue();
            }
        }
        public void onStartTrackingTouch(SeekBar seekBar) {}
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    /**
     * Maps the step index linearly onto the range: min 0, max 10, MaxValue 100 and ProgressValue
     * 25 give 0.25 and a value of 2.5.
     */
    void SetValue(){
        F_Percent = ProgressValue / ((float) MaxValue);
        F_Value = F_Min + F_Diff * F_Percent;
        ET_Value.setText(DF.format(F_Value));
        // The conversion happens after the text is set, so 180 stays 180 in the box while the
        // listener receives about 3.1416.
        if (CKB_InDegrees.isChecked()) F_Value = ((float) (F_Value * Math.PI)) / 180.0f;
        if (COHlistener != null) COHlistener.SetValue(F_Value);
    }
    public void setValueName(String Name) {TV_ValueName.setText(Name);}
    /**
     * Each string goes through Float.valueOf without a catch, so empty or non-numeric text throws
     * NumberFormatException to the caller. Max "10", Min "0", Value "2.5" and Fine "0.5" give
     * MaxValue 20 and ProgressValue round(0.25 * 20) = 5.
     */
    public void setValues(String Max, String Min, String Value, String Fine, boolean checked) {
        CKB_InDegrees.setChecked(checked);
        // The boxes are filled before the bar is touched, so an onProgressChanged fired by setMax
        // or setProgress reads the new range from them.
        ET_MaxValue.setText(Max);
        ET_MinValue.setText(Min);
        ET_Value.setText(Value);
        ET_FineValue.setText(Fine);
        F_Max = Float.valueOf(Max);
        F_Min = Float.valueOf(Min);
        F_Value = Float.valueOf(Value);
        F_Fine = Float.valueOf(Fine);
        F_Diff = F_Max - F_Min;
        MaxValue = Math.round(F_Diff / F_Fine);
        ProgressValue = Math.round(((F_Value - F_Min) / F_Diff) * MaxValue);
        // The maximum is set before the progress, because the bar clamps progress to its current
        // maximum.
        SB1.setMax(MaxValue);
        SB1.setProgress(ProgressValue);
        // Both call onProgressChanged only when they change the bar; when neither does, the value is
        // handed on here, so bol_Click never outlives this call.
        if (bol_Click) {SetValue(); bol_Click = false;}
    }
    /**
     * Only the bar's layout parameters change; the rest of the row is left as inflated.
     */
    public void setWidthOfSB(LinearLayout.LayoutParams Params) {SB1.setLayoutParams(Params);}
    /**
     * Reads all four boxes, recomputes the step count and the nearest step index, moves the index
     * by one and clamps it to 0..MaxValue. For example, min 0, max 10, fine 0.5 and value 2.5 give
     * index 5, so plus leads to 6 and a value of 3.
     */
    private OnClickListener ONClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag must be set before setMax and setProgress below, which call onProgressChanged.
            bol_Click = true;
            // A box with empty or non-numeric text leaves the step undone.
            try {
                F_Min = Float.valueOf(ET_MinValue.getText().toString());
                F_Max = Float.valueOf(ET_MaxValue.getText().toString());
                F_Fine = Float.valueOf(ET_FineValue.getText().toString());
                F_Value = Float.valueOf(ET_Value.getText().toString());
            } catch (NumberFormatException e) {bol_Click = false; return;}
            F_Diff = F_Max - F_Min;
            MaxValue = Math.round(F_Diff / F_Fine);
            // Rounding snaps an off-step value to the nearest step before moving: 2.6 with fine
            // 0.5 gives 5.2, so the index is 5, and plus gives 3.0.
            ProgressValue = Math.round(((F_Value - F_Min) / F_Diff) * MaxValue);
            if (v.getId() == R.id.IMG_Plus) {
                ProgressValue++;
                if (ProgressValue > MaxValue) ProgressValue = MaxValue;
            } else if (v.getId() == R.id.IMG_Minus) {
                ProgressValue--;
                if (ProgressValue < 0) ProgressValue = 0;
            }
            SB1.setMax(MaxValue);
            SB1.setProgress(ProgressValue);
            if (bol_Click) {SetValue(); bol_Click = false;}
        }
    };
}
