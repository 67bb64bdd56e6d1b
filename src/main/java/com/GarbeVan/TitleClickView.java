/*
 * Builds a collapsible section: it inflates a layout with a title row and a content area, and each
 * click on the title row expands or collapses the content. BLN_Click holds the expanded state.
 * SetMax, SetMin and setVisible change the content visibility, title colour and arrow image
 * together with that state. Callers put views into the content area with setContent and supply the
 * two title colours through setColors.
 */
package com.GarbeVan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleClickView extends LinearLayout {

    LinearLayout LYN_Title;
    LinearLayout LYN_Content;
    TextView TV_TitleName;
    ImageView IMG_Arrow;
    ImageView IMG_Icon;


    /**
     * Title colours for the expanded and collapsed states. Both stay 0 until setColors is called,
     * so expanding or collapsing before then sets the text colour to 0.
     */
    int TextColorSelect;
    int TextColorDeSelect;
    int Alpha;
    /**
     * Starts false, so the first title click always calls SetMax, whatever the inflated layout
     * first shows for the content area.
     */
    Boolean BLN_Click= false;


    public TitleClickView(Context context) { super(context); init(); }

    public TitleClickView(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    public TitleClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); init();
    }


    private void init() {
        // Inflates into this view itself so the lookups below can find the children. The click
        // listener can only be attached after this, because LYN_Title exists only once the layout
        // is inflated.
        inflate(getContext(), R.layout.titleclick,this);

        LYN_Title =findViewById(R.id.LYN_Title);
        LYN_Title.setOnClickListener(ONClickListener);
        LYN_Content = findViewById(R.id.LYN_Content);
        TV_TitleName = findViewById(R.id.TV_TitleName);
        IMG_Arrow = findViewById(R.id.IMG_Arrow);
        IMG_Icon = findViewById(R.id.IMG_Icon);

    }




    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the title row is registered with this listener, so there is a single case. Each
            // click flips BLN_Click through SetMax or SetMin.
            switch (view.getId())
            {
                case R.id.LYN_Title:
                    if(BLN_Click==false)
                    {
                        SetMax();
                    }
                    else if(BLN_Click==true)
                    {
                        SetMin();
                    }
                    break;

            }


        }
    };




    public void  SetMin()
    {
        LYN_Content.setVisibility(GONE);
        BLN_Click =false;
        TV_TitleName.setTextColor(TextColorDeSelect);
        IMG_Arrow.setImageResource(R.drawable.tc_down);
    }

    public void  SetMax()
    {
        LYN_Content.setVisibility(VISIBLE);
        BLN_Click = true;
        TV_TitleName.setTextColor(TextColorSelect);
        IMG_Arrow.setImageResource(R.drawable.tc_up);
    }


    /**
     * Has the same effect as SetMax for true and SetMin for false. For example, setVisible(false)
     * hides the content, sets BLN_Click to false and shows tc_down.
     */
    public void setVisible(boolean sBLN_Visble)
    {

        if(sBLN_Visble)
        {
            LYN_Content.setVisibility(VISIBLE);
            BLN_Click = true;
            TV_TitleName.setTextColor(TextColorSelect);
            IMG_Arrow.setImageResource(R.drawable.tc_up);
        }
        else if(!sBLN_Visble)
        {
            LYN_Content.setVisibility(GONE);
            BLN_Click =false;
            TV_TitleName.setTextColor(TextColorDeSelect);
            IMG_Arrow.setImageResource(R.drawable.tc_down);
        }


    }

    public void setTitleImage(boolean sBLN_Enable)
    {

        if(sBLN_Enable)
        {
            IMG_Icon.setVisibility(VISIBLE);
        }
        else if(!sBLN_Enable)
        {
            IMG_Icon.setVisibility(GONE);
        }


    }


    /**
     * The deselected colour is the first parameter. The title is repainted in the deselected
     * colour straight away, even if the section is currently expanded.
     */
    public void setColors(int sTextColorDeSelect, int sTextColorSelect, int sAlpha)
    {
        TextColorSelect =sTextColorSelect;
        TextColorDeSelect =sTextColorDeSelect;
        Alpha=sAlpha;

        TV_TitleName.setTextColor(sTextColorDeSelect);


    }

    public void setTextTitle(String sTextTitle){ TV_TitleName.setText(sTextTitle); }
    public void  setImageID(int sImageID){ IMG_Icon.setImageResource(sImageID);}


    public void setTitleText(boolean sBLN_Visble)
    {
        if(sBLN_Visble)
        {
            TV_TitleName.setVisibility(VISIBLE);
        }
        else if(!sBLN_Visble)
        {
            TV_TitleName.setVisibility(GONE);
        }


    }


    /**
     * Each call appends one more child and nothing is ever removed, so repeated calls stack views
     * in the content area.
     */
    public void setContent(View child)
    {
        LYN_Content.addView(child);
    }


}
