package com.GarbeVan;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class SubProgramFormula extends Main {
	Activity Act;
	
	FormulaBox FB_FX,FB_GX,FB_HX,FB_IX;
	RadioButtonCus RBC_Formula;
	LinearLayout.LayoutParams params;
	
	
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
		
		FB_FX=A1.findViewById(R.id.FB_FX);
		FB_GX=A1.findViewById(R.id.FB_GX);
		FB_HX=A1.findViewById(R.id.FB_HX);
		FB_IX=A1.findViewById(R.id.FB_IX);
	
		// The colours match the series colours set in SubProgramGraph for indices 0 to 3, and each
		// box's listener below addresses the series at that same index.
		FB_FX.SetData("F(t) : ", A1.getResources().getString(R.string.FX), Color.YELLOW);
		FB_GX.SetData("G(t) : ", A1.getResources().getString(R.string.GX), Color.BLUE);
		FB_HX.SetData("H(t) : ", A1.getResources().getString(R.string.HX), Color.GREEN);
		FB_IX.SetData("I(t) : ", A1.getResources().getString(R.string.IX), Color.WHITE);

		// F(t) is the only editor whose valid input recomputes the curves whatever bol_Purchase
		// holds.
		FB_FX.setListener(new FormulaBox.FormulaBoxListener() {public void SetValue(int i,String S1){
			if (i==1){
				// Error is set before SetCurves, so the flag is already current when SetCurves
				// ends with PlotGH.
				subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[0].Error=0;
				subProgramAdjustment.SetFormula();
				subProgramAdjustment.SetCurves();
			}else{
				subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[0].Error=1;
				subProgramGraph.GVB_Graph1.PlotGH();
			}
			
		}});

		FB_GX.setListener(new FormulaBox.FormulaBoxListener() {public void SetValue(int i,String S1){
			if (i==1){
				// While bol_Purchase is false, the series' Error field is left as it was and
				// nothing is recomputed, so a valid G(t) is not drawn.
				if (!bol_Purchase){
					SetAct(Act);
					SetBilling();
				}else{
					subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[1].Error=0;
					subProgramAdjustment.SetFormula();
					subProgramAdjustment.SetCurves();
				}
			}else{
				subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[1].Error=1;
				subProgramGraph.GVB_Graph1.PlotGH();
			}
			
		}});

		FB_HX.setListener(new FormulaBox.FormulaBoxListener() {public void SetValue(int i,String S1){
			if (i==1){
				if (!bol_Purchase){
					SetAct(Act);
					SetBilling();
				}else{
					subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[2].Error=0;
					subProgramAdjustment.SetFormula();
					subProgramAdjustment.SetCurves();
				}
			}else{
				subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[2].Error=1;
				subProgramGraph.GVB_Graph1.PlotGH();
			}
			
		}});

		FB_IX.setListener(new FormulaBox.FormulaBoxListener() {public void SetValue(int i,String S1){
			if (i==1){
				if (!bol_Purchase){
					SetAct(Act);
					SetBilling();
				}else{
					subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[3].Error=0;
					subProgramAdjustment.SetFormula();
					subProgramAdjustment.SetCurves();
				}
			}else{
				subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[3].Error=1;
				subProgramGraph.GVB_Graph1.PlotGH();
			}
			
		}});
		
		
		RBC_Formula=A1.findViewById(R.id.RBC_Formula);
		RBC_Formula.SetAct(A1);
		RBC_Formula.SetTitle(false,"Select Formula :");
		// The count is 4; the six empty strings only fill the remaining label slots of the
		// ten-label call.
		RBC_Formula.SetButton(4,"F(t) Yellow","G(t) Blue","H(t) Green","I(t) White","","","","","","");
		// SetGone hides all four editors first; positions 1 to 4 then show FB_FX to FB_IX, and any
		// other position leaves none visible.
		RBC_Formula.setListener(new RadioButtonCus . RadioButtonCusListener(){public void SetValue(int Pos){
			SetGone();
			if (Pos==1)FB_FX.setVisibility(View.VISIBLE);else
			if (Pos==2)FB_GX.setVisibility(View.VISIBLE);else
			if (Pos==3)FB_HX.setVisibility(View.VISIBLE);else
			if (Pos==4)FB_IX.setVisibility(View.VISIBLE);
		}});
}

	//---------------
	
	//Get/Set Calculated parameters :
	//---------------
	void GetValueCharacteristics(){
		
	};
	void EmptyResult(){};
	//---------------
	
	void SetGone(){
		FB_FX.setVisibility(View.GONE);
		FB_GX.setVisibility(View.GONE);
		FB_HX.setVisibility(View.GONE);
		FB_IX.setVisibility(View.GONE);
	}
}
