/*
 * Gives a ViewPager one page per image resource id. Each page inflates the pager layout, shows
 * images[position] and is added to the pager. The page view itself is the key object:
 * isViewFromObject matches it by reference and destroyItem removes it.
 */
package com.GarbeVan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private Integer[] images;

    public ViewPagerAdapter(Context context, Integer[] images1) {
        this.context = context;
        this.images = images1;
    }

    @Override
    public int getCount() {
        // The page count equals the array length, so an empty array gives no pages.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public  Object instantiateItem(ViewGroup container, int position) {
       layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // Inflated with no parent because the view is added to the pager by hand below.
       View view = layoutInflater.inflate(R.layout.pager, null);

        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(images[position]);


       ViewPager vp = (ViewPager) container;
       // Returning the view itself is what lets isViewFromObject match it by identity.
       vp.addView(view,0);
       return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }
}
