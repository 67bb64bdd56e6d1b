/*
 * Turns a grid of 48 buttons into a stream of text tokens for a calculator-style input. Each
 * button press goes to one shared click handler, which compares the button's view id against the
 * 48 key ids and calls SetValue with a fixed string and an integer option. SetValue passes that
 * pair to whatever KeyBoardListener the host has registered through setListener, or drops it if
 * none is registered. Construction inflates R.layout.keyboard into this view, finds each button by
 * id and attaches the shared handler, so every button id must exist in that layout.
 */
package com.GarbeVan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Custom LinearLayout whose children come from R.layout.keyboard. It holds no input text itself;
 * what a key press does is left entirely to the registered listener.
 */
public class KeyBoard extends LinearLayout {
    /**
     * Receiver for every key press; while it is null, presses are silently discarded by SetValue.
     */
    private KeyBoardListener KeyBoardlistener;
    /**
     * Holds whatever array was last passed to setKeys; it is stored as the same reference, not
     * copied, and nothing in this class reads it.
     */
    Keys[] Keys_1;
    /**
     * One handler shared by all 48 buttons. As a field initializer it is assigned after the
     * superclass constructor returns and before init() runs, so it is already non-null when init()
     * attaches it.
     */
    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each branch matches one layout id to a fixed token, for example BTN_Key1 sends ("7",
            // 0). A view whose id matches no branch sends nothing.
            if (view.getId() == R.id.BTN_Key1) {
                SetValue("7", 0);

            } else if (view.getId() == R.id.BTN_Key2) {
                SetValue("8", 0);
            } else if (view.getId() == R.id.BTN_Key3) {
                SetValue("9", 0);
            } else if (view.getId() == R.id.BTN_Key4) {
                SetValue("+", 0);
            } else if (view.getId() == R.id.BTN_Key5) {
                SetValue("*", 0);
            } else if (view.getId() == R.id.BTN_Key6) {
                SetValue("Del", 0);
            } else if (view.getId() == R.id.BTN_Key7) {
                SetValue("Clear", 0);
            } else if (view.getId() == R.id.BTN_Key8) {
                SetValue("Exit", 0);
            } else if (view.getId() == R.id.BTN_Key9) {
                SetValue("4", 0);
            } else if (view.getId() == R.id.BTN_Key10) {
                SetValue("5", 0);
            } else if (view.getId() == R.id.BTN_Key11) {
                SetValue("6", 0);
            } else if (view.getId() == R.id.BTN_Key12) {
                SetValue("-", 0);
            } else if (view.getId() == R.id.BTN_Key13) {
                SetValue("/", 0);
            } else if (view.getId() == R.id.BTN_Key14) {
                // Nonzero options pair with bracketed templates: the option is minus the number of
                // characters after the opening parenthesis. For "()" one character, ")", follows
                // "(", so the option is -1.
                SetValue("()", -1);
            } else if (view.getId() == R.id.BTN_Key15) {
                // This key and BTN_Key16 send an empty string and differ only in the sign of the
                // option (-1 here, +1 there), so a listener can only tell them apart by that
                // number.
                SetValue("", -1);
            } else if (view.getId() == R.id.BTN_Key16) {
                SetValue("", 1);
            } else if (view.getId() == R.id.BTN_Key17) {
                SetValue("1", 0);
            } else if (view.getId() == R.id.BTN_Key18) {
                SetValue("2", 0);
            } else if (view.getId() == R.id.BTN_Key19) {
                SetValue("3", 0);
            } else if (view.getId() == R.id.BTN_Key20) {
                SetValue("^", 0);
            } else if (view.getId() == R.id.BTN_Key21) {
                // Sends a single space character, not an empty string.
                SetValue(" ", 0);
            } else if (view.getId() == R.id.BTN_Key22) {
                SetValue("!", 0);
            } else if (view.getId() == R.id.BTN_Key23) {
                SetValue("e", 0);
            } else if (view.getId() == R.id.BTN_Key24) {
                SetValue("pi", 0);
            } else if (view.getId() == R.id.BTN_Key25) {
                SetValue(",", 0);
            } else if (view.getId() == R.id.BTN_Key26) {
                SetValue("0", 0);
            } else if (view.getId() == R.id.BTN_Key27) {
                SetValue(".", 0);
            } else if (view.getId() == R.id.BTN_Key28) {
                SetValue("(", 0);
            } else if (view.getId() == R.id.BTN_Key29) {
                SetValue(")", 0);
            } else if (view.getId() == R.id.BTN_Key30) {
                // For "sin()" one character follows "(", so the option is -1; "cos()", "ln()",
                // "asin()", "acos()", "tan()" and "ctan()" follow the same rule.
                SetValue("sin()", -1);
            } else if (view.getId() == R.id.BTN_Key31) {
                SetValue("cos()", -1);
            } else if (view.getId() == R.id.BTN_Key32) {
                SetValue("ln()", -1);
            } else if (view.getId() == R.id.BTN_Key33) {
                SetValue("t", 0);
            } else if (view.getId() == R.id.BTN_Key34) {
                SetValue("ω", 0);
            } else if (view.getId() == R.id.BTN_Key35) {
                SetValue("φ", 0);
            } else if (view.getId() == R.id.BTN_Key36) {
                SetValue("α", 0);
            } else if (view.getId() == R.id.BTN_Key37) {
                SetValue("θ", 0);
            } else if (view.getId() == R.id.BTN_Key38) {
                SetValue("asin()", -1);
            } else if (view.getId() == R.id.BTN_Key39) {
                SetValue("acos()", -1);
            } else if (view.getId() == R.id.BTN_Key40) {
                // For "log(,)" two characters, ",)", follow "(", so the option is -2; "root(,)"
                // below is built the same way.
                SetValue("log(,)", -2);
            } else if (view.getId() == R.id.BTN_Key41) {
                SetValue("R", 0);
            } else if (view.getId() == R.id.BTN_Key42) {
                SetValue("X", 0);
            } else if (view.getId() == R.id.BTN_Key43) {
                SetValue("A", 0);
            } else if (view.getId() == R.id.BTN_Key44) {
                SetValue("B", 0);
            } else if (view.getId() == R.id.BTN_Key45) {
                SetValue("D", 0);
            } else if (view.getId() == R.id.BTN_Key46) {
                SetValue("tan()", -1);
            } else if (view.getId() == R.id.BTN_Key47) {
                SetValue("ctan()", -1);
            } else if (view.getId() == R.id.BTN_Key48) {
                SetValue("root(,)", -2);
            }
        }
    };
    /**
     * References to the 48 buttons, filled by init() from the inflated layout. Field N is paired
     * with id R.id.BTN_KeyN, and that id alone decides its token in the click handler.
     */
    Button BTN_Key1;
    Button BTN_Key2;
    Button BTN_Key3;
    Button BTN_Key4;
    Button BTN_Key5;
    Button BTN_Key6;
    Button BTN_Key7;
    Button BTN_Key8;
    Button BTN_Key9;
    Button BTN_Key10;
    Button BTN_Key11;
    Button BTN_Key12;
    Button BTN_Key13;
    Button BTN_Key14;
    Button BTN_Key15;
    Button BTN_Key16;
    Button BTN_Key17;
    Button BTN_Key18;
    Button BTN_Key19;
    Button BTN_Key20;
    Button BTN_Key21;
    Button BTN_Key22;
    Button BTN_Key23;
    Button BTN_Key24;
    Button BTN_Key25;
    Button BTN_Key26;
    Button BTN_Key27;
    Button BTN_Key28;
    Button BTN_Key29;
    Button BTN_Key30;
    Button BTN_Key31;
    Button BTN_Key32;
    Button BTN_Key33;
    Button BTN_Key34;
    Button BTN_Key35;
    Button BTN_Key36;
    Button BTN_Key37;
    Button BTN_Key38;
    Button BTN_Key39;
    Button BTN_Key40;
    Button BTN_Key41;
    Button BTN_Key42;
    Button BTN_Key43;
    Button BTN_Key44;
    Button BTN_Key45;
    Button BTN_Key46;
    Button BTN_Key47;
    Button BTN_Key48;

    /**
     * Replaces any earlier listener. Passing null stops delivery without unhooking the buttons.
     */
    public void setListener(KeyBoardListener listener) {
        KeyBoardlistener = listener;
    }

    /**
     * Each constructor lets LinearLayout handle the context, attributes and style first, then runs
     * the same init(). This builds the keyboard the same way whether it is created in code or from
     * XML.
     */
    public KeyBoard(Context context) {
        super(context);
        init();
    }

    public KeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Must run before the findViewById calls below. Until the layout is inflated into this
        // view, those lookups return null, and setOnClickListener would then throw a
        // NullPointerException.
        inflate(getContext(), R.layout.keyboard, this);
        // Leaves the keyboard with no receiver right after construction; the host must call
        // setListener before presses have any effect.
        KeyBoardlistener = null;

        // Each lookup searches this view's inflated children. If an id is absent from
        // R.layout.keyboard, the field stays null and the matching setOnClickListener call below
        // fails during construction.
        BTN_Key1 = findViewById(R.id.BTN_Key1);
        BTN_Key2 = findViewById(R.id.BTN_Key2);
        BTN_Key3 = findViewById(R.id.BTN_Key3);
        BTN_Key4 = findViewById(R.id.BTN_Key4);
        BTN_Key5 = findViewById(R.id.BTN_Key5);
        BTN_Key6 = findViewById(R.id.BTN_Key6);
        BTN_Key7 = findViewById(R.id.BTN_Key7);
        BTN_Key8 = findViewById(R.id.BTN_Key8);
        BTN_Key9 = findViewById(R.id.BTN_Key9);
        BTN_Key10 = findViewById(R.id.BTN_Key10);
        BTN_Key11 = findViewById(R.id.BTN_Key11);
        BTN_Key12 = findViewById(R.id.BTN_Key12);
        BTN_Key13 = findViewById(R.id.BTN_Key13);
        BTN_Key14 = findViewById(R.id.BTN_Key14);
        BTN_Key15 = findViewById(R.id.BTN_Key15);
        BTN_Key16 = findViewById(R.id.BTN_Key16);
        BTN_Key17 = findViewById(R.id.BTN_Key17);
        BTN_Key18 = findViewById(R.id.BTN_Key18);
        BTN_Key19 = findViewById(R.id.BTN_Key19);
        BTN_Key20 = findViewById(R.id.BTN_Key20);
        BTN_Key21 = findViewById(R.id.BTN_Key21);
        BTN_Key22 = findViewById(R.id.BTN_Key22);
        BTN_Key23 = findViewById(R.id.BTN_Key23);
        BTN_Key24 = findViewById(R.id.BTN_Key24);
        BTN_Key25 = findViewById(R.id.BTN_Key25);
        BTN_Key26 = findViewById(R.id.BTN_Key26);
        BTN_Key27 = findViewById(R.id.BTN_Key27);
        BTN_Key28 = findViewById(R.id.BTN_Key28);
        BTN_Key29 = findViewById(R.id.BTN_Key29);
        BTN_Key30 = findViewById(R.id.BTN_Key30);
        BTN_Key31 = findViewById(R.id.BTN_Key31);
        BTN_Key32 = findViewById(R.id.BTN_Key32);
        BTN_Key33 = findViewById(R.id.BTN_Key33);
        BTN_Key34 = findViewById(R.id.BTN_Key34);
        BTN_Key35 = findViewById(R.id.BTN_Key35);
        BTN_Key36 = findViewById(R.id.BTN_Key36);
        BTN_Key37 = findViewById(R.id.BTN_Key37);
        BTN_Key38 = findViewById(R.id.BTN_Key38);
        BTN_Key39 = findViewById(R.id.BTN_Key39);
        BTN_Key40 = findViewById(R.id.BTN_Key40);
        BTN_Key41 = findViewById(R.id.BTN_Key41);
        BTN_Key42 = findViewById(R.id.BTN_Key42);
        BTN_Key43 = findViewById(R.id.BTN_Key43);
        BTN_Key44 = findViewById(R.id.BTN_Key44);
        BTN_Key45 = findViewById(R.id.BTN_Key45);
        BTN_Key46 = findViewById(R.id.BTN_Key46);
        BTN_Key47 = findViewById(R.id.BTN_Key47);
        BTN_Key48 = findViewById(R.id.BTN_Key48);

        // Attaches the same handler instance to every button, so the handler has to branch on
        // view.getId() to tell the keys apart.
        BTN_Key1.setOnClickListener(ONClickListener);
        BTN_Key2.setOnClickListener(ONClickListener);
        BTN_Key3.setOnClickListener(ONClickListener);
        BTN_Key4.setOnClickListener(ONClickListener);
        BTN_Key5.setOnClickListener(ONClickListener);
        BTN_Key6.setOnClickListener(ONClickListener);
        BTN_Key7.setOnClickListener(ONClickListener);
        BTN_Key8.setOnClickListener(ONClickListener);
        BTN_Key9.setOnClickListener(ONClickListener);
        BTN_Key10.setOnClickListener(ONClickListener);
        BTN_Key11.setOnClickListener(ONClickListener);
        BTN_Key12.setOnClickListener(ONClickListener);
        BTN_Key13.setOnClickListener(ONClickListener);
        BTN_Key14.setOnClickListener(ONClickListener);
        BTN_Key15.setOnClickListener(ONClickListener);
        BTN_Key16.setOnClickListener(ONClickListener);
        BTN_Key17.setOnClickListener(ONClickListener);
        BTN_Key18.setOnClickListener(ONClickListener);
        BTN_Key19.setOnClickListener(ONClickListener);
        BTN_Key20.setOnClickListener(ONClickListener);
        BTN_Key21.setOnClickListener(ONClickListener);
        BTN_Key22.setOnClickListener(ONClickListener);
        BTN_Key23.setOnClickListener(ONClickListener);
        BTN_Key24.setOnClickListener(ONClickListener);
        BTN_Key25.setOnClickListener(ONClickListener);
        BTN_Key26.setOnClickListener(ONClickListener);
        BTN_Key27.setOnClickListener(ONClickListener);
        BTN_Key28.setOnClickListener(ONClickListener);
        BTN_Key29.setOnClickListener(ONClickListener);
        BTN_Key30.setOnClickListener(ONClickListener);
        BTN_Key31.setOnClickListener(ONClickListener);
        BTN_Key32.setOnClickListener(ONClickListener);
        BTN_Key33.setOnClickListener(ONClickListener);
        BTN_Key34.setOnClickListener(ONClickListener);
        BTN_Key35.setOnClickListener(ONClickListener);
        BTN_Key36.setOnClickListener(ONClickListener);
        BTN_Key37.setOnClickListener(ONClickListener);
        BTN_Key38.setOnClickListener(ONClickListener);
        BTN_Key39.setOnClickListener(ONClickListener);
        BTN_Key40.setOnClickListener(ONClickListener);
        BTN_Key41.setOnClickListener(ONClickListener);
        BTN_Key42.setOnClickListener(ONClickListener);
        BTN_Key43.setOnClickListener(ONClickListener);
        BTN_Key44.setOnClickListener(ONClickListener);
        BTN_Key45.setOnClickListener(ONClickListener);
        BTN_Key46.setOnClickListener(ONClickListener);
        BTN_Key47.setOnClickListener(ONClickListener);
        BTN_Key48.setOnClickListener(ONClickListener);
    }

    /**
     * The single route from a button press to the outside. It forwards the token and option
     * unchanged and does nothing when no listener is set, so presses made before setListener are
     * lost rather than queued.
     */
    void SetValue(String StringValue, int Option) {
        if (KeyBoardlistener != null)
            KeyBoardlistener.SetValue(StringValue, Option);
    }

    /**
     * Keeps the caller's array by reference; later changes the caller makes to that array are
     * visible through Keys_1.
     */
    public void setKeys(Keys[] Keys) {
        Keys_1 = Keys;
    }

    /**
     * Callback a host implements to receive key presses. Value is the token text, which may be
     * empty, and Option is the signed number from the click handler. In the handler's calls it is
     * 0 for plain tokens, -1 or -2 for bracketed templates, and -1 or +1 for the two empty-string
     * keys.
     */
    public interface KeyBoardListener {
        void SetValue(String Value, int Option);
    }

    /**
     * Plain data holder with four package-visible fields and no behaviour. Being a non-static
     * inner class, each instance is tied to a KeyBoard instance.
     */
    class Keys {
        int KeyPos;
        int KeyColor;
        String KeyValue;

        String KeyName;
    }
}
