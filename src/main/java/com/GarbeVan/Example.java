package com.GarbeVan;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.CaltaVia.Functions;

/**
 * Shows the examples as pages of a ViewPager, in the theme and language that Main passes in the
 * Theme and Language extras.
 */
public class Example extends Activity {
    Functions Func = new Functions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int Language = Integer.parseInt(getIntent().getStringExtra("Language"));
        int Theme = Integer.parseInt(getIntent().getStringExtra("Theme"));
        Func.SetLanguageAndTheme(this, Language, Theme);
        super.onCreate(savedInstanceState);

        ViewPager VP_Example = new ViewPager(this);
        VP_Example.setAdapter(new ViewPagerAdapter(this, new Integer[]{R.drawable.example_page, R.drawable.example_page,
                R.drawable.example_page, R.drawable.example_page}));
        setContentView(VP_Example);
    }
}
