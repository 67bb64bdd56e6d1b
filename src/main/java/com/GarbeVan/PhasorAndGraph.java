/*
 * Converts 2-D phasors between rectangular (R, X) and polar (Abs, Angle in degrees) form, and
 * builds GraphView line series for drawing them. Sums, differences and the three-phase sum all
 * convert each phasor with PolToRec, combine the components, and convert back with RecToPol, which
 * rounds through DF so near-zero parts snap to 0° or 180°. SetLine passes each segment through
 * Drawable so its x values ascend before the series is built. FindPoint intersects two lines, each
 * given by an angle and an anchor point. Act is the shared state: it is the Toast context used
 * when a conversion throws.
 */
package com.GarbeVan;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.Toast;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import static java.lang.Math.PI;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * Phasor arithmetic for the plotter. Angles are in degrees throughout, and only PolToRec and
 * AngleToSlope convert them to radians.
 */
public class PhasorAndGraph {


    /**
     * Context for the error Toasts shown by the conversion methods; set it through setMainActivity
     * before any conversion can fail.
     */
    Activity Act;
    // Rounds to one decimal with a '.' separator in every locale, so parseFloat reads it back.
    DecimalFormat DF = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
    /**
     * Six public slots, one per phase series, each holding a line series, a point series and a
     * paint for callers to read and write.
     */
    public VectorData VD_HVPhA = new VectorData();
    public VectorData VD_HVPhB = new VectorData();
    public VectorData VD_HVPhC = new VectorData();
    public VectorData VD_LVPhA = new VectorData();
    public VectorData VD_LVPhB = new VectorData();
    public VectorData VD_LVPhC = new VectorData();
    /**
     * Polar form: Abs is the magnitude and Angle is in degrees, which RecToPol returns in the
     * range above -180 up to 180.
     */
    public class PolData{
        public float Abs = 0;
        public float Angle = 0;
    }
    /**
     * Rectangular form: R is the horizontal part and X the vertical part; FindPoint reuses it as
     * an (x, y) point.
     */
    public class RecData{
        public float R = 0;
        public float X = 0;
    }
    public class Vector{
        public float x1=0;
        public float y1=0;
        public float x2=0;
        public float y2=0;
        public Vector(){}
        public Vector(float x1,float y1,float x2,float y2){
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }
    public class VectorData{
        public LineGraphSeries  <DataPoint> seriesVector;
        public LineGraphSeries seriesPoint;
        public Paint paint;
    }
    /**
     * Input to FindPoint; the defaults describe a Mode 0 line at 45° through the origin, and the
     * Mode 1 and Mode 2 branches ignore Angle.
     */
    public class LineEquation{
        public Float Angle = 45f;
        public Float X0 = 0f;
        public Float Y0 = 0f;
        public int Mode = 0;
    }
    public class Phasor3PhData{
        public PolData IPhA;
        public PolData IPhB;
        public PolData IPhC;
    }
    public void setMainActivity(Activity Act){
        this.Act = Act;
    }
    /**
     * Turns a segment into a phasor by taking end minus start; e.g. (1, 1) to (4, 5) gives (3, 4),
     * so Abs 5 and Angle about 53.1°.
     */
    public PolData PolOfVector (  Vector V){
        RecData RecV = new RecData();
        RecV.R = V.x2-V.x1;
        RecV.X = V.y2 -V.y1;
        return RecToPol(RecV);
    }
    public PolData PolOfVector (float x1 , float y1,float x2 ,float y2){
        RecData RecV = new RecData();
        RecV.R = x2-x1;
        RecV.X = y2-y1;
        return RecToPol(RecV);
    }
    public RecData RecOfVector (  Vector V){
        RecData RecV = new RecData();
        RecV.R = V.x2-V.x1;
        RecV.X = V.y2 -V.y1;
        return RecV;
    }
    public RecData RecOfVector (float x1 , float y1,float x2 ,float y2){
        RecData RecV = new RecData();
        RecV.R = x2-x1;
        RecV.X = y2-y1;
        return RecV;
    }

    /**
     * Converts each phasor to rectangular form, adds the components and converts back; e.g. 1∠0
     * plus 1∠90 gives (1, 1), which is about 1.414∠45.
     */
    public PolData SumVectors(PolData pol1, PolData pol2){
        RecData rec1 = PolToRec(pol1);
        RecData rec2 = PolToRec(pol2);
        RecData SumVectors_Rec = new RecData();
        SumVectors_Rec.R = rec1.R + rec2.R;
        SumVectors_Rec.X = rec1.X + rec2.X;
        return RecToPol(SumVectors_Rec);
    }
    public PolData SumVectors(float abs1,float arg1,float abs2,float arg2){
        RecData rec1 = PolToRec(abs1,arg1);
        RecData rec2 = PolToRec(abs2 , arg2);
        RecData SumVectors_Rec = new RecData();
        SumVectors_Rec.R = rec1.R + rec2.R;
        SumVectors_Rec.X = rec1.X + rec2.X;
        return RecToPol(SumVectors_Rec);
    }

    /**
     * Subtracts the second phasor from the first in rectangular form; e.g. 1∠0 minus 1∠180 gives
     * (2, 0), which is 2∠0.
     */
    public PolData SubVectors(PolData pol1, PolData pol2){
        RecData rec1 = PolToRec(pol1);
        RecData rec2 = PolToRec(pol2);
        RecData SubVectors_Rec = new RecData();
        SubVectors_Rec.R = rec1.R - rec2.R;
        SubVectors_Rec.X = rec1.X - rec2.X;
        return RecToPol(SubVectors_Rec);
    }
    public PolData SubVectors(float abs1,float arg1,float abs2,float arg2){
        RecData rec1 = PolToRec(abs1,arg1);
        RecData rec2 = PolToRec(abs2 , arg2);
        RecData SubVectors_Rec = new RecData();
        SubVectors_Rec.R = rec1.R - rec2.R;
        SubVectors_Rec.X = rec1.X - rec2.X;
        return RecToPol(SubVectors_Rec);
    }

    /**
     * Swaps the endpoints when x1 exceeds x2, because GraphView series need ascending x values;
     * returns the same object when no swap is needed and a new one otherwise.
     */
    public Vector Drawable (Vector vector){
        Vector DrawableVector = new Vector();
        if (vector.x1 > vector.x2){
            DrawableVector.x2 = vector.x1;
            DrawableVector.y2 = vector.y1;
            DrawableVector.x1 = vector.x2;
            DrawableVector.y1 = vector.y2;
            vector = DrawableVector;
        }
        return vector;
    }
    /**
     * Always returns a new Vector, with the lower-x point first.
     */
    public Vector Drawable (float x1,float y1,float x2,float y2){
        Vector DrawableVector = new Vector();
        if (x1 > x2){
            DrawableVector.x2 = x1;
            DrawableVector.y2 = y1;
            DrawableVector.x1 = x2;
            DrawableVector.y1 = y2;
        }else {
            DrawableVector.x2 = x2;
            DrawableVector.y2 = y2;
            DrawableVector.x1 = x1;
            DrawableVector.y1 = y1;
        }
        return DrawableVector;
    }

    /**
     * Builds a two-point series whose endpoints Drawable has reordered, then applies the color and
     * thickness. Each int flag turns its feature on only when it equals 1.
     */
    public LineGraphSeries<DataPoint> SetLine (Vector vector, int color, int width, Paint paint,int DrawPoints,int DrawAsPath,int DrawArrow){

        // arrowhead points are computed here but not added to the series
        if (DrawArrow == 1){
            RecData Arrow_RecVector = new RecData();
            PolData Arrow_PolVector = PolOfVector(vector);
            Arrow_PolVector.Abs = (float) (Arrow_PolVector.Abs*0.10);
            Arrow_PolVector.Angle = Arrow_PolVector.Angle + 180F;
            Arrow_RecVector.R = vector.x2;
            Arrow_RecVector.X = vector.y2;
            RecData Arrow_RecData_p1 = new RecData();
            RecData Arrow_RecData_p2 = new RecData();
            PolData Arrow_PolData = RecToPol(Arrow_RecVector);
            Arrow_PolVector.Angle = Arrow_PolVector.Angle + 180 + 10;
            Arrow_RecData_p1 = PolToRec(SumVectors(Arrow_PolData , Arrow_PolVector));
            Arrow_PolVector.Angle = Arrow_PolVector.Angle + 180 - 10 - 10;
            Arrow_RecData_p2 = PolToRec(SumVectors(Arrow_PolData , Arrow_PolVector));
        }

        vector = Drawable(vector);
        LineGraphSeries<DataPoint>  line;
        DataPoint[] dataPoint_line = { new DataPoint(vector.x1,vector.y1),new DataPoint(vector.x2,vector.y2)};
        line  = new LineGraphSeries<DataPoint>(dataPoint_line);
        line.setColor(color);
        line.setThickness(width);
        if (DrawAsPath == 1){
            line.setCustomPaint(paint);
            line.setDrawAsPath(true);
        }
        if (DrawPoints == 1){
            line.setDrawDataPoints(true);
        }
        return line;
    }

    /**
     * Inclusive at both ends, so 0 and 180 count as up and -90 does not; an up direction written
     * as 270 also returns false.
     */
    public Boolean IsAngleInUpArea(Float angle ){
        return (angle>=0)&(angle<=180);
    }
    /**
     * Removes whole turns of 360 until the angle lies within ±360, recursing for larger values. It
     * then maps the result to -180..180 when flag_Stick is false, or to 0..360 when it is true.
     * E.g. 725 with false goes 725→365→5, -200 with false gives 160, -90 with true gives 270, and
     * 360 gives 0 with false but stays 360 with true.
     */
    public Float SetRangeOfAngle (Float Angle, boolean flag_Stick){
        Float Angle2 = Angle;
        if (Angle > 360 ){
            Angle2 = Angle2 - 360;
            if (Angle2 > 360 ){
                Angle2 = SetRangeOfAngle(Angle2 , flag_Stick);
            }
        }
        else if (Angle < -360){
            Angle2 = Angle2+360;
            if (Angle2 < -360 ){
                Angle2 = SetRangeOfAngle(Angle2 , flag_Stick);
            }
        }


        if (!flag_Stick){
            if (Angle2 > 180){
                Angle2  = Angle2 - 360;
            }
            else   if (Angle2 < -180){
                Angle2  = Angle2 + 360;
            }
        }else{
            if (Angle2 < 0){
                Angle2  = Angle2 + 360;
            }
        }

        return Angle2;
    }
    /**
     * Adds the three phasors in rectangular form. A balanced set 1∠0, 1∠-120, 1∠120 sums to nearly
     * (0, 0), so Abs comes out near zero.
     */
    public PolData CalcInull (Phasor3PhData Phasor3Ph){
        RecData Inull_Rec = new RecData();
        // A null phase makes PolToRec throw inside its try, so the error Toast shows and that
        // phase counts as (0, 0).
        RecData IPhA_Rec = PolToRec(Phasor3Ph.IPhA);
        RecData IPhB_Rec = PolToRec(Phasor3Ph.IPhB);
        RecData IPhC_Rec = PolToRec(Phasor3Ph.IPhC);
        Inull_Rec.R = IPhA_Rec.R + IPhB_Rec.R + IPhC_Rec.R;
        Inull_Rec.X = IPhA_Rec.X + IPhB_Rec.X + IPhC_Rec.X;
        return RecToPol(Inull_Rec);
    }

    /**
     * atan of X/R only spans -90 to 90, so quadrant II and III results are shifted by ±180; e.g.
     * (-1, 1) gives -45 + 180 = 135, and (-1, -1) gives 45 - 180 = -135. An R of exactly +0 with
     * nonzero X needs no branch, because X/0 is ±Infinity and atan of it is ±90.
     */
    public  PolData RecToPol(  RecData rec) {
        PolData pol = new PolData();
        try {
            pol.Abs = (float) sqrt(pow(rec.R, 2) + pow(rec.X, 2));
            pol.Angle = (float) atan(rec.X / rec.R);
            pol.Angle = (float) (pol.Angle * 180 / PI);
            // Abs is rounded to one decimal through DF before it is compared with zero, so a
            // magnitude such as 0.04 counts as zero and its angle becomes 0.
            if (Float.parseFloat(DF.format(pol.Abs)) == 0){
                pol.Angle = 0;
            }
            if ((rec.X < 0) & (rec.R < 0)) {
                pol.Angle = pol.Angle + (-180);
            }
            if ((rec.X > 0) & (rec.R < 0)) {
                pol.Angle = pol.Angle + 180;
            }
            // These checks run last and override the quadrant shifts: any X that rounds to 0 puts
            // the angle on the real axis. E.g. (-3, 0.04) gives 180, and (2, 0.04) gives 0 rather
            // than about 1.1°.
            if ((Float.parseFloat(DF.format(rec.X)) == 0) & (rec.R < 0)) {
                pol.Angle = 180;
            }
            if ((Float.parseFloat(DF.format(rec.X)) == 0) & (rec.R >= 0)) {
                pol.Angle = 0;
            }
            return pol;
        }catch (Exception ex) {
            Toast.makeText(Act, "There is a error in calculatin!", Toast.LENGTH_SHORT).show();
            return pol;
        }
    }



    public  PolData RecToPol(float RealPart ,float Imaginary) {
        PolData pol = new PolData();
        try {
            pol.Abs = (float) sqrt(pow(RealPart, 2) + pow(Imaginary, 2));
            pol.Angle = (float) atan(Imaginary / RealPart);
            pol.Angle = (float) (pol.Angle * 180 / PI);
            if (Float.parseFloat(DF.format(pol.Abs)) == 0) {
                pol.Angle = 0;
            }
            if ((Imaginary < 0) & (RealPart < 0)) {
                pol.Angle = pol.Angle + (-180);
            }
            if ((Imaginary > 0) & (RealPart < 0)) {
                pol.Angle = pol.Angle + 180;
            }
            if ((Float.parseFloat(DF.format(Imaginary)) == 0) & (RealPart < 0)) {
                pol.Angle = 180;
            }
            if ((Float.parseFloat(DF.format(Imaginary)) == 0) & (RealPart >= 0)) {
                pol.Angle = 0;
            }
            return pol;
        }catch (Exception ex) {
            Toast.makeText(Act, "There is a error in calculatin!", Toast.LENGTH_SHORT).show();
            return pol;
        }
    }

    /**
     * Converts degrees to radians before cos and sin; e.g. 10∠90 gives an R of almost 0 from float
     * rounding and an X of 10. On failure the Toast shows, and fields not yet set stay 0.
     */
    public RecData PolToRec (PolData pol) {
        RecData rec = new RecData();
        try {
            rec.R = (float) (pol.Abs * cos(pol.Angle * PI / 180));
            rec.X = (float) (pol.Abs * sin(pol.Angle * PI / 180));
        }catch (Exception ex){
            Toast.makeText(Act,"There is a error in calculation!",Toast.LENGTH_SHORT).show();
        }
        return rec;
    }

    public RecData PolToRec (float Abs ,float Angle) {
        RecData rec = new RecData();
        try{
            rec.R = (float) (cos(Angle * PI / 180) * Abs);
            rec.X = (float) (Abs * sin(Angle * PI / 180));
        }catch (Exception ex){
            Toast.makeText(Act,"There is a error in calculation!",Toast.LENGTH_SHORT).show();
        }
        return rec;
    }
    /**
     * Converts to radians before tan: 45 gives 1 and 135 about -1, and near 90 the slope becomes
     * very large.
     */
    public Float AngleToSlope (float Angle) {
        return (float) Math.tan(Angle * PI / 180);
    }
    // Mode 0: line through (X0, Y0) with the given angle, 1: horizontal line y = Y0, 2: vertical line x = X0
    public RecData FindPoint(LineEquation lineEquation1 , LineEquation lineEquation2){
        // X0 and Y0 stay null unless one of the Mode pairs below matches, so a Mode outside 0 to 2
        // also ends as NaN.
        RecData FindPoint = new RecData();
        Float Y0 = null;
        Float X0 = null;
        Float Slope1 = AngleToSlope(lineEquation1.Angle) , Slope2 = AngleToSlope(lineEquation2.Angle);
        // Setting a(x − Xp1) + Yp1 equal to b(x − Xp2) + Yp2 gives the X0 below. E.g. 45° through
        // (0, 0) and 135° through (2, 0): a = 1, b ≈ -1, X0 = (0 + 2) / 2 = 1 and Y0 = 1. Equal
        // angles make a − b zero, and the Float division then gives Infinity or NaN instead of
        // throwing.
        if ((lineEquation1.Mode == 0) & (lineEquation2.Mode == 0)){
            Float a = Slope1, Xp1 = lineEquation1.X0 , Yp1 = lineEquation1.Y0;
            Float b = Slope2, Xp2 = lineEquation2.X0 , Yp2 = lineEquation2.Y0;
            X0 = ((a*Xp1 - Yp1) - ( b*Xp2 - Yp2)) / (a - b);
            Y0 = a*(X0-Xp1)+Yp1;
        }else
            if (
                    ((lineEquation1.Mode == 1)&(lineEquation2.Mode == 1))
                            |
                            ((lineEquation1.Mode == 2)&(lineEquation2.Mode == 2))){
                X0 = null;
                Y0 = null;
            }else
                if ((lineEquation1.Mode == 0)&(lineEquation2.Mode == 1)){
                    Y0 = lineEquation2.Y0;
                    X0 = (Y0-lineEquation1.Y0+lineEquation1.X0*Slope1)/Slope1;
                }else
                    if ((lineEquation1.Mode == 0)&(lineEquation2.Mode == 2)){
                        X0 = lineEquation2.X0;
                        Y0 = Slope1*(X0-lineEquation1.X0)+lineEquation1.Y0;
                    }else
                        if ((lineEquation1.Mode == 1)&(lineEquation2.Mode == 0)){
                            Y0 = lineEquation1.Y0;
                            X0 = (Y0-lineEquation2.Y0+lineEquation2.X0*Slope2)/Slope2;
                        }else
                            if ((lineEquation1.Mode == 2)&(lineEquation2.Mode == 0)){
                                X0 = lineEquation1.X0;
                                Y0 = Slope2*(X0-lineEquation2.X0)+lineEquation2.Y0;
                            }else
                                if ((lineEquation1.Mode == 1)&(lineEquation2.Mode == 2)){
                                    Y0 = lineEquation1.Y0;
                                    X0 = lineEquation2.X0;
                                }else
                                    if ((lineEquation1.Mode == 2)&(lineEquation2.Mode == 1)){
                                        X0 = lineEquation1.X0;
                                        Y0 = lineEquation2.Y0;
                                    }
        // R holds the x coordinate of the crossing and X holds the y coordinate; both are NaN when
        // two horizontal or two vertical lines never cross.
        FindPoint.R = (X0 == null) ? Float.NaN : X0;
        FindPoint.X = (Y0 == null) ? Float.NaN : Y0;
        return FindPoint;
    }
}
