/*
 * Builds a compound view that inflates the radio_button_cus layout and makes its ten buttons act
 * as one single-choice group under an optional title. Each click resets every button to the
 * button3 background through SetStyle, marks the clicked button with button4, and reports its
 * 1-based position to the listener. init selects button 1 while no listener is attached, so that
 * first choice is never reported. Callers set the listener, title and button texts after
 * construction.
 */
package com.GarbeVan;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RadioButtonCus extends LinearLayout {
    Activity Act;
    TextView TV_Title;
    Button BTN_1 , BTN_2 , BTN_3 , BTN_4 , BTN_5 , BTN_6 , BTN_7 , BTN_8 , BTN_9 , BTN_10;
    /**
     * Receives the 1-based position of each clicked button; it stays null until setListener is
     * called.
     */
    private RadioButtonCusListener RadioButtonCuslistener;
    public void setListener(RadioButtonCusListener listener) {
        this.RadioButtonCuslistener = listener;
    }
    public RadioButtonCus(Context context) {
        super(context);
        init();
    }

    public RadioButtonCus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonCus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * The layout must be inflated before the findViewById calls, because its views only exist
     * after that. BTN_Lis is already assigned at this point, because field initializers run before
     * the constructor body calls init.
     */
    private void init() {


        inflate(getContext(), R.layout.radio_button_cus, this);
        // With the listener cleared, the SetValue(1) below highlights button 1 but notifies no
        // one, so a listener set later hears nothing until the next click.
        RadioButtonCuslistener	= null;
        TV_Title = findViewById(R.id.TV_Title);
        BTN_1 = findViewById(R.id.BTN_1);
        BTN_2 = findViewById(R.id.BTN_2);
        BTN_3 = findViewById(R.id.BTN_3);
        BTN_4 = findViewById(R.id.BTN_4);
        BTN_5 = findViewById(R.id.BTN_5);
        BTN_6 = findViewById(R.id.BTN_6);
        BTN_7 = findViewById(R.id.BTN_7);
        BTN_8 = findViewById(R.id.BTN_8);
        BTN_9 = findViewById(R.id.BTN_9);
        BTN_10 = findViewById(R.id.BTN_10);

        BTN_1.setOnClickListener(BTN_Lis);
        BTN_2.setOnClickListener(BTN_Lis);
        BTN_3.setOnClickListener(BTN_Lis);
        BTN_4.setOnClickListener(BTN_Lis);
        BTN_5.setOnClickListener(BTN_Lis);
        BTN_6.setOnClickListener(BTN_Lis);
        BTN_7.setOnClickListener(BTN_Lis);
        BTN_8.setOnClickListener(BTN_Lis);
        BTN_9.setOnClickListener(BTN_Lis);
        BTN_10.setOnClickListener(BTN_Lis);
        // Resetting every button to button3 and then marking button 1 with button4 makes it the
        // initial choice.
        SetStyle();
        BTN_1.setBackgroundResource(R.drawable.button4);
        SetValue(1);
    }
    /**
     * All ten buttons share this listener, and the view id picks the branch. Each branch clears
     * every button before highlighting the clicked one, so exactly one looks selected, and
     * clicking the selected button again reports its value again.
     */
    private OnClickListener BTN_Lis = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.BTN_1) {
                SetStyle();
                BTN_1.setBackgroundResource(R.drawable.button4);
                SetValue(1);
            }else if (view.getId() == R.id.BTN_2) {
                SetStyle();
                BTN_2.setBackgroundResource(R.drawable.button4);
                SetValue(2);
            }else if (view.getId() == R.id.BTN_3) {
                SetStyle();
                BTN_3.setBackgroundResource(R.drawable.button4);
                SetValue(3);
            }else if (view.getId() == R.id.BTN_4) {
                SetStyle();
                BTN_4.setBackgroundResource(R.drawable.button4);
                SetValue(4);
            }else if (view.getId() == R.id.BTN_5) {
                SetStyle();
                BTN_5.setBackgroundResource(R.drawable.button4);
                SetValue(5);
            }else if (view.getId() == R.id.BTN_6) {
                SetStyle();
                BTN_6.setBackgroundResource(R.drawable.button4);
                SetValue(6);
            }
            else if (view.getId() == R.id.BTN_7) {
                SetStyle();
                BTN_7.setBackgroundResource(R.drawable.button4);
                SetValue(7);
            }
            else if (view.getId() == R.id.BTN_8) {
                SetStyle();
                BTN_8.setBackgroundResource(R.drawable.button4);
                SetValue(8);
            }
            else if (view.getId() == R.id.BTN_9) {
                SetStyle();
                BTN_9.setBackgroundResource(R.drawable.button4);
                SetValue(9);
            }
            else if (view.getId() == R.id.BTN_10) {
                SetStyle();
                BTN_10.setBackgroundResource(R.drawable.button4);
                SetValue(10);
            }


        }
    };
    /**
     * Forwards the choice only when a listener is set; otherwise the click changes only the
     * highlight.
     */
    void SetValue (int Value){
        if (RadioButtonCuslistener != null) {
            RadioButtonCuslistener.SetValue(Value);
        }
    }
    void SetStyle (){
        BTN_1.setBackgroundResource(R.drawable.button3);
        BTN_2.setBackgroundResource(R.drawable.button3);
        BTN_3.setBackgroundResource(R.drawable.button3);
        BTN_4.setBackgroundResource(R.drawable.button3);
        BTN_5.setBackgroundResource(R.drawable.button3);
        BTN_6.setBackgroundResource(R.drawable.button3);
        BTN_7.setBackgroundResource(R.drawable.button3);
        BTN_8.setBackgroundResource(R.drawable.button3);
        BTN_9.setBackgroundResource(R.drawable.button3);
        BTN_10.setBackgroundResource(R.drawable.button3);

    }
    /**
     * The text is set even when the title is hidden, and GONE also removes the space the title
     * took in the layout.
     */
    public void SetTitle (Boolean Flag_Visible , String Title){
        TV_Title.setText(Title);
        if (!Flag_Visible){
            TV_Title.setVisibility(GONE);
        }else {
            TV_Title.setVisibility(VISIBLE);
        }
    }
    /**
     * Sets all ten texts but only ever turns visibility on, for the first Count buttons in order.
     * Buttons past Count keep whatever visibility they already had, and a Count above 10 adds
     * nothing. E.g. Count 3 makes BTN_1 to BTN_3 visible.
     */
    public void SetButton (int Count , String BTN1 , String BTN2 , String BTN3 ,String BTN4 ,String BTN5 ,String BTN6 ,String BTN7 ,String BTN8 ,String BTN9 ,String BTN10){
        BTN_1.setText(BTN1);
        BTN_2.setText(BTN2);
        BTN_3.setText(BTN3);
        BTN_4.setText(BTN4);
        BTN_5.setText(BTN5);
        BTN_6.setText(BTN6);
        BTN_7.setText(BTN7);
        BTN_8.setText(BTN8);
        BTN_9.setText(BTN9);
        BTN_10.setText(BTN10);
        for (int i = 0 ; i < Count ; i++){
            if (i == 0){
                BTN_1.setVisibility(VISIBLE);
            }else if (i == 1){
                BTN_2.setVisibility(VISIBLE);
            } else   if (i == 2){
                BTN_3.setVisibility(VISIBLE);
            }else if (i == 3){
                BTN_4.setVisibility(VISIBLE);
            }else   if (i == 4){
                BTN_5.setVisibility(VISIBLE);
            }else if (i == 5){
                BTN_6.setVisibility(VISIBLE);
            }else   if (i == 6){
                BTN_7.setVisibility(VISIBLE);
            }else if (i == 7){
                BTN_8.setVisibility(VISIBLE);
            }else   if (i == 8){
                BTN_9.setVisibility(VISIBLE);
            }else if (i == 9){
                BTN_10.setVisibility(VISIBLE);
            }
        }
    }
    public void SetAct(Activity MainActivity){
        this.Act = MainActivity;
    }

    /**
     * Callback for selection changes; value runs from 1 to 10, matching BTN_1 to BTN_10.
     */
    public interface RadioButtonCusListener {
        public void SetValue(int value);
    }

}
