/*
 * Lets the user browse a tree of DOM elements kept in one data file under the app's files folder,
 * and either pick an item (Open mode) or store one (Save mode), with folders, search, rename,
 * multi-select and delete. EmNode holds the open folder and is found again from the key NodePath,
 * NodeID and NodeIDValue. ShowList or ShowSearch turns elements into the parallel lists in data,
 * which the adapter shows. The chosen or saved element passes to and from the caller through the
 * EmManager singleton, and the activity then finishes with RESULT_OK. While Search is 1, rows
 * follow SearchResultPaths instead of the open folder.
 */
package com.CaltaVia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ItemList extends Activity {
    /**
     * LIN_Search is shown while Selection is 0 and LIN_Selection while it is 1; each handler that
     * changes Selection swaps the two.
     */
    LinearLayout LIN_Search, LIN_Selection;
    TextView TV_Title, TV_PathName, TV_NumSelection, TV_SelectAll;
    ImageView IMG_Close, IMG_Search, IMG_UnSelect, IMG_Delete;
    EditText ET_Search;
    Button BTN_Action, BTN_Add,BTN_Cancel;
    ListView Listview;
    ADP ADP;
    TypedArray TA;
    String PathDir;
    /**
     * Selection is 1 in multi-select mode and 0 otherwise. NumSelected counts checked rows. Search
     * is 1 while search results are listed. Theme and Language come from the Intent.
     */
    int Selection = 0, NumSelected = 0, Search=0, Theme = 0, Language = 0;
    /**
     * Depth of the open folder below the root. When it is above 0, ShowList puts a ".." row first.
     */
    int Level = 0;
    /**
     * Stack of the row positions tapped to enter each folder. Entering row 3 from the root gives
     * Index [3] and Level 1; Back lowers Level to 0, scrolls to row 3 and removes that entry.
     */
    List<Integer> Index = new ArrayList<>();
    /**
     * These four defaults are replaced in onCreate by the Intent extras FileName, Folder, Type and
     * FileType.
     */
    String STR_DataFileName = "FSC_data.txt";
    String STR_ProgramFolder = "Test";
    String STR_Type = "Save";
    String STR_FileType = ".fsc";
    FileClass FC = new FileClass();
    /**
     * Full element paths, one per search result row at the same index; only filled by ShowSearch.
     */
    public List<String> SearchResultPaths = null;

    /**
     * Four lists that always grow together, so index i in each describes row i of the list view.
     */
    private class Data {
        public List<String> Names = null;
        public List<String> Types = null;
        public List<String> Titles = null;
        public List<String> Descs = null;
    }

    Data data = new Data();
    /**
     * Tag of every child item the screen writes or looks up under a folder.
     */
    String NodeTagName = "Item";
    /**
     * NodeID and NodeIDValue name the attribute and value that pick the open folder out of the
     * elements matched by NodePath. The defaults match the root element that onCreate writes on
     * first run.
     */
    String NodeID = "Name";
    String NodeIDValue = "Body";
    String NodePath = "/Main";
    Element EmNode = null;

    /**
     * Dialog texts, built just before each dialog is shown.
     */
    String DeleteTitle = "", DeleteResult = "", OverWriteMessage="";
    /**
     * The Click values record the last row tapped; the LongClick values record the row chosen for
     * the context menu, or the checked row that DeleteMenu finds.
     */
    String ProgramName, STR_ItemSelectedLongClick, STR_ItemSelectedClick;
    int INT_ItemSelectedClick, INT_ItemSelectedLongClick;

    /**
     * Attribute names and values passed together to each write; both are cleared before every use
     * so the pairs stay aligned.
     */
    List<String> Params = new ArrayList<String>();
    List<String> Values = new ArrayList<String>();

    /**
     * Kept so the anonymous listeners below can reach the activity.
     */
    Context context =  this;
    Activity Act = this;
    Functions Func = new Functions();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {   
    	        
        STR_ItemSelectedLongClick = "";
        INT_ItemSelectedClick = 0;
        INT_ItemSelectedLongClick = 0;
        // Language and Theme arrive as strings; a missing or non-numeric extra makes parseInt
        // throw and the activity fails to start.
        Language =Integer.parseInt(getIntent().getStringExtra("Language"));
        Theme =Integer.parseInt(getIntent().getStringExtra("Theme"));
  		ProgramName=getIntent().getStringExtra("ProgramName").toString();
  		// Called before super.onCreate and setContentView, ahead of any view being inflated.
  		Func.SetLanguageAndTheme(context,Language, Theme);
		// Language must be 0 or 1: those values pick the _En or _Fa style that supplies every
		// localized string used later, and no other value sets one.
		if(Language==0)
			TA = obtainStyledAttributes(R.style.AppTheme_NoActionBar_A_En, R.styleable.Strings);
		else if(Language==1)
			TA = obtainStyledAttributes(R.style.AppTheme_NoActionBar_A_Fa, R.styleable.Strings);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);        
        // Type must be present, since it is compared with equals below and in several handlers.
        STR_ProgramFolder = getIntent().getStringExtra("Folder");
        STR_DataFileName = getIntent().getStringExtra("FileName");
        STR_Type = getIntent().getStringExtra("Type");
    	STR_FileType=getIntent().getStringExtra("FileType");
    	
    	LIN_Search = findViewById(R.id.LIN_Search);
        LIN_Selection = findViewById(R.id.LIN_Selection);    	

        IMG_Close = findViewById(R.id.IMG_Close);
        IMG_Search = findViewById(R.id.IMG_Search);
        ET_Search = findViewById(R.id.ET_Search);
        IMG_UnSelect=findViewById(R.id.IMG_UnSelect);
        IMG_Delete=findViewById(R.id.IMG_Delete);

        // One listener serves all these views and branches on the view id.
        IMG_Close.setOnClickListener(BTNClickLis);
        IMG_Search.setOnClickListener(BTNClickLis);
        IMG_UnSelect.setOnClickListener(BTNClickLis);
        IMG_Delete.setOnClickListener(BTNClickLis);


        Listview = findViewById(R.id.LV_List);       
        // Taps navigate or toggle checks; a long press falls through to the context menu
        // registered below.
        Listview.setOnItemClickListener(LVClickLis);        
        Listview.setOnItemLongClickListener(LVLongClickLis);

        BTN_Action=findViewById(R.id.BTN_Action);
        BTN_Action.setOnClickListener(BTNClickLis);

        BTN_Add=findViewById(R.id.BTN_AddFolder);
        BTN_Add.setOnClickListener(BTNClickLis);

        BTN_Cancel=findViewById(R.id.BTN_Cancel);
        BTN_Cancel.setOnClickListener(BTNClickLis);

        TV_PathName = findViewById(R.id.TV_PathName);
        TV_Title = findViewById(R.id.TV_Title);
        TV_NumSelection = findViewById(R.id.TV_NumSelection);
        
        TV_SelectAll = findViewById(R.id.TV_SelectAll);
        TV_SelectAll.setOnClickListener(BTNClickLis);

        // Save mode shows the Save and Folder buttons, Open mode hides both. The title depends on
        // ProgramName being "File" or "Curve"; any other value leaves the layout's title.
        if (STR_Type.equals("Save"))
        {
            if(ProgramName.equals("File"))
                TV_Title.setText(TA.getString(R.styleable.Strings_STR_SavePanelFile));
            else if(ProgramName.equals("Curve"))
                TV_Title.setText(TA.getString(R.styleable.Strings_STR_SavePanelCurve));
            BTN_Add.setVisibility(View.VISIBLE);
            BTN_Action.setVisibility(View.VISIBLE);
            BTN_Action.setText(TA.getString(R.styleable.Strings_STR_Save));
            BTN_Add.setText(TA.getString(R.styleable.Strings_STR_Folder));
            BTN_Cancel.setText(TA.getString(R.styleable.Strings_STR_Cancel));

        }
        else if(STR_Type.equals("Open"))
        {
            if(ProgramName.equals("File"))
                TV_Title.setText(TA.getString(R.styleable.Strings_STR_OpenPanelFile));
            else if(ProgramName.equals("Curve"))
                TV_Title.setText(TA.getString(R.styleable.Strings_STR_OpenPanelCurve));
            BTN_Action.setVisibility(View.GONE);
            BTN_Add.setVisibility(View.GONE);
            BTN_Cancel.setText(TA.getString(R.styleable.Strings_STR_Cancel));
        }

        data.Names = new ArrayList<String>();
        data.Types  = new ArrayList<String>();
        data.Titles  = new ArrayList<String>();
        data.Descs  = new ArrayList<String>();
           
            	
        // Each program keeps its own folder under the app's private files directory, with the data
        // file inside it.
        PathDir  = getFilesDir().getAbsolutePath() +"/" + STR_ProgramFolder;
        File FileDir = new File( PathDir);
        File FileData = new File( PathDir + "/" + STR_DataFileName);
        
        if (!FileDir.exists()) {
        	FileDir.mkdirs();
       	}
        
        // On first run the file is created with a root element Main whose Name is Body, matching
        // the default NodePath, NodeID and NodeIDValue, and whose Type "..." marks it as a folder.
        if (!FileData.exists()) 
        {        	
        	Params.clear();
            Values.clear();
            Params.add("Name");
            Values.add("Body");
            Params.add("Type");
            Values.add("...");
            FC.SetDataFile( PathDir + "/" + STR_DataFileName, "", "", "", "Main", Params, Values);         	
        }

        // Only when the root is found are the rows built, the adapter attached and the context
        // menu registered.
        EmNode= FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath,NodeID,NodeIDValue);
        if (EmNode != null) 
        { 
        	TV_PathName.setText("Path : " + GetPathName(EmNode)); 	
        	data = ShowList(EmNode);
            ADP = new ADP(this,
					data.Names, data.Types, data.Titles, data.Descs);
            Listview.setAdapter(ADP);
		    registerForContextMenu(Listview);
        }      
    }


    public AdapterView.OnItemClickListener LVClickLis = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
			// The icon's tag, a drawable id, tells a ".." row, a folder row and a file row apart.
			TextView TV_ListViewName = v.findViewById(R.id.TV_ListViewName);
			ImageView IMG_ListViewIcon = v.findViewById(R.id.IMG_ListViewIcon);
            INT_ItemSelectedClick = index;
			// Navigation and item actions run only outside selection mode; in selection mode only
			// the last branch runs and toggles the row.
			if(IMG_ListViewIcon.getTag().equals(R.drawable.back) && Selection==0)
            {
                Back();
            }
            else if(IMG_ListViewIcon.getTag().equals(R.drawable.folder) && Selection==0)
            {
            	// Pushing the row and raising Level must happen together, since Back lowers Level
            	// and reads Index at that value.
            	Index.add(INT_ItemSelectedClick);
            	Level++;
                String temp = TV_ListViewName.getText().toString();
                // The children of the open folder are looked up under its own path plus "/Item",
                // picked by the tapped Name; NodePath and the ID pair now key the new folder for
                // Refresh and later writes.
                NodePath=GetPath(EmNode) + "/" + NodeTagName;
                NodeID="Name";
                NodeIDValue=temp;

                EmNode= FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath,NodeID,NodeIDValue);
            	           	
            	if (EmNode != null) 
            	{ 
            		TV_PathName.setText("Path : " + GetPathName(EmNode)); 
            	}               	
            	// The old lists are cleared, then replaced by the new Data that ShowList returns.
            	data.Names.clear();
            	data.Types.clear();
            	
			    data = ShowList(EmNode);

                // Check states are reset to the new row count before the rows are replaced, so no
                // check carries over to the new folder.
                ADP.UnCheckCheckStates(data.Names.size());
                ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);

                //Scroll back to the top of the new list
                Listview.setSelectionAfterHeaderView();
            }
            else if(IMG_ListViewIcon.getTag().equals(R.drawable.file) && Selection==0)
            {
            	// In Open mode the chosen element is handed back through the EmManager singleton,
            	// not through the result Intent. If the lookup finds nothing, the activity stays
            	// open. A search result is looked up by its own path, not under the open folder.
            	if(STR_Type.equals("Open"))
            	{                   
	            	// The result Intent carries no data; the element is stored in EmManager before
	            	// setResult and finish.
	            	EmManager EM = EmManager.getInstance();		    	
	            	String temp = TV_ListViewName.getText().toString();
                    String TMPNodePath = RowItemPath(index);

                    Element emTMP=FC.ReadDataFile(PathDir + "/" + STR_DataFileName, TMPNodePath, "Name", temp);					    	
			    	if(emTMP != null)
                    {
                        EM.setEm(emTMP);
                        Intent mIntent = new Intent();
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }			    	        	
            	}
            	else if(STR_Type.equals("Save"))
            	{ 
                    // Kept in a field because the dialog's Yes handler runs after this method has
                    // returned.
                    STR_ItemSelectedClick = TV_ListViewName.getText().toString();
                    // For "rtl" the message stands alone; for "ltr" the quoted name and a question
                    // mark are added. Any other value keeps the previous message.
                    if(TA.getString(R.styleable.Strings_STR_Dir).equals("rtl"))
                        OverWriteMessage = TA.getString(R.styleable.Strings_STR_OverWrite);
                    else if(TA.getString(R.styleable.Strings_STR_Dir).equals("ltr"))
                        OverWriteMessage = TA.getString(R.styleable.Strings_STR_OverWrite) + " '" + STR_ItemSelectedClick + "' ?";

                    // setCancelable(false) means only Yes or Cancel can close the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(OverWriteMessage)
                            .setCancelable(false)
                            .setPositiveButton(TA.getString(R.styleable.Strings_STR_Yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // The path is computed when Yes is pressed, from the folder
                                    // shown at that moment, or from the search result's own path.
                                    // The stored element is then replaced by the one held in
                                    // EmManager.
                                    String TMPNodePath = RowItemPath(INT_ItemSelectedClick);
                                    EmManager EM = EmManager.getInstance();
                                    Element emTMP = EM.getEm();
                                    NodeID = "Name";
                                    NodeIDValue=STR_ItemSelectedClick;

                                    // The stored item is replaced by EmManager's element, then
                                    // read back from the file and put back into EmManager before
                                    // the activity finishes.
                                    FC.ReplaceElement(PathDir + "/" + STR_DataFileName, TMPNodePath, NodeID, NodeIDValue, emTMP);
                                    emTMP = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, TMPNodePath, "Name", STR_ItemSelectedClick);
                                    EM.setEm(emTMP);
                                    Intent mIntent = new Intent();
                                    setResult(RESULT_OK, mIntent);
                                    finish();
                                }
                            })
                            .setNegativeButton(TA.getString(R.styleable.Strings_STR_Cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    HideKey();
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
			    }   
            }
            else if((IMG_ListViewIcon.getTag().equals(R.drawable.folder) || IMG_ListViewIcon.getTag().equals(R.drawable.file)) && Selection==1)
            {
            	// Toggles the tapped row's check and keeps NumSelected in step with the number of
            	// true entries.
            	if(ADP.CheckStates.get(index)==true)
            	{
            		ADP.CheckStates.put(index, false); 
            		NumSelected--;
            	}            	            		
            	else
                {
                	NumSelected++;
            		ADP.CheckStates.put(index, true);            		
            	}   
            	TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");
            	// Num is the number of rows that can be checked: the ".." row, when present, is
            	// row 0 and is not counted. With rows "..", A and B, Num is 2, so checking both
            	// switches the label to "Unselect All".
            	int Num=data.Names.size();
            	if (data.Types.get(0).equals("..")) Num--;
            	// With nothing checked, the label goes back to "Select All" and Delete is hidden;
            	// any checked row shows Delete.
            	if(NumSelected==0)
            	{
            		TV_SelectAll.setText("Select All");
                    IMG_Delete.setVisibility(View.GONE);
            	}
                if(NumSelected>0 & NumSelected!=Num) 
                		IMG_Delete.setVisibility(View.VISIBLE);
            	else if(NumSelected==Num)
            	{
            		TV_SelectAll.setText("Unselect All");
                    IMG_Delete.setVisibility(View.VISIBLE);
            	}
            	// Redraws the rows so the changed check is shown.
            	ADP.notifyDataSetChanged();
            }
		}
	};
	
	private AdapterView.OnItemLongClickListener LVLongClickLis = new AdapterView.OnItemLongClickListener() {			
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View v,
				int index, long arg3) {		
			// Returning false leaves the long press unconsumed, so the list's registered context
			// menu opens.
			return false;
		}
	};
    private View.OnClickListener BTNClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Selection mode is left before adding; folders are only added in Save mode.
            if(v.getId() == R.id.BTN_AddFolder) {
                DisableSelection();
			    if(STR_Type.equals("Save"))
			    {
                    AddFolder();
			    }			    
            }
            else if(v.getId() == R.id.BTN_Action) {
                // Saves a new item under the open folder through AddFile, which also finishes the
                // activity on success.
                DisableSelection();
                AddFile();
            }
            else if(v.getId() == R.id.BTN_Cancel) {
          	   // Ends without a result element; the caller gets RESULT_CANCELED.
          	   Intent mIntent = new Intent();
         	   setResult(RESULT_CANCELED, mIntent);                	  
         	   finish();                	
            }
            else if(v.getId() == R.id.TV_SelectAll) {
            	// The label's own text decides between checking and unchecking all rows; it is
            	// only ever set to these two literals here.
            	if(TV_SelectAll.getText().toString().equals("Select All"))
            	{
            		// All rows are checked, and the ".." row is taken off the count: with rows
            		// "..", A and B, NumSelected is 3 - 1 = 2. The last Refresh argument is 1 in
            		// selection mode and 0 elsewhere.
            		ADP.CheckCheckStates(data.Names.size());
                    ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 1);
                    TV_SelectAll.setText("Unselect All");
            		NumSelected=data.Names.size();
            		if(data.Types.get(0).equals("..")) NumSelected--;
            		TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");
            	}
            	else if(TV_SelectAll.getText().toString().equals("Unselect All"))
            	{
            		ADP.UnCheckCheckStates(data.Names.size());
                    ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 1);
                    TV_SelectAll.setText("Select All");
            		NumSelected=0;
            		TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");
            	}
                // Delete is shown only while at least one row is counted as checked.
                if(NumSelected>0)
                    IMG_Delete.setVisibility(View.VISIBLE);
                else
                    IMG_Delete.setVisibility(View.GONE);
            }
            else if(v.getId() == R.id.IMG_UnSelect) {
                DisableSelection();
            }
            else if(v.getId() == R.id.IMG_Delete) {
                DeleteMenu();
            }
            else if(v.getId() == R.id.IMG_Close) {
                // Leaving search needs no folder lookup: searching never changes EmNode or the
                // NodePath key, so Refresh reloads the folder that was open before.
                Search=0;
                IMG_Close.setVisibility(View.GONE);
                ET_Search.setText("");
                if(EmNode!=null)
                    TV_PathName.setText("Path : " + GetPathName(EmNode));
                // With nothing focused, a new View provides the window token, as in HideKey.
                View view = Act.getCurrentFocus();
                if (view == null) {
                    view = new View(Act);
                }
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                Refresh();


            }
            else if(v.getId() == R.id.IMG_Search) {
                // Empty text is ignored. Otherwise the whole data file is searched and the rows
                // are replaced by the results, with SearchResultPaths rebuilt to match.
                if(!ET_Search.getText().toString().equals("")) {
                    Search=1;
                    IMG_Close.setVisibility(View.VISIBLE);
                    NodeList NL = FC.SearchInFile(Act, PathDir + "/" + STR_DataFileName, "", "", "", ET_Search.getText().toString());
                    TV_PathName.setText(TA.getString(R.styleable.Strings_STR_Result));
                    View view = Act.getCurrentFocus();
                    if (view == null) {
                        view = new View(Act);
                    }
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    data=ShowSearch(NL);
                    // Check states are cleared for the result rows, and the list scrolls back to
                    // the top.
                    ADP.UnCheckCheckStates(data.Names.size());
                    ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
                    Listview.setSelectionAfterHeaderView();
                }
            }
        }
    };


	
	/**
	 * Leaves selection mode: clears checks, swaps back to the search bar and zeroes the count.
	 * With an empty list nothing is reset, Selection included.
	 */
	void DisableSelection()
	{
		if(data.Names.size()>0)
		{
			ADP.UnCheckCheckStates(data.Names.size());
	        ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
	        LIN_Selection.setVisibility(View.GONE);	        
	        LIN_Search.setVisibility(View.VISIBLE);
	        Selection=0;
	        NumSelected=0;
	        TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");
		}
	}

    /**
     * Builds rows from Em's children in this order: ".." when Level > 0, then folders (Type "...")
     * and untyped children in document order, then children whose Type equals STR_FileType,
     * gathered separately and appended. With Level 1 and children A("..."), B(".fsc"), C(untyped)
     * and D(".txt"), and STR_FileType ".fsc", rows "..", A and C come first, B follows, and D is
     * left out. A null Em gives empty lists.
     */
    private Data ShowList(Element Em) {
        Data DataTMP = new Data();
        List<String> tmpListNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> tmpListTypes  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> tmpListTitles  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> tmpListDescs  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));

        DataTMP.Names = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        DataTMP.Types  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        DataTMP.Titles  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        DataTMP.Descs  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));


        DataTMP.Names.clear();
        DataTMP.Types.clear();
        DataTMP.Titles.clear();
        DataTMP.Descs.clear();

        if (Em != null) {
            NodeList NL = Em.getChildNodes();
            if(Level>0) {
                DataTMP.Names.add("..");
                DataTMP.Types.add("..");
                DataTMP.Titles.add("");
                DataTMP.Descs.add("");
            }
            for (int i = 0; i < NL.getLength(); i++) {
                // Every child must be an Element, since each one is cast.
                Element emTMP = (Element) NL.item(i);
                if(emTMP.hasAttribute("Type"))
                {
                    if(emTMP.getAttribute("Type").equals("...")) {
                    	DataTMP.Names.add(emTMP.getAttribute("Name"));
                        DataTMP.Types.add(emTMP.getAttribute("Type"));
                        DataTMP.Titles.add("");
                        DataTMP.Descs.add("");
                    }
                    else if(emTMP.getAttribute("Type").equals(STR_FileType)) {
                        tmpListNames.add(emTMP.getAttribute("Name"));
                        tmpListTypes.add(emTMP.getAttribute("Type"));
                        tmpListTitles.add("");
                        tmpListDescs.add("");
                    }
                }
                else {
                	// A child with no Type attribute is listed with an empty type, among the
                	// folders.
                	DataTMP.Names.add(emTMP.getAttribute("Name"));
                    DataTMP.Types.add("");
                    DataTMP.Titles.add("");
                    DataTMP.Descs.add("");
                }
            }
        	DataTMP.Names.addAll(tmpListNames);
            DataTMP.Types.addAll(tmpListTypes);
            DataTMP.Titles.addAll(tmpListTitles);
            DataTMP.Descs.addAll(tmpListDescs);
        }
        return DataTMP;
    }

    /**
     * Builds the search result rows. Only elements whose Type is STR_FileType are kept. The title
     * shows each element's display path. SearchResultPaths holds the full path at the same index as
     * the row, so row i can be deleted by path later.
     */
    private Data ShowSearch(NodeList NL) {
        Data DataTMP = new Data();
        List<String> tmpListNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> tmpListTypes  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> tmpListTitles  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> tmpListDescs  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));

        DataTMP.Names = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        DataTMP.Types  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        DataTMP.Titles  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        DataTMP.Descs  = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        SearchResultPaths = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));

        DataTMP.Names.clear();
        DataTMP.Types.clear();
        DataTMP.Titles.clear();
        DataTMP.Descs.clear();
        SearchResultPaths.clear();

        if (NL != null) {
            for (int i = 0; i < NL.getLength(); i++) {
                Element emTMP = (Element) NL.item(i);
                // A matched node without both Type and Name is replaced by its parent, so a hit
                // inside an item lists the item itself. Only one level up is tried.
                if(!emTMP.hasAttribute("Type") || !emTMP.hasAttribute("Name"))
                {
                    emTMP = (Element) NL.item(i).getParentNode();
                }
                // Only items of STR_FileType are listed, so matching folders do not appear in the
                // results.
                if(emTMP.hasAttribute("Type")) {
                    if (emTMP.getAttribute("Type").equals(STR_FileType)) {
                        tmpListNames.add(emTMP.getAttribute("Name"));
                        tmpListTypes.add(emTMP.getAttribute("Type"));
                        tmpListTitles.add(GetPathName(emTMP));
                        tmpListDescs.add("");
                        SearchResultPaths.add(GetPath(emTMP));
                    }
                }
            }
            DataTMP.Names.addAll(tmpListNames);
            DataTMP.Types.addAll(tmpListTypes);
            DataTMP.Titles.addAll(tmpListTitles);
            DataTMP.Descs.addAll(tmpListDescs);
        }
        return DataTMP;
    }

    private String GetParentPath(Node Nod)
    {
    	String TMPPath = "";
        Node ParentNode = Nod.getParentNode();
        if (ParentNode == null ) return "";
        else if(ParentNode.getParentNode() != null)
        {
        	 String NamePath = "";
        	 try
        	 {
        		 // If the cast or Literal throws, the segment is kept without its Name condition.
        		 NamePath = "[@Name="+ FileClass.Literal(((Element)ParentNode).getAttribute("Name")) + "]";
        	 } catch(Exception ex) { }
        	 
             TMPPath = GetParentPath(ParentNode) + "/" + ParentNode.getNodeName() + NamePath;	 
        }        
        return TMPPath;
    }
    
    /**
     * Builds a path of tag names from the document down to Nod, each with a Name condition. The
     * document node, which has no parent, contributes "", so the path starts with "/Main".
     */
    private String GetPath(Node Nod)
    {
        Node ParentNode = Nod.getParentNode();
        if (ParentNode == null ) return "";
        String NamePath = "";
       	try
       	{
       		NamePath = "[@Name="+ FileClass.Literal(((Element) Nod).getAttribute("Name")) + "]";
       	} catch(Exception ex) { }
        return GetPath(ParentNode) + "/" + Nod.getNodeName() + NamePath;	         
    }

    /**
     * Where a row's item is looked up: a search result by its own path, any other row under the
     * open folder.
     */
    private String RowItemPath(int Row)
    {
        return (Search==1) ? SearchResultPaths.get(Row) : GetPath(EmNode) + "/" + NodeTagName;
    }

    /**
     * Builds the path shown to the user from Name attributes only. Folder P named "a" under the
     * root named "Body" gives "/Body/a".
     */
    private String GetPathName(Node Nod)
    {
        Node ParentNode = Nod.getParentNode();
        if (ParentNode == null ) return "";
        else
        	return GetPathName(ParentNode) + "/" + ((Element) Nod).getAttribute("Name");	          
    }
    
    /**
     * Asks for a folder name. If no child of the open folder already has that Name, whatever its
     * type, a child Item with that Name and Type "..." is written under the folder keyed by
     * NodePath, NodeID and NodeIDValue; a taken name only shows the Exist message.
     */
    void AddFolder()
    {			    			
    	View promptsView = LayoutInflater.from(context).inflate(R.layout.input, null);   		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);							
		alertDialogBuilder.setView(promptsView);	
		final EditText userInput = promptsView.findViewById(R.id.ET_InputText);
		TextView TV = promptsView.findViewById(R.id.TV_InputHeader);
        TV.setText(TA.getString(R.styleable.Strings_STR_EnterName));
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton(TA.getString(R.styleable.Strings_STR_Yes),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);

                    File FileData = new File(PathDir + "/" + STR_DataFileName);
                    String TMPNodePath = GetPath(EmNode) + "/" + NodeTagName;

                    Element emTMP = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, TMPNodePath, "Name", userInput.getText().toString());
					if(emTMP == null)
					{
						Params.clear();
						Values.clear();
						Params.add("Name");
						Values.add(userInput.getText().toString());
						Params.add("Type");
						Values.add("...");
						FC.SetDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue, NodeTagName, Params, Values);
						data.Names.add(userInput.getText().toString());
						data.Types.add("...");
						// Refresh rebuilds data from the file, so the rows shown come from what
						// was just written, not from the two appends above.
						Refresh();
						// While results are shown, they are shown again, so rows keep matching SearchResultPaths.
						if(Search==1) IMG_Search.performClick();
						Toast.makeText(getBaseContext(), TA.getString(R.styleable.Strings_STR_Success), Toast.LENGTH_SHORT).show();
					}else
						Toast.makeText(getBaseContext(), TA.getString(R.styleable.Strings_STR_Exist), Toast.LENGTH_SHORT).show();

				}
			})
			.setNegativeButton(TA.getString(R.styleable.Strings_STR_Cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
					dialog.cancel();
				}
			});	

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();							
        // Hides any keyboard left open once the dialog appears.
        HideKey();

    }


    /**
     * Asks for a name and saves EmManager's current element as a new item of STR_FileType under
     * the open folder. The new item is read back from the file into EmManager, and the activity
     * finishes with RESULT_OK. A name already used by any child, folder or item, is refused with
     * the Exist message.
     */
    void AddFile()
    {
        View promptsView = LayoutInflater.from(context).inflate(R.layout.input, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        final EditText userInput = promptsView.findViewById(R.id.ET_InputText);
        TextView TV = promptsView.findViewById(R.id.TV_InputHeader);
        TV.setText(TA.getString(R.styleable.Strings_STR_EnterName));
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(TA.getString(R.styleable.Strings_STR_Yes),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);

                        String TMPNodePath = GetPath(EmNode) + "/" + NodeTagName;

                        Element emTMP = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, TMPNodePath, "Name", userInput.getText().toString());
                        if(emTMP == null) {
                            EmManager EM = EmManager.getInstance();
                            Element emTMP2 = EM.getEm();

                            Params.clear();
                            Values.clear();
                            Params.add("Name");
                            Values.add(userInput.getText().toString());
                            Params.add("Type");
                            Values.add(STR_FileType);

                            FC.PutElementDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue, NodeTagName, Params, Values, emTMP2);
                            data.Names.add(userInput.getText().toString());
                            data.Types.add(STR_FileType);
                            Refresh();
                            Toast.makeText(getBaseContext(), TA.getString(R.styleable.Strings_STR_Success), Toast.LENGTH_SHORT).show();

                            emTMP = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, TMPNodePath, "Name", userInput.getText().toString());
                            EM.setEm(emTMP);

                            Intent mIntent = new Intent();
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }else
                            Toast.makeText(getBaseContext(), TA.getString(R.styleable.Strings_STR_Exist), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(TA.getString(R.styleable.Strings_STR_Cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        HideKey();

    }
	           
    /**
     * The row was recorded in onCreateContextMenu, so each action uses STR_ItemSelectedLongClick
     * and INT_ItemSelectedLongClick. Returning true marks the menu item as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (item.getItemId() == R.id.MNU_ListRename) 
        {
        	RenameMenu();
        }
        else if (item.getItemId() == R.id.MNU_ListDelete) 
        {
        	DeleteMenu();  

        }
    	else if (item.getItemId() == R.id.MNU_ListSelect) 
        {
    		SelectMenu();            	
        }                
        return true;
    }
    
    /**
     * Renames the long-pressed row. The dialog starts with its current name, and a new name
     * already used among its siblings is refused.
     */
    void RenameMenu()
    {			    			
    	View promptsView = LayoutInflater.from(context).inflate(R.layout.input, null);  			
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);							
		alertDialogBuilder.setView(promptsView);	
		final EditText Name = promptsView.findViewById(R.id.ET_InputText);
		Name.setText(STR_ItemSelectedLongClick);		
		TextView TV= promptsView.findViewById(R.id.TV_InputHeader);
        TV.setText(TA.getString(R.styleable.Strings_STR_EnterNewName));
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton(TA.getString(R.styleable.Strings_STR_Yes),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Name.getWindowToken(), 0);
	        		
	        		// A search result is renamed among its own siblings, wherever its folder is.
	        		String TMPNodePath = ((Search==1) ? GetParentPath(FC.ReadDataFile(PathDir + "/" + STR_DataFileName, SearchResultPaths.get(INT_ItemSelectedLongClick), "", "")) : GetPath(EmNode)) + "/" + NodeTagName;
	        		Element emTMP = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, TMPNodePath,"Name",Name.getText().toString());
					if(emTMP == null)
					{					
	                    Params.clear();
	    				Values.clear();
	    				Params.add("Name");
						Values.add(Name.getText().toString());
						// The sibling whose NodeID attribute equals the old name gets the new
						// Name. The open folder is then reloaded with the unchanged key.
						FC.EditDataFile(PathDir + "/" + STR_DataFileName, TMPNodePath, NodeID, STR_ItemSelectedLongClick, Params, Values);                                                                           	
						EmNode= FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue);
	            		if (EmNode != null) 
	                	{ 
	                		TV_PathName.setText("Path : " + GetPathName(EmNode)); 	
	                	}               	
	                	data.Names.clear();                	
				    	data.Types.clear();
				    	data = ShowList(EmNode);

                        ADP.UnCheckCheckStates(data.Names.size());
                        ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
                        // Rerunning the search rebuilds the result rows and SearchResultPaths so
                        // they show the new name.
                        if(Search==1) IMG_Search.performClick();
                        Toast.makeText(getBaseContext(), TA.getString(R.styleable.Strings_STR_Success), Toast.LENGTH_SHORT).show();
					}
					else
						Toast.makeText(getBaseContext(), TA.getString(R.styleable.Strings_STR_Exist), Toast.LENGTH_SHORT).show();                                            					
				}
  			})
			.setNegativeButton(TA.getString(R.styleable.Strings_STR_Cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Name.getWindowToken(), 0);
					dialog.cancel();
				}
			});			
        
						
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();							
            HideKey();

    }
    
    void DeleteMenu()
    {
    	// More than one checked row uses the multi-item message. Otherwise the single target is
    	// the long-pressed row, or, in selection mode, the checked row found by the loop below.
    	if(NumSelected>1)
    		DeleteTitle = TA.getString(R.styleable.Strings_STR_DeleteMassageMulti);
    	else if(Selection==0)
    	{
            if(TA.getString(R.styleable.Strings_STR_Dir).equals("rtl"))
                DeleteTitle = TA.getString(R.styleable.Strings_STR_DeleteMassageOne);
            else if(TA.getString(R.styleable.Strings_STR_Dir).equals("ltr"))
                DeleteTitle = TA.getString(R.styleable.Strings_STR_DeleteMassageOne) + " '" + STR_ItemSelectedLongClick + "' ?";
    	}
    	else if(Selection==1)
    	{
    		// The last checked row wins: with only row 2 checked, the target becomes row 2 and its
    		// name.
    		for(int i=0;i<ADP.CheckStates.size();i++)
    			if(ADP.CheckStates.get(i)==true)
    			{
    				STR_ItemSelectedLongClick = ADP.Names.get(i);
    				INT_ItemSelectedLongClick = i;
    			}
    		
            if(TA.getString(R.styleable.Strings_STR_Dir).equals("rtl"))
                DeleteTitle = TA.getString(R.styleable.Strings_STR_DeleteMassageOne);
            else if(TA.getString(R.styleable.Strings_STR_Dir).equals("ltr"))
                DeleteTitle = TA.getString(R.styleable.Strings_STR_DeleteMassageOne) + " '" + STR_ItemSelectedLongClick + "' ?";
    	}
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(DeleteTitle)
		       .setCancelable(false)
		       .setPositiveButton(TA.getString(R.styleable.Strings_STR_Yes), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // Starts from an empty list of names or paths to remove.
		        	   List<String> Names = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sections)));
		        	   Names.clear();

		        	   // Search is 0 while browsing: items are removed by Name under the current
		        	   // folder, and that folder is reloaded. Search is 1 after a search: items
		        	   // are removed by the full paths kept in SearchResultPaths.
		        	   if(Search==0)
                       {
                           String TMPNodePath = GetPath(EmNode) + "/" + NodeTagName;
                           // Several checked rows remove every checked name; otherwise only the
                           // single target name is removed.
                           if(NumSelected>1)
                           {
                               for(int i=0;i<ADP.CheckStates.size();i++)
                               if(ADP.CheckStates.get(i)==true) Names.add(ADP.Names.get(i));
                           }
                           else
                           {
                               Names.add(STR_ItemSelectedLongClick);
                           }
                           FC.RemoveItemsDataFile(PathDir + "/" + STR_DataFileName, TMPNodePath, NodeID, Names);
                           // The open folder is read again from the file so the rows reflect the
                           // removal, and selection mode ends.
                           EmNode= FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue);
                           if (EmNode != null)
                           {
                               TV_PathName.setText("Path : " + GetPathName(EmNode));
                           }
                           data.Names.clear();
                           data.Types.clear();
                           data = ShowList(EmNode);

                           ADP.UnCheckCheckStates(data.Names.size());
                           ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
                           Toast.makeText(getBaseContext(), TA.getString(R.styleable.Strings_STR_Success), Toast.LENGTH_SHORT).show();


		        		    LIN_Selection.setVisibility(View.GONE);	        
		        		    LIN_Search.setVisibility(View.VISIBLE);
                           Selection=0;
		        		    NumSelected=0;
		        		    TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");
                       }
                       else if(Search==1)
                       {
                           if(NumSelected>1)
                           {
                               for(int i=0;i<ADP.CheckStates.size();i++)
                                   if(ADP.CheckStates.get(i)==true) Names.add(SearchResultPaths.get(i));
                           }
                           else
                           {
                               // Uses the single target row from the context menu or from the loop
                               // above.
                               Names.add(SearchResultPaths.get(INT_ItemSelectedLongClick));
                           }
                           FC.RemoveItemsByFullPath(PathDir + "/" + STR_DataFileName, Names);

                           LIN_Selection.setVisibility(View.GONE);
                           LIN_Search.setVisibility(View.VISIBLE);

                           Selection=0;
                           NumSelected=0;
                           TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");
                           // Rerunning the search rebuilds the results without the removed items.
                           IMG_Search.performClick();
                       }

		           }
		        })
		        .setNegativeButton(TA.getString(R.styleable.Strings_STR_Cancel), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		            }
		        });
		AlertDialog alert = builder.create();
		alert.show(); 	
    }
    
    /**
     * Enters selection mode with no row checked and swaps the search bar for the selection bar.
     */
    void SelectMenu()
    {    	
    	ADP.UnCheckCheckStates(data.Names.size());
       	ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 1);
    	
       	LIN_Search.setVisibility(View.GONE);
        LIN_Selection.setVisibility(View.VISIBLE);
        
    	TV_SelectAll.setText("Select All");
        Selection=1;    	
    }
    
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
    {	
    	// The menu opens only outside selection mode. The row's position and name are stored first
    	// so the chosen action knows its target.
    	if (v.getId() == R.id.LV_List && Selection==0) 
        {        	        	
    		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    		INT_ItemSelectedLongClick = info.position;    		
            menu.setHeaderTitle(data.Names.get(INT_ItemSelectedLongClick));
            STR_ItemSelectedLongClick = data.Names.get(INT_ItemSelectedLongClick);                		                		          
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.list_menu, menu);
        }        
    }
	
	void Back()
	{		
		
		// An empty parent path means the open folder is the root: nothing is reloaded and NodePath
		// goes back to "/Main".
		NodePath=GetParentPath(EmNode);
		
		if(NodePath!="")
        {
			NodeID="";
            NodeIDValue="";

            // The parent is found by path alone, with no ID pair, then NodeID and NodeIDValue are
            // set to its Name so Refresh and the writes find the same folder.
            EmNode=FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath,NodeID,NodeIDValue);
            NodeID="Name";
            NodeIDValue=EmNode.getAttribute(NodeID);
            	
        	if(EmNode!=null)
        	{
        		// Lowering Level first makes Index.get(Level) the row tapped to enter the folder
        		// just left; the list scrolls there and the entry is dropped.
        		Level--;
        		TV_PathName.setText("Path : "+GetPathName(EmNode));
        		
        		data.Names.clear();
        		data.Types.clear();
        		
			    data = ShowList(EmNode);
                ADP.UnCheckCheckStates(data.Names.size());
                ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
                Listview.setSelection(Index.get(Level));
        		Index.remove(Level);        		
        	}
        }
		else NodePath="/Main";
	}
	
	/**
	 * Reloads the open folder from the file by its key and rebuilds the rows with all checks
	 * cleared; both AddFolder and the search close button depend on this.
	 */
	void Refresh()
    {
    	data.Names.clear();
	    data.Types.clear();

        EmNode=FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath,NodeID,NodeIDValue);
        data = ShowList(EmNode);
        ADP.UnCheckCheckStates(data.Names.size());
        ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Any open keyboard is hidden whenever the activity leaves the foreground.
		HideKey();
	}
	
	void HideKey()
	{
		// The focused view supplies the window token; with nothing focused, a new View is used
		// instead.
		View view = Act.getCurrentFocus();
		if (view == null) {
            view = new View(Act);
        }
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
