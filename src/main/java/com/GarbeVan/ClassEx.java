/*
 * Keeps the given Activity, also stored as its Context, beside a click listener whose handler
 * takes no action.
 */
package com.GarbeVan;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ClassEx {
    Activity Act;
    Context context;
     public ClassEx(Activity act) {
        this.Act = act;
        context = act;
    }
    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
}
