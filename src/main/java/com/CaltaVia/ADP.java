/*
 * Adapts four parallel string lists (names, types, titles, descriptions) into rows of the
 * listviewrow layout, and keeps a per-position checked flag in a SparseBooleanArray. The
 * constructor and Refresh take the lists and set the count from the name list's size. getView
 * reuses rows through a ViewHolder stored as the row's tag. It tags each checkbox with its
 * position so the listener writes the flag back to the right index. The selection mode, set by
 * Refresh, decides whether checkboxes show, and the type string picks a folder, back or file icon.
 */
package com.CaltaVia;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

@SuppressWarnings("ALL")
public class ADP extends BaseAdapter {
    /**
     * Checked flag per row position, replaced as a whole by UnCheckCheckStates or CheckCheckStates
     * and sized by their argument, not by Refresh.
     */
    SparseBooleanArray CheckStates;
    public static class ViewHolder {
        CheckBox CB_ListViewSelect; ImageView IMG_ListViewIcon; TextView TV_ListViewName, TV_ListViewType, TV_ListViewTitle, TV_ListViewDes;
    }
    /**
     * int_SelectionMode stays -1 until Refresh: 1 shows checkboxes, 0 hides them, and any other
     * value leaves a recycled row's checkbox visibility as it was. int_Size mirrors Names.size()
     * and is what getCount reports.
     */
    int int_SelectionMode = -1, int_Size = 0; public List<String> Names = null; private List<String> Types = null, Titles = null, Descs = null; private Context CNTX;

    public ADP(Context CNTX, List<String> Name, List<String> Type, List<String> Title, List<String> Desc) {
        CheckStates = null; this.int_Size = 0; this.Names = null; this.Types = null; this.Titles = null; this.Descs = null;
        this.CNTX = CNTX;
        Names = Name;
        Types = Type;
        Titles = Title;
        Descs = Desc;
        // Only Name sets the count, yet getView indexes Type, Title and Desc at the same
        // positions, so each must have at least as many entries.
        int_Size = Name.size();
        UnCheckCheckStates(int_Size);
    }

    public void UnCheckCheckStates(int Size) {
        // Builds a new array rather than clearing the old one, so flags beyond Size are dropped;
        // for example, Size 3 gives {0:false, 1:false, 2:false}.
        CheckStates = new SparseBooleanArray(Size); for (int i = 0; i < Size; i++) {CheckStates.put(i, false);}
    }

    public void CheckCheckStates(int Size) {
        CheckStates = new SparseBooleanArray(Size); for (int i = 0; i < Size; i++) {CheckStates.put(i, true);}
    }

    @Override public int getCount() {
        return int_Size;
    }

    @Override public Object getItem(int i) {
        // Returns the row's name string, or null when the list is empty.
        return (int_Size>0) ? Names.get(i) : null;
    }

    @Override public long getItemId(int i) {
        return 0;
    }

    public void Refresh(List<String> Name, List<String> Type, List<String> Title, List<String> Desc, int Mode) {
        int_SelectionMode = Mode;
        Names = Name;
        Types = Type;
        Titles = Title;
        Descs = Desc;
        int_Size = Name.size();
        notifyDataSetChanged();
    }

    @Override public View getView(int i, @androidx.annotation.Nullable View view, ViewGroup viewGroup) {
        try {
            // A recycled row already carries its ViewHolder as a tag, so the child views are
            // looked up only when a row is first inflated.
            ViewHolder ViewHolder; if (view!=null) {
                ViewHolder = (ViewHolder) view.getTag();
            } else {
                ViewHolder = new ViewHolder(); view = LayoutInflater.from(CNTX).inflate(R.layout.listviewrow, viewGroup, false);
                ViewHolder.IMG_ListViewIcon = view.findViewById(R.id.IMG_ListViewIcon);
                ViewHolder.TV_ListViewName = view.findViewById(R.id.TV_ListViewName);
                ViewHolder.TV_ListViewType = view.findViewById(R.id.TV_ListViewType);
                ViewHolder.CB_ListViewSelect = view.findViewById(R.id.CB_ListViewSelect);
                ViewHolder.TV_ListViewTitle = view.findViewById(R.id.TV_ListViewTitle);
                ViewHolder.TV_ListViewDes = view.findViewById(R.id.TV_ListViewDes);
                view.setTag(ViewHolder);
            }; ViewHolder.CB_ListViewSelect.setTag(i);
            // This runs while the previous listener is still attached. That listener reads the
            // tag, which is already i, and stores the value just read from CheckStates at i, so no
            // other position changes.
            if (int_Size>0) ViewHolder.CB_ListViewSelect.setChecked(CheckStates.get(i));
            ViewHolder.CB_ListViewSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton p1, boolean p2) {
                    // The position is parsed back from the tag, so a toggle stores its state at
                    // the row's current index.
                    if (int_Size>0) CheckStates.put(Integer.parseInt(p1.getTag().toString()), p2);}});
            ViewHolder.TV_ListViewName.setText(Names.get(i)); ViewHolder.TV_ListViewTitle.setText(Titles.get(i)); ViewHolder.TV_ListViewDes.setText(Descs.get(i));
            if (int_SelectionMode ==1) {
                ViewHolder.CB_ListViewSelect.setVisibility(View.VISIBLE);
            } else if (int_SelectionMode ==0) {
                ViewHolder.CB_ListViewSelect.setVisibility(View.GONE);
            }
            // The type "..." marks a folder row: blank type text and the folder icon, with the
            // drawable id also kept on the icon view's tag.
            if (Types.get(i).equals("...")) {
                ViewHolder.TV_ListViewType.setText(""); ViewHolder.IMG_ListViewIcon.setImageResource(R.drawable.folder); ViewHolder.IMG_ListViewIcon.setTag(R.drawable.folder);
            } else if (Types.get(i).equals("..")) {
                // The type ".." marks a back row: its checkbox is always hidden and unchecked
                // whatever the mode. The unchecking fires the new listener, which stores false for
                // this position.
                ViewHolder.CB_ListViewSelect.setVisibility(View.GONE); ViewHolder.CB_ListViewSelect.setChecked(false);
                ViewHolder.TV_ListViewType.setText("");
                ViewHolder.IMG_ListViewIcon.setImageResource(R.drawable.back); ViewHolder.IMG_ListViewIcon.setTag(R.drawable.back);
            } else {
                // Any other type is shown as text next to the file icon.
                ViewHolder.TV_ListViewType.setText(Types.get(i));
                ViewHolder.IMG_ListViewIcon.setImageResource(R.drawable.file); ViewHolder.IMG_ListViewIcon.setTag(R.drawable.file);
            }
        } catch (Exception e) {}
        return view;
    }
}
