/*
 * Owns the graph view and the four series that SubProgramAdjustment fills. The constructor
 * allocates a 4 × 400 DataPoint table. init binds each row to a coloured series, installs the four
 * series in the graph view as PublicSeriesAvailableLogLog_1, and sets the graph's view parameters.
 * SetLayoutParam must run before init, since init passes params to setParams.
 */
package com.GarbeVan;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

public class SubProgramGraph extends Main {
	Activity Act;
	GraphViewBox GVB_Graph1;
	GraphViewBox.LINE[] LINE_1;
	GraphViewBox.PublicSeriesAvailableLogLog[] PSALL_1;
	
	LinearLayout.LayoutParams params;
	
	
	//Variables :
	//...............
	int Len=400;
	Float Add=0.5F;
	Paint p;
	DataPoint[][] DP1;
	int INT_Error=0;

	public SubProgramGraph(){
		super();
		// Every entry starts as null until SetCurves writes points.
		DP1=new DataPoint[4][Len];
		p=new Paint();
	}
	
	//SET PARAMETER :
	//---------------

	void SetLayoutParam(LinearLayout.LayoutParams P1){
		params = P1;
	}
	
	//---------------

	//INIT :
	//---------------
	void init(Activity A1){
		Act = A1;
		
		GVB_Graph1=Act.findViewById(R.id.GVB_1);
		
		PSALL_1 = new GraphViewBox . PublicSeriesAvailableLogLog[4];
		PSALL_1[0]=GVB_Graph1.new PublicSeriesAvailableLogLog();
		PSALL_1[1]=GVB_Graph1.new PublicSeriesAvailableLogLog();
		PSALL_1[2]=GVB_Graph1.new PublicSeriesAvailableLogLog();
		PSALL_1[3]=GVB_Graph1.new PublicSeriesAvailableLogLog();
		
		// Index and colour follow the formula boxes F (yellow), G (blue), H (green) and I (white)
		// in SubProgramFormula.
		PSALL_1[0]=GVB_Graph1.new PublicSeriesAvailableLogLog(DP1[0],Color.YELLOW,5,false,0);
		PSALL_1[1]=GVB_Graph1.new PublicSeriesAvailableLogLog(DP1[1],Color.BLUE,5,false,0);
		PSALL_1[2]=GVB_Graph1.new PublicSeriesAvailableLogLog(DP1[2],Color.GREEN,5,false,0);
		PSALL_1[3]=GVB_Graph1.new PublicSeriesAvailableLogLog(DP1[3],Color.WHITE,5,false,0);
		
		
		subProgramGraph.GVB_Graph1.XBaseLogLog = 1F;
		// SubProgramAdjustment and SubProgramFormula reach the series through this field at
		// indices 0 to 3.
		GVB_Graph1.PublicSeriesAvailableLogLog_1=PSALL_1;
		subProgramGraph.GVB_Graph1.INT_PublicSeriesAvailableLogLog_Error=0;
		
		
		LINE_1=new GraphViewBox.LINE[11];
		GVB_Graph1.GraphViewBoxID=1;
		GVB_Graph1.int_Graph_Zoom_Mode=1;
		GVB_Graph1.setParams(-1,30,-10F,+10F,-10F,+10F,-1,params);
		GVB_Graph1.MoveHor_GH=0F;
		GVB_Graph1.setString("Online Graph","Y","t (Time)","");//Title-Axis string
		GVB_Graph1.SetButton(false,false,false,"Calc");
}

	//---------------
	
	//Get/Set Calculated parameters :
	//---------------
	void GetValueCharacteristics(){
		
	};
	void EmptyResult(){};
	//---------------
	
	//Functions :
	//---------------
	void SetSeriesParameters(){
		PAG.new Vector();
		
	}
	/**
	 * Builds a white two-point series from (x1, y1) to (x2, y2).
	 */
	LineGraphSeries<DataPoint> SetLine(float x1,float y1,float x2,float y2, int Choice){
		LineGraphSeries<DataPoint> L1;
		DataPoint[] DP1={new DataPoint(x1,y1),new DataPoint(x2,y2)};
		L1=new LineGraphSeries<DataPoint>(DP1);
		L1.setColor(Color.WHITE);

		// Choice 1 draws with the shared Paint p as a path; any other Choice keeps the series'
		// default drawing.
		if (Choice==1){
			L1.setCustomPaint(p);
			L1.setDrawAsPath(true);
		}
		
		return L1;
	}
	
	void PlotGH1(){
		GVB_Graph1.PlotGH();
	}
	//---------------

	//OnClick :
	//---------------
    private View.OnClickListener ONClickListener =new View.OnClickListener(){
    	@Override
        public void onClick(View v){
    		
    		
		}};
	//---------------
}
