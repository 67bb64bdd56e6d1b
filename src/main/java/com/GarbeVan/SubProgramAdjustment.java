/*
 * Lets the user tune nine named constants and the start of the t range for four mXparser
 * expressions, then redraws four graph curves. init gives every expression one shared argument t
 * and the same nine Constant objects. It also wires a ten-way selector that shows one slider at a
 * time, and makes each slider update its constant (or the start value) and call SetCurves.
 * SetFormula loads the four formula texts from subProgramFormula into the expressions. SetCurves
 * samples all four and writes the results into the graph's series arrays.
 */
package com.GarbeVan;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.jjoe64.graphview.series.DataPoint;

import org.mariuszgromada.math.mxparser.Argument;
import org.mariuszgromada.math.mxparser.Constant;
import org.mariuszgromada.math.mxparser.Expression;

public class SubProgramAdjustment extends Main {
	Activity Act;
	ChangeOnlineValueHor COH1,COH2,COH3,COH4,COH5,COH6,COH7,COH8,COH9,COH10;
	RadioButtonCus RBC1;
	LinearLayout.LayoutParams params;
	
	
	//Variables :
	Float start=0F;
	/**
	 * The definition string is replaced by defineArgument in init, and SetCurves sets its value
	 * before each evaluation.
	 */
	Argument x = new Argument("t = ");
	/**
	 * The text "1" stays until SetFormula loads the user's formula, so until then each curve
	 * evaluates to 1.
	 */
	Expression ee1 = new Expression("1");
	Expression ee2 = new Expression("1");
	Expression ee3 = new Expression("1");
	Expression ee4 = new Expression("1");

	/**
	 * The constructor strings are overwritten in init by setConstantName and setConstantValue, so
	 * init must run before any expression is calculated.
	 */
	Constant constantU = new Constant("u = ");//u=ω
	Constant constantI = new Constant("i = ");//i=φ
	Constant constantO = new Constant("o = ");//o=α
	Constant constantL = new Constant("l = ");//l=θ
	
	Constant constantR = new Constant("R = ");
	Constant constantX = new Constant("X = ");
	Constant constantA = new Constant("A = ");
	Constant constantB = new Constant("B = ");
	Constant constantD = new Constant("D = ");
	
	Float X=0F;
	/**
	 * Step in t between samples; with 400 samples the window is about 400 × 0.1 = 40 units wide,
	 * only about because the steps are summed as floats.
	 */
	Float F_Adder   = 0.1F;
	DataPoint vv;
	
	//Strings :
	String STR1;
	String STR2;
	String STR3;
	String STR4;


	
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

		ee1.setSilentMode();

		x.defineArgument("t", 0.0);

		// All four expressions hold the same Argument object, so one setArgumentValue call in
		// SetCurves sets t for every curve.
		ee1.addArguments(x);
		ee2.addArguments(x);
		ee3.addArguments(x);
		ee4.addArguments(x);

		
		constantU.setConstantName("u");
		constantU.setConstantValue(1.0);
		constantI.setConstantName("i");
		constantI.setConstantValue(0.0);
		constantO.setConstantName("o");
		constantO.setConstantValue(1.57F);
		constantL.setConstantName("l");
		constantL.setConstantValue(0.0);
		constantR.setConstantName("R");
		constantR.setConstantValue(5.0);
		constantX.setConstantName("X");
		constantX.setConstantValue(100.0);
		constantA.setConstantName("A");
		constantA.setConstantValue(5.0);
		constantB.setConstantName("B");
		constantB.setConstantValue(1.0);
		constantD.setConstantName("D");
		constantD.setConstantValue(1.0);


		
		// The four expressions register the same nine Constant objects, so a slider changing one
		// value affects all four curves on the next SetCurves without calling SetFormula again.
		ee1.addConstants(constantU);
		ee1.addConstants(constantI);
		ee1.addConstants(constantO);
		ee1.addConstants(constantL);
		ee1.addConstants(constantR);
		ee1.addConstants(constantX);
		ee1.addConstants(constantA);
		ee1.addConstants(constantB);
		ee1.addConstants(constantD);

		ee2.addConstants(constantU);
		ee2.addConstants(constantI);
		ee2.addConstants(constantO);
		ee2.addConstants(constantL);
		ee2.addConstants(constantR);
		ee2.addConstants(constantX);
		ee2.addConstants(constantA);
		ee2.addConstants(constantB);
		ee2.addConstants(constantD);

		ee3.addConstants(constantU);
		ee3.addConstants(constantI);
		ee3.addConstants(constantO);
		ee3.addConstants(constantL);
		ee3.addConstants(constantR);
		ee3.addConstants(constantX);
		ee3.addConstants(constantA);
		ee3.addConstants(constantB);
		ee3.addConstants(constantD);

		ee4.addConstants(constantU);
		ee4.addConstants(constantI);
		ee4.addConstants(constantO);
		ee4.addConstants(constantL);
		ee4.addConstants(constantR);
		ee4.addConstants(constantX);
		ee4.addConstants(constantA);
		ee4.addConstants(constantB);
		ee4.addConstants(constantD);

		// Selector position p (1 to 10) maps to slider COHp, in the same order as the labels t, ω,
		// φ, α, θ, R, X, A, B, D.
		RBC1=A1.findViewById(R.id.RBC1);
		RBC1.SetAct(A1);
		RBC1.SetTitle(false,"Change Variables :");
		RBC1.SetButton(10,"t","ω","φ","α","θ","R","X","A","B","D");
		// The listener reads the COH fields only when fired, so they must be assigned below before
		// the first selection; SetGone runs first, so exactly one slider is visible for positions
		// 1 to 10 and none for any other value.
		RBC1.setListener(new RadioButtonCus . RadioButtonCusListener(){public void SetValue(int Pos){
			SetGone();
			if (Pos==1)COH1.setVisibility(View.VISIBLE);else
			if (Pos==2)COH2.setVisibility(View.VISIBLE);else
			if (Pos==3)COH3.setVisibility(View.VISIBLE);else
			if (Pos==4)COH4.setVisibility(View.VISIBLE);else
			if (Pos==5)COH5.setVisibility(View.VISIBLE);else
			if (Pos==6)COH6.setVisibility(View.VISIBLE);else
			if (Pos==7)COH7.setVisibility(View.VISIBLE);else
			if (Pos==8)COH8.setVisibility(View.VISIBLE);else
			if (Pos==9)COH9.setVisibility(View.VISIBLE);else
			if (Pos==10)COH10.setVisibility(View.VISIBLE);
		}});
		COH1 =A1.findViewById(R.id.COH1);
		COH2 =A1.findViewById(R.id.COH2);
		COH3 =A1.findViewById(R.id.COH3);
		COH4 =A1.findViewById(R.id.COH4);
		COH5 =A1.findViewById(R.id.COH5);
		COH6 =A1.findViewById(R.id.COH6);
		COH7 =A1.findViewById(R.id.COH7);
		COH8 =A1.findViewById(R.id.COH8);
		COH9 =A1.findViewById(R.id.COH9);
		COH10=A1.findViewById(R.id.COH10);
		
		COH1.setValueName("t");
		COH2.setValueName("ω");
		COH3.setValueName("φ");
		COH4.setValueName("α");
		COH5.setValueName("θ");
		COH6.setValueName("R");
		COH7.setValueName("X");
		COH8.setValueName("A");
		COH9.setValueName("B");
		COH10.setValueName("D");
		
		// Each slider's third string equals the starting value of what it controls (start for
		// COH1, the constant set above for the rest), except α, whose string is 90 while constantO
		// starts at 1.57; the last flag is true only for φ, α and θ.
		COH1.bol_Click=true;COH1.setValues("100","-10","-10","1",false);
		COH2.bol_Click=true;COH2.setValues("5","0","1","1",false);
		COH3.bol_Click=true;COH3.setValues("360","0","0","1",true);
		COH4.bol_Click=true;COH4.setValues("360","0","90","1",true);
		COH5.bol_Click=true;COH5.setValues("360","0","0","1",true);

		COH6.bol_Click=true;COH6.setValues("100","1","5","1",false);
		COH7.bol_Click=true;COH7.setValues("100","0","100","1",false);
		COH8.bol_Click=true;COH8.setValues("100","-10","5","1",false);
		COH9.bol_Click=true;COH9.setValues("100","-10","1","1",false);
		COH10.bol_Click=true;COH10.setValues("100","-10","1","1",false);

		// Matches COH1's -10; because SetCurves adds F_Adder before the first sample, the first
		// point is at t = -9.9.
		start=-10F;

		// COH1 shifts the window start rather than a constant; every listener ends with SetCurves,
		// so each slider move re-evaluates 1600 points and replots.
		COH1.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){start=V1;SetCurves();}});
		COH2.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){
			constantU.setConstantName("u");
			constantU.setConstantValue(V1.doubleValue());SetCurves();}});
		COH3.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){
			constantI.setConstantName("i");
			constantI.setConstantValue(V1.doubleValue());SetCurves();}});
		COH4.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){
			constantO.setConstantName("o");
			constantO.setConstantValue(V1.doubleValue());SetCurves();}});
		COH5.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){
			constantL.setConstantName("l");
			constantL.setConstantValue(V1.doubleValue());SetCurves();}});
		COH6.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){
			constantR.setConstantName("R");
			constantR.setConstantValue(V1.doubleValue());SetCurves();}});
		COH7.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){
			constantX.setConstantName("X");
			constantX.setConstantValue(V1.doubleValue());SetCurves();}});
		COH8.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){
			constantA.setConstantName("A");
			constantA.setConstantValue(V1.doubleValue());SetCurves();}});
		COH9.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){
			constantB.setConstantName("B");
			constantB.setConstantValue(V1.doubleValue());SetCurves();}});
		COH10.setListener(new ChangeOnlineValueHor . COHListener(){public void SetValue(Float V1){
			constantD.setConstantName("D");
			constantD.setConstantValue(V1.doubleValue());SetCurves();}});
}

	//---------------
	
	//Get/Set Calculated parameters :
	//---------------
	void SetFormula(){
		// All four boxes are read on every call, so an edit in any one box rebuilds all four
		// expressions.
		STR1 = subProgramFormula.FB_FX.ET_FX.getText().toString();//fX
		STR2 = subProgramFormula.FB_GX.ET_FX.getText().toString();//gX
		STR3 = subProgramFormula.FB_HX.ET_FX.getText().toString();//hX
		STR4 = subProgramFormula.FB_IX.ET_FX.getText().toString();//iX
		
		// The replacements map the displayed Greek symbols to the constant names set in init and
		// touch distinct characters, so their order does not matter; a plain u, i, o or l typed in
		// a formula also names these constants.
		STR1 = STR1.replace("ω", "u");
		STR1 = STR1.replace("φ", "i");
		STR1 = STR1.replace("α", "o");
		STR1 = STR1.replace("θ", "l");
		STR2 = STR2.replace("ω", "u");
		STR2 = STR2.replace("φ", "i");
		STR2 = STR2.replace("α", "o");
		STR2 = STR2.replace("θ", "l");
		STR3 = STR3.replace("ω", "u");
		STR3 = STR3.replace("φ", "i");
		STR3 = STR3.replace("α", "o");
		STR3 = STR3.replace("θ", "l");
		STR4 = STR4.replace("ω", "u");
		STR4 = STR4.replace("φ", "i");
		STR4 = STR4.replace("α", "o");
		STR4 = STR4.replace("θ", "l");
		

		// A formula mXparser cannot parse is still stored here; calculate then returns NaN for it.
		ee1.setExpressionString(STR1);
		ee2.setExpressionString(STR2);
		ee3.setExpressionString(STR3);
		ee4.setExpressionString(STR4);
	}
	/**
	 * X starts at start and grows by F_Adder before each sample, so with start = -10 the 400
	 * points run from t = -9.9 to about 30.0. Point i goes to index i of each of the four series'
	 * DP arrays, which must hold at least 400 entries. The graph is replotted once, after all
	 * points are written.
	 */
	void SetCurves(){
		X=start;
		for (int i=0;i<400;i++){
			X=X+F_Adder;
			x.setArgumentValue(X);
			vv = new DataPoint(X,ee1.calculate());
			subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[0].DP[i]=vv;
			vv = new DataPoint(X,ee2.calculate());
			subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[1].DP[i]=vv;
			vv = new DataPoint(X,ee3.calculate());
			subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[2].DP[i]=vv;
			vv = new DataPoint(X,ee4.calculate());
			subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[3].DP[i]=vv;
			}
		subProgramGraph.GVB_Graph1.PlotGH();

	}
	
	void GetValueCharacteristics(){}
	void EmptyResult(){}
	//---------------
	
	void SetGone(){
		// Hides every slider; the selector listener calls this before showing the chosen one.
		COH1.setVisibility(View.GONE);
		COH2.setVisibility(View.GONE);
		COH3.setVisibility(View.GONE);
		COH4.setVisibility(View.GONE);
		COH5.setVisibility(View.GONE);
		COH6.setVisibility(View.GONE);
		COH7.setVisibility(View.GONE);
		COH8.setVisibility(View.GONE);
		COH9.setVisibility(View.GONE);
		COH10.setVisibility(View.GONE);

	}

	//OnClick :
	//---------------
    private View.OnClickListener ONClickListener =new View.OnClickListener(){
    	@Override
        public void onClick(View v){
    		
    		
		}};
	//---------------
}
