/*
 * Wraps a GraphView plot and its controls (cursor seek bars, zoom and pan arrows, Clear/Calc/Mode
 * buttons) in one inflated layout, and draws caller-supplied points, segments, circles or arcs and
 * sampled curves on it. Callers fill the public arrays PNT_1, LINE_1, CIRCLE_1 and
 * PublicSeriesAvailableLogLog_1, set the matching INT_*_Error flag to 0, then call PlotGH. PlotGH
 * clears every series and rebuilds each enabled kind, then the cursor lines. The viewport comes
 * from shared state: SC_GH (span), MoveHor_GH/MoveVer_GH (offsets) and int_Graph_Zoom_Mode; the
 * click handler changes these and replots. With LogLog set, each coordinate becomes 1 +
 * log10(value / base), and a hand-drawn four-decade grid with static labels replaces the library
 * grid.
 */
package com.GarbeVan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GraphViewBox extends LinearLayout {

    /**
     * Sections shown or hidden by the three check boxes and by SetSection; LIN_CheckBox holds the
     * check boxes themselves.
     */
    LinearLayout LIN_Command, LIN_CheckBox, LIN_Cursor, LIN_ZoomControl;

    CheckBox CKB_Cursor, CKB_ZoomControl, CKB_Command;

    /**
     * Cursor seek bars with range 0..1000 (set in init). The H bars give the x position of a
     * vertical cursor line and the V bars give the y position of a horizontal one.
     */
    SeekBar SKB_H1, SKB_H2, SKB_V1, SKB_V2;

    TextView TV_H1, TV_H2, TV_V1, TV_V2, TV_H1H2, TV_V1V2;

    /**
     * Current cursor positions in graph coordinates, worked out from seek bar progress. They are
     * kept between redraws so that PlotGH and the Cursor check box can draw the lines again
     * without reading the bars.
     */
    Float FLOAT_H1 = Float.valueOf(0), FLOAT_H2 = Float.valueOf(0), FLOAT_V1 = Float.valueOf(0),
            FLOAT_V2 = Float.valueOf(0);

    /**
     * The four cursor line series are kept here so that H1H2V1V2 and the Cursor check box can
     * remove the previous set before adding a new one.
     */
    LineGraphSeries<DataPoint> LineH1, LineH2, LineV1, LineV2;

    /**
     * Up to three decimals with no trailing zeros, so 3.14159 shows as "3.142" and 2.5 as "2.5";
     * used for cursor read-outs and log axis labels.
     */
    DecimalFormat DF = new DecimalFormat("#.###");

    /**
     * A point to plot. Mode 0 draws only the dot. Mode 1 adds a small plus sign centred on it.
     * Mode 2 adds a horizontal and a vertical guide line through it across the view. Error must be
     * 0 for ShowPoints to draw it, and Fix scales its coordinates with the zoom. The three series
     * fields are rebuilt on every ShowPoints call.
     */
    public class PNT {
        DataPoint DP_Point;
        int PointColor, PlusColor, ThickNess;
        Boolean Dash;
        Paint paint;
        LineGraphSeries<DataPoint> Point, Line_UD, Line_LR;
        int Mode;
        Boolean Fix;
        int Error;

        /**
         * The defaults put a yellow point at the origin with Error 1, so it stays hidden until a
         * caller sets Error to 0.
         */
        public PNT() {
            paint = new Paint();
            this.DP_Point = new DataPoint(0, 0);
            this.PointColor = Color.YELLOW;
            this.PlusColor = Color.WHITE;
            this.ThickNess = 1;
            this.Dash = false;
            this.Mode = 0;
            this.Fix = false;
            this.Error = 1;

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ThickNess);
            paint.setColor(PlusColor);
            // Dashes are 8 px on, 5 px off, in PlusColor. ShowPoints applies this paint to the
            // mode 2 guide lines when Dash is true.
            paint.setPathEffect(new DashPathEffect(new float[]{8, 5}, 0));
        }

        public PNT(float X, float Y, int PointColor, int PlusColor, int ThickNess, Boolean Dash, boolean Fix, int Mode, int Error) {
            paint = new Paint();
            this.DP_Point = new DataPoint(X, Y);
            this.PointColor = PointColor;
            this.PlusColor = PlusColor;
            this.ThickNess = ThickNess;
            this.Dash = Dash;
            this.Mode = Mode;
            this.Fix = Fix;
            this.Error = Error;

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ThickNess);
            paint.setColor(PlusColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8, 5}, 0));
        }
    }

    /**
     * A straight segment taken from V's x1, y1, x2 and y2. Mode 0 draws the plain line, mode 1
     * marks both ends with dots, mode 2 adds a dot at the end point in ArrowColor, and mode 3 adds
     * a two-stroke arrow head. LINE has no Error field, so ShowLines draws every entry of LINE_1
     * once INT_Line_Error is 0.
     */
    public class LINE {
        PhasorAndGraph.Vector V;
        int LineColor, ArrowColor, ThickNess;
        Paint paint;
        LineGraphSeries<DataPoint> Line, Line_LA, Line_RA;
        Boolean Fix, Dash;
        int Mode;

        public LINE() {
            paint = new Paint();
            // Builds the default segment (0, 0, 10, 10) through PAG, the outer instance's helper.
            // Field initialisers run before any LINE can be created, so PAG is already set here.
            this.V = PAG.new Vector(0, 0, 10, 10);
            this.LineColor = Color.YELLOW;
            this.ArrowColor = Color.WHITE;
            this.ThickNess = 1;
            this.Fix = false;
            this.Dash = false;
            this.Mode = 0;

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ThickNess);
            paint.setColor(LineColor);
            // The dash paint takes LineColor, because ShowLines puts it on the main segment when
            // Dash is true.
            paint.setPathEffect(new DashPathEffect(new float[]{8, 5}, 0));
        }

        public LINE(PhasorAndGraph.Vector V, int LineColor, int ArrowColor, int ThickNess, boolean Fix, boolean Dash, int Mode) {
            paint = new Paint();
            this.V = V;
            this.LineColor = LineColor;
            this.ArrowColor = ArrowColor;
            this.ThickNess = ThickNess;
            this.Fix = Fix;
            this.Dash = Dash;
            this.Mode = Mode;

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ThickNess);
            paint.setColor(LineColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8, 5}, 0));
        }
    }

    /**
     * A sampled curve. DP holds the raw points and DP_Log is a buffer that
     * ShowPublicSeriesAvailableLogLog refills with log coordinates on each log-mode plot. In log
     * mode that loop reads the first Len entries, so both arrays need at least Len elements and DP
     * needs positive x and y. The no-argument constructor leaves both arrays at 100 null entries.
     */
    public class PublicSeriesAvailableLogLog {
        public DataPoint[] DP = new DataPoint[100];
        public DataPoint[] DP_Log = new DataPoint[100];
        public int SeriesColor, ThickNess, Error;
        public Boolean Fix;
        public LineGraphSeries<DataPoint> Series;

        public PublicSeriesAvailableLogLog() {
            this.SeriesColor = Color.YELLOW;
            this.ThickNess = 1;
            this.Fix = false;
            this.Error = 1;
        }

        public PublicSeriesAvailableLogLog(DataPoint[] DP, int SeriesColor, int ThickNess, boolean Fix, int Error) {
            this.DP = DP;
            // DP is stored by reference, so later edits to the caller's array show up on the next
            // plot. DP_Log gets a new array of the same length.
            this.DP_Log = new DataPoint[DP.length];
            this.SeriesColor = SeriesColor;
            this.ThickNess = ThickNess;
            this.Fix = Fix;
            this.Error = Error;
        }
    }

    /**
     * Holds one arc series together with a flag. CalcCircle clears Bol before each pass, and
     * MakeArc returns a holder with Bol true, so only the pieces built in the current pass get
     * drawn.
     */
    class GraphWithBoolean {
        LineGraphSeries<DataPoint> Circle_P;
        Boolean Bol;

        public GraphWithBoolean() {
            this.Circle_P = null;
            this.Bol = false;
        }
    }

    /**
     * A circle or arc centred at X, Y with radius R1 and angles in degrees. A1 and A2 are the end
     * angles, Dir is the walking direction and DeltaAngle is the step between samples. AB equal to
     * 1 gives one arc from A1 to A2. Any other AB gives two arcs whose radius and angles
     * CalcCircle computes, overwriting A1, A2 and Dir. ArcCenter moves the centre using R2 and
     * Angle. There are three holder slots because one arc may be split into up to three pieces.
     */
    public class CIRCLE {
        GraphWithBoolean GWB_P1 = new GraphWithBoolean(), GWB_P2 = new GraphWithBoolean(),
                GWB_P3 = new GraphWithBoolean();
        Float X, Y, R1, R2, A1, A2, AB, DeltaAngle, Angle;
        int CircleColor, ThickNess;
        Boolean Fix, Dash, Dir, ArcCenter, Display;
        Paint paint;

        /**
         * The defaults give a full white circle of radius 5 at the origin, sampled every 5 degrees
         * from 0 to 360.
         */
        public CIRCLE() {
            paint = new Paint();
            this.X = Float.valueOf(0);
            this.Y = Float.valueOf(0);
            this.R1 = Float.valueOf(5);
            this.R2 = Float.valueOf(0);
            this.A1 = Float.valueOf(0);
            this.A2 = Float.valueOf(360);
            this.AB = Float.valueOf(1);
            this.DeltaAngle = Float.valueOf(5);
            this.Angle = Float.valueOf(0);
            this.CircleColor = Color.WHITE;
            this.ThickNess = 1;
            this.Fix = (false);
            this.Dash = (false);
            this.Dir = (true);
            this.ArcCenter = (false);
            this.Display = (true);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ThickNess);
            paint.setColor(CircleColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8, 5}, 0));
        }

        public CIRCLE(float X, float Y, float R1, float R2, float A1, float A2, float AB, float DeltaAngle, float Angle, int CircleColor, int ThickNess, boolean Fix, boolean Dash, boolean Dir, boolean ArcCenter, boolean Display) {
            paint = new Paint();
            this.X = X;
            this.Y = Y;
            this.R1 = R1;
            this.R2 = R2;
            this.A1 = A1;
            this.A2 = A2;
            this.AB = AB;
            this.Angle = Angle;
            this.DeltaAngle = DeltaAngle;
            this.CircleColor = CircleColor;
            this.ThickNess = ThickNess;
            this.Fix = Fix;
            this.Dash = Dash;
            this.Dir = Dir;
            this.ArcCenter = ArcCenter;
            this.Display = Display;

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ThickNess);
            paint.setColor(CircleColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8, 5}, 0));
        }
    }

    /**
     * A caller-set identifier; the listener interface's SetValue takes such an id as its first
     * argument.
     */
    public int GraphViewBoxID;
    public GraphView GPH_graph;
    TextView TextView_Graph_Label;
    TextVertical TextVertical_Graph_Label;
    Activity Act;
    Button BTN_Graph_Clear, BTN_Graph_Calc, BTN_Graph_Mode;
    ImageView IMG_Arrow_Up, IMG_Arrow_Down, IMG_Arrow_Left, IMG_Arrow_Right;
    ImageView IMG_ZoomIn, IMG_ZoomOut;
    /**
     * Helper for the vector and polar arithmetic used by ShowLines and CalcCircle. init replaces
     * it with a fresh instance.
     */
    PhasorAndGraph PAG = new PhasorAndGraph();
    /**
     * The four arrays must be non-null before their flag is set to 0. A null array throws inside
     * PlotGH's try block, and the plot then stops silently with only part of it drawn.
     */
    public LINE[] LINE_1;
    public CIRCLE[] CIRCLE_1;
    public PublicSeriesAvailableLogLog[] PublicSeriesAvailableLogLog_1;
    public PNT[] PNT_1;

    /**
     * Each mode's axis label is kept so that the Mode button can restore it when switching.
     */
    String STR_NormLabel = "", STR_LogLabel = "";
    /**
     * In mode 0 each axis runs from its offset to offset + SC_GH. In mode 1 each axis is centred
     * on its offset and runs from offset − SC_GH to offset + SC_GH, so the width is twice SC_GH.
     * Point crosses, arrow heads, cursors and setParams all adjust for this.
     */
    public int int_Graph_Zoom_Mode = 0;

    /**
     * A flag value of 0 turns on drawing of that kind in PlotGH. Clear resets all four to 1.
     */
    public int INT_Line_Error = 1;
    public int INT_PublicSeriesAvailableLogLog_Error = 1;
    public int INT_Point_Error = 1;
    public int INT_Circle_Error = 1;

    public Boolean LogLog = false;
    /**
     * The raw values are divided by these bases before log10, so a value equal to the base lands
     * at 1, the left or bottom edge of the log grid. They also set the first axis label.
     */
    public Float XBaseLogLog = 1f, YBaseLogLog = 1f;
    /**
     * The number of samples of each curve converted in log mode.
     */
    public int Len = 200;

    /**
     * The reference span captured by setParams. Items with Fix true are multiplied by SC_GH /
     * SC_GH_Fix, so they stay the same size on screen. For example, with a reference of 10 and a
     * zoom out to 12 the factor is 1.2, and a point at (2, 3) is drawn at (2.4, 3.6).
     */
    public Float SC_GH_Fix = 10f;
    /**
     * The zoom buttons keep the visible span (half-span in zoom mode 1) between 1 and 100, and in
     * log mode cap it at 4 decades.
     */
    public Float SC_GH = 10f;
    /**
     * The view offsets: the lower-left corner in zoom mode 0 and the centre in mode 1. In log mode
     * they count decades and start at 1.
     */
    public Float MoveHor_GH = 0f;
    public Float MoveVer_GH = 0f;

    private GraphViewBoxListener GraphViewBoxlistener;

    /**
     * Each constructor hands off to init, so the layout and the listeners are ready whichever way
     * the view is created.
     */
    public GraphViewBox(Context context) {
        super(context);

        init();
    }

    public GraphViewBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GraphViewBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * The callback that receives a box id and an action string.
     */
    public interface GraphViewBoxListener {
        void SetValue(int GraphViewBoxID, String Action);
    }

    public void setListener(GraphViewBoxListener listener) {
        this.GraphViewBoxlistener = listener;
    }

    /**
     * The layout must be inflated first because every findViewById below looks up its children.
     * The listener starts as null, so setListener has to be called after construction.
     */
    private void init() {
        inflate(getContext(), R.layout.graph_view_box, this);
        GraphViewBoxlistener = null;

        LIN_Command = findViewById(R.id.LIN_Command);
        LIN_CheckBox = findViewById(R.id.LIN_CheckBox);
        LIN_Cursor = findViewById(R.id.LIN_Cursor);
        LIN_ZoomControl = findViewById(R.id.LIN_ZoomControl);

        CKB_Cursor = findViewById(R.id.CKB_Cursor);
        CKB_ZoomControl = findViewById(R.id.CKB_ZoomControl);
        CKB_Command = findViewById(R.id.CKB_Command);
        CKB_Cursor.setOnClickListener(listener_CKB);
        CKB_ZoomControl.setOnClickListener(listener_CKB);
        CKB_Command.setOnClickListener(listener_CKB);

        SKB_H1 = findViewById(R.id.SKB_H1);
        SKB_H2 = findViewById(R.id.SKB_H2);
        SKB_V1 = findViewById(R.id.SKB_V1);
        SKB_V2 = findViewById(R.id.SKB_V2);

        TV_H1 = findViewById(R.id.TV_H1);
        // The read-out colours match the cursor line colours used in H1H2V1V2: green H1, white H2,
        // yellow V1, blue V2.
        TV_H1.setTextColor(getResources().getColor(R.color.green));
        TV_H2 = findViewById(R.id.TV_H2);
        TV_H2.setTextColor(getResources().getColor(R.color.white));
        TV_V1 = findViewById(R.id.TV_V1);
        TV_V1.setTextColor(getResources().getColor(R.color.yellow));
        TV_V2 = findViewById(R.id.TV_V2);
        TV_V2.setTextColor(getResources().getColor(R.color.blue));
        TV_H1H2 = findViewById(R.id.TV_H1H2);
        TV_V1V2 = findViewById(R.id.TV_V1V2);

        // A progress of 333 and 666 out of 1000 places each pair of cursors at one third and two
        // thirds of the span.
        SKB_H1.setMax(1000);
        SKB_H1.setProgress(333);
        SKB_H2.setMax(1000);
        SKB_H2.setProgress(666);
        SKB_V1.setMax(1000);
        SKB_V1.setProgress(333);
        SKB_V2.setMax(1000);
        SKB_V2.setProgress(666);

        // The bar listeners are attached only after setProgress, so no change event fires here.
        // These lines apply the mode 0 formula from onProgressChanged by hand, so the stored
        // values match the bars: 10 × 0.333 + 0 = 3.33.
        FLOAT_H1 = SC_GH * 0.333f + MoveHor_GH;
        FLOAT_H2 = SC_GH * 0.666f + MoveHor_GH;
        FLOAT_V1 = SC_GH * 0.333f + MoveVer_GH;
        FLOAT_V2 = SC_GH * 0.666f + MoveVer_GH;

        SKB_H1.setOnSeekBarChangeListener(OnSeekBarChangeLis);
        SKB_H2.setOnSeekBarChangeListener(OnSeekBarChangeLis);
        SKB_V1.setOnSeekBarChangeListener(OnSeekBarChangeLis);
        SKB_V2.setOnSeekBarChangeListener(OnSeekBarChangeLis);

        PAG = new PhasorAndGraph();
        GPH_graph = findViewById(R.id.GPH_graph);
        GPH_graph.setTitle("");
        GPH_graph.setTitleColor(Color.WHITE);
        GPH_graph.setTitleTextSize(30);
        // The fixed 0..10 view on both axes matches the default SC_GH of 10 with zero offsets.
        GPH_graph.getViewport().setXAxisBoundsManual(true);
        GPH_graph.getViewport().setMinX(0);
        GPH_graph.getViewport().setMaxX(10);
        GPH_graph.getViewport().setYAxisBoundsManual(true);
        GPH_graph.getViewport().setMinY(0);
        GPH_graph.getViewport().setMaxY(10);
        GPH_graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        GPH_graph.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);


        TextVertical_Graph_Label = findViewById(R.id.TextVertical_Graph_Label);
        TextView_Graph_Label = findViewById(R.id.TextView_Graph_Label);

        BTN_Graph_Clear = findViewById(R.id.BTN_Graph_Clear);
        BTN_Graph_Clear.setOnClickListener(ONClickListener);

        BTN_Graph_Calc = findViewById(R.id.BTN_Graph_Calc);
        BTN_Graph_Calc.setOnClickListener(ONClickListener);

        BTN_Graph_Mode = findViewById(R.id.BTN_Graph_Mode);
        BTN_Graph_Mode.setOnClickListener(ONClickListener);

        IMG_Arrow_Up = findViewById(R.id.IMG_ArrowUp);
        IMG_Arrow_Up.setOnClickListener(ONClickListener);
        IMG_Arrow_Down = findViewById(R.id.IMG_ArrowDown);
        IMG_Arrow_Down.setOnClickListener(ONClickListener);
        IMG_Arrow_Left = findViewById(R.id.IMG_ArrowLeft);
        IMG_Arrow_Left.setOnClickListener(ONClickListener);
        IMG_Arrow_Right = findViewById(R.id.IMG_ArrowRight);
        IMG_Arrow_Right.setOnClickListener(ONClickListener);

        IMG_ZoomIn = findViewById(R.id.IMG_ZoomIn);
        IMG_ZoomIn.setOnClickListener(ONClickListener);
        IMG_ZoomOut = findViewById(R.id.IMG_ZoomOut);
        IMG_ZoomOut.setOnClickListener(ONClickListener);
    }

    /**
     * Sets the title and the viewport and takes a new reference span from the x range only; minY
     * and maxY affect just the viewport. For example, minX 0 and maxX 20 give SC_GH 20 in zoom
     * mode 0 and 10 in mode 1. The offsets are reset to 0, so the next zoom or pan rebuilds the
     * view from zero rather than from minX and minY.
     */
    public void setParams(int titleColor, int titleTextSize, float minX, float maxX, float minY, float maxY, int horizontalLabelsColor, LinearLayout.LayoutParams graphParams) {
        GPH_graph.setTitleColor(titleColor);
        GPH_graph.setTitleTextSize(titleTextSize);
        GPH_graph.getViewport().setXAxisBoundsManual(true);
        GPH_graph.getViewport().setMinX(minX);
        GPH_graph.getViewport().setMaxX(maxX);
        GPH_graph.getViewport().setYAxisBoundsManual(true);
        GPH_graph.getViewport().setMinY(minY);
        GPH_graph.getViewport().setMaxY(maxY);

        if (int_Graph_Zoom_Mode == 0) {
            SC_GH = maxX - minX;
            SC_GH_Fix = SC_GH;
        } else {
            SC_GH = (maxX - minX) / 2;
            SC_GH_Fix = SC_GH;
        }

        GPH_graph.getGridLabelRenderer().setHorizontalLabelsColor(horizontalLabelsColor);
        GPH_graph.getGridLabelRenderer().setVerticalLabelsColor(horizontalLabelsColor);

        GPH_graph.setLayoutParams(graphParams);

        MoveHor_GH = 0f;
        MoveVer_GH = 0f;
    }

    /**
     * Only the label for the current mode is stored and shown; the other label argument is
     * ignored. The stored text is what the Mode button puts back when switching to that mode.
     */
    public void setString(String title, String vertical_label, String norm_label, String LogLabel) {
        TextVertical_Graph_Label.setText(vertical_label);
        GPH_graph.setTitle(title);
        if (LogLog) {
            STR_LogLabel = LogLabel;
            TextView_Graph_Label.setText(LogLabel);
        } else {
            STR_NormLabel = norm_label;
            TextView_Graph_Label.setText(norm_label);
        }
    }

    /**
     * mutate() stops the alpha change from reaching other views that share the same background
     * drawable. Alpha 255 shows an enabled button fully opaque, and 100 dims a disabled one.
     */
    public void SetButton(boolean B_Clear, boolean B_Calc, boolean B_Mode, String Text_Calc) {
        if (B_Clear) {
            BTN_Graph_Clear.getBackground().mutate().setAlpha(255);
        } else {
            BTN_Graph_Clear.getBackground().mutate().setAlpha(100);
        }
        if (B_Calc) {
            BTN_Graph_Calc.getBackground().mutate().setAlpha(255);
        } else {
            BTN_Graph_Calc.getBackground().mutate().setAlpha(100);
        }
        if (B_Mode) {
            BTN_Graph_Mode.getBackground().mutate().setAlpha(255);
        } else {
            BTN_Graph_Mode.getBackground().mutate().setAlpha(100);
        }

        BTN_Graph_Clear.setEnabled(B_Clear);
        BTN_Graph_Calc.setEnabled(B_Calc);
        BTN_Graph_Mode.setEnabled(B_Mode);
        BTN_Graph_Calc.setText(Text_Calc);
    }

    /**
     * Every call starts from an empty plot. In log mode the grid and labels are redrawn before the
     * data, because they are plain series that removeAllSeries also deletes. Each kind is drawn
     * only when its flag is 0. Any exception ends the rest of the drawing silently.
     */
    public void PlotGH() {
        GPH_graph.removeAllSeries();
        if (LogLog) {
            LogLogGrid();
            SetLogLogLabel();
        }
        try {
            // The order of these calls is the order in which the series are added.
            if (INT_PublicSeriesAvailableLogLog_Error == 0) {
                ShowPublicSeriesAvailableLogLog();
            }
            if (INT_Line_Error == 0) {
                ShowLines();
            }
            if (INT_Point_Error == 0) {
                ShowPoints();
            }
            if (INT_Circle_Error == 0) {
                ShowCircles();
            }
            // The cursor lines follow the check box state, so unchecking the box keeps them off
            // through later replots.
            if (CKB_Cursor.isChecked()) {
                H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only points with Error 0 are drawn. The scale factor is set again for each point, so Fix and
     * non-Fix points can be mixed in one array.
     */
    void ShowPoints() {
        Float SC_Fix_Temp = 1f;

        for (PNT PNT_Point : PNT_1) {
            if (PNT_Point.Error == 0) {
                if (PNT_Point.Fix) {
                    SC_Fix_Temp = SC_GH / SC_GH_Fix;
                } else {
                    SC_Fix_Temp = 1f;
                }

                DataPoint[] DP_TMP = new DataPoint[1];
                // The point is scaled about the graph origin. With SC_GH 20, a reference of 10 and
                // Fix true, (1, 2) becomes (2, 4).
                DP_TMP[0] = new DataPoint(PNT_Point.DP_Point.getX() * SC_Fix_Temp, PNT_Point.DP_Point.getY() * SC_Fix_Temp);
                if (LogLog) {
                    // Log conversion needs positive coordinates. Math.log10 returns -Infinity for
                    // 0 and NaN for negatives.
                    DP_TMP = ConvertArrayDPToLog(DP_TMP);
                }
                PNT_Point.Point = new LineGraphSeries<>(DP_TMP);
                PNT_Point.Point.setDrawDataPoints(true);

                if (PNT_Point.Mode == 1) {
                    // The arm length is one twentieth of the visible width in either zoom mode.
                    // With SC_GH 10 it is 0.5 in mode 0, where the width is 10, and 1 in mode 1,
                    // where the width is 20.
                    Float PlusLen = SC_GH / 20f;
                    if (int_Graph_Zoom_Mode == 1) {
                        PlusLen = PlusLen * 2;
                    }

                    DataPoint[] DP_TMP1 = new DataPoint[2];
                    DP_TMP1[0] = new DataPoint(PNT_Point.DP_Point.getX() * SC_Fix_Temp - PlusLen, PNT_Point.DP_Point.getY() * SC_Fix_Temp);
                    DP_TMP1[1] = new DataPoint(PNT_Point.DP_Point.getX() * SC_Fix_Temp + PlusLen, PNT_Point.DP_Point.getY() * SC_Fix_Temp);
                    if (LogLog) {
                        DP_TMP1 = ConvertArrayDPToLog(DP_TMP1);
                    }
                    PNT_Point.Line_LR = new LineGraphSeries<>(DP_TMP1);
                    PNT_Point.Line_LR.setColor(PNT_Point.PlusColor);
                    PNT_Point.Line_LR.setThickness(PNT_Point.ThickNess);

                    // The same two-element array is refilled with the vertical arm: same x, y ±
                    // PlusLen.
                    DP_TMP1[0] = new DataPoint(PNT_Point.DP_Point.getX() * SC_Fix_Temp, PNT_Point.DP_Point.getY() * SC_Fix_Temp - PlusLen);
                    DP_TMP1[1] = new DataPoint(PNT_Point.DP_Point.getX() * SC_Fix_Temp, PNT_Point.DP_Point.getY() * SC_Fix_Temp + PlusLen);
                    if (LogLog) {
                        DP_TMP1 = ConvertArrayDPToLog(DP_TMP1);
                    }
                    PNT_Point.Line_UD = new LineGraphSeries<>(DP_TMP1);
                    PNT_Point.Line_UD.setColor(PNT_Point.PlusColor);
                    PNT_Point.Line_UD.setThickness(PNT_Point.ThickNess);

                    GPH_graph.addSeries(PNT_Point.Line_LR);
                    GPH_graph.addSeries(PNT_Point.Line_UD);
                } else if (PNT_Point.Mode == 2) {
                    Float HF;
                    Float VF;

                    // In linear mode the guide lines run from the current offset to offset +
                    // SC_GH, or to offset + 2·SC_GH in zoom mode 1. The horizontal line uses the x
                    // offset for both ends.
                    Float PlusLen = SC_GH;
                    if (int_Graph_Zoom_Mode == 1) {
                        PlusLen = PlusLen * 2;
                    }
                    if (LogLog) {
                        // In log mode the ends are base and base × 10000, which convert to 1 and 1
                        // + 4 = 5, spanning the whole four-decade grid.
                        HF = XBaseLogLog * 1f;
                        VF = XBaseLogLog * 10000f;
                    } else {
                        HF = MoveHor_GH + 0f;
                        VF = PlusLen + MoveHor_GH;
                    }

                    DataPoint[] DP_TMP1 = new DataPoint[2];
                    DP_TMP1[0] = new DataPoint(HF, PNT_Point.DP_Point.getY() * SC_Fix_Temp);
                    DP_TMP1[1] = new DataPoint(VF, PNT_Point.DP_Point.getY() * SC_Fix_Temp);
                    if (LogLog) {
                        DP_TMP1 = ConvertArrayDPToLog(DP_TMP1);
                    }
                    PNT_Point.Line_LR = new LineGraphSeries<>(DP_TMP1);
                    PNT_Point.Line_LR.setColor(PNT_Point.PlusColor);
                    PNT_Point.Line_LR.setThickness(PNT_Point.ThickNess);

                    if (LogLog) {
                        // The vertical guide takes its ends from the y base or the y offset.
                        HF = YBaseLogLog * 1f;
                        VF = YBaseLogLog * 10000f;
                    } else {
                        HF = MoveVer_GH + 0f;
                        VF = PlusLen + MoveVer_GH;
                    }

                    // The vertical line is given top end first (VF), then bottom (HF), at the
                    // point's x.
                    DP_TMP1[0] = new DataPoint(PNT_Point.DP_Point.getX() * SC_Fix_Temp, VF);
                    DP_TMP1[1] = new DataPoint(PNT_Point.DP_Point.getX() * SC_Fix_Temp, HF);
                    if (LogLog) {
                        DP_TMP1 = ConvertArrayDPToLog(DP_TMP1);
                    }
                    PNT_Point.Line_UD = new LineGraphSeries<>(DP_TMP1);
                    PNT_Point.Line_UD.setColor(PNT_Point.PlusColor);
                    PNT_Point.Line_UD.setThickness(PNT_Point.ThickNess);

                    // The dashed paint is applied only to the mode 2 guide lines; the mode 1 plus
                    // sign stays solid.
                    if (PNT_Point.Dash) {
                        PNT_Point.Line_UD.setCustomPaint(PNT_Point.paint);
                        PNT_Point.Line_UD.setDrawAsPath(true);
                        PNT_Point.Line_LR.setCustomPaint(PNT_Point.paint);
                        PNT_Point.Line_LR.setDrawAsPath(true);
                    }

                    GPH_graph.addSeries(PNT_Point.Line_LR);
                    GPH_graph.addSeries(PNT_Point.Line_UD);
                }

                // The dot is added after any cross or guide lines.
                PNT_Point.Point.setColor(PNT_Point.PointColor);
                PNT_Point.Point.setThickness(PNT_Point.ThickNess);
                GPH_graph.addSeries(PNT_Point.Point);
            }
        }
    }

    /**
     * Every entry is drawn. The segment's end points come from PAG.Drawable(V) and are scaled by
     * the Fix factor, while the dot and arrow marks use V's raw x2, y2 scaled by the same factor.
     */
    void ShowLines() {
        Float SC_Fix_Temp = 1f;

        for (LINE LINE_Line : LINE_1) {
            if (LINE_Line.Fix) {
                SC_Fix_Temp = SC_GH / SC_GH_Fix;
            } else {
                SC_Fix_Temp = 1f;
            }

            PhasorAndGraph.Vector VTMP = PAG.Drawable(LINE_Line.V);

            DataPoint[] DP_TMP = new DataPoint[2];
            DP_TMP[0] = new DataPoint(VTMP.x1 * SC_Fix_Temp, VTMP.y1 * SC_Fix_Temp);
            DP_TMP[1] = new DataPoint(VTMP.x2 * SC_Fix_Temp, VTMP.y2 * SC_Fix_Temp);
            if (LogLog) {
                DP_TMP = ConvertArrayDPToLog(DP_TMP);
            }
            LINE_Line.Line = new LineGraphSeries<>(DP_TMP);
            if (LINE_Line.Dash) {
                LINE_Line.Line.setCustomPaint(LINE_Line.paint);
                LINE_Line.Line.setDrawAsPath(true);
            }

            // setDrawDataPoints decides whether the segment's two end points are marked with dots.
            if (LINE_Line.Mode == 0) {
                LINE_Line.Line.setDrawDataPoints(false);
            } else if (LINE_Line.Mode == 1) {
                LINE_Line.Line.setDrawDataPoints(true);
            } else if (LINE_Line.Mode == 2) {
                LINE_Line.Line.setDrawDataPoints(false);

                // Both entries are the same end point, so this series is a single dot at the
                // segment's end in ArrowColor.
                DataPoint[] DP_TMPA = new DataPoint[2];
                DP_TMPA[0] = new DataPoint(LINE_Line.V.x2 * SC_Fix_Temp, LINE_Line.V.y2 * SC_Fix_Temp);
                DP_TMPA[1] = new DataPoint(LINE_Line.V.x2 * SC_Fix_Temp, LINE_Line.V.y2 * SC_Fix_Temp);
                if (LogLog) {
                    DP_TMPA = ConvertArrayDPToLog(DP_TMPA);
                }
                LINE_Line.Line_LA = new LineGraphSeries<>(DP_TMPA);
                LINE_Line.Line_LA.setColor(LINE_Line.ArrowColor);
                LINE_Line.Line_LA.setDrawDataPoints(true);
            } else if (LINE_Line.Mode == 3) {
                // The arrow arm length follows the same one-twentieth-of-width rule as the point
                // crosses.
                Float PlusLen = SC_GH / 20f;
                if (int_Graph_Zoom_Mode == 1) {
                    PlusLen = PlusLen * 2;
                }

                LINE_Line.Line.setDrawDataPoints(false);

                // Arrow head: two short strokes at +/-30 degrees back from the line's end point
                PhasorAndGraph.PolData PD_TMP = PAG.PolOfVector(LINE_Line.V);
                // Only the direction of the segment is kept. Its length is replaced by the arm
                // length, and turning it 180 degrees points it back from the tip. A segment at 45
                // degrees gives arms at 195 and 255 degrees.
                PD_TMP.Abs = PlusLen;
                PD_TMP.Angle = PD_TMP.Angle + 180;
                PhasorAndGraph.RecData RD_Vec2 = PAG.new RecData();
                // R and X hold the x and y of the tip, the same way DataPoints are built from R
                // and X in MakeArc.
                RD_Vec2.R = LINE_Line.V.x2 * SC_Fix_Temp;
                RD_Vec2.X = LINE_Line.V.y2 * SC_Fix_Temp;
                PhasorAndGraph.RecData RD_TMP_R = PAG.new RecData();
                PhasorAndGraph.RecData RD_TMP_L = PAG.new RecData();
                PhasorAndGraph.PolData PD_Vec2 = PAG.RecToPol(RD_Vec2);

                PD_TMP.Angle = PD_TMP.Angle - 30;
                RD_TMP_R = PAG.PolToRec(PAG.SumVectors(PD_Vec2, PD_TMP));
                // Undoes the −30, then adds +30, so the second arm is 60 degrees from the first.
                PD_TMP.Angle = PD_TMP.Angle + 30 + 30;
                RD_TMP_L = PAG.PolToRec(PAG.SumVectors(PD_Vec2, PD_TMP));

                DataPoint[] DP_TMP_R = new DataPoint[2];
                DataPoint[] DP_TMP_L = new DataPoint[2];

                // Each arm becomes a short vector from the tip to the arm's far end and goes
                // through Drawable like the main segment.
                PhasorAndGraph.Vector VTMP_R = PAG.new Vector(LINE_Line.V.x2 * SC_Fix_Temp, LINE_Line.V.y2 * SC_Fix_Temp, RD_TMP_R.R, RD_TMP_R.X);
                VTMP = PAG.Drawable(VTMP_R);
                DP_TMP_R[0] = new DataPoint(VTMP.x1, VTMP.y1);
                DP_TMP_R[1] = new DataPoint(VTMP.x2, VTMP.y2);

                if (LogLog) {
                    DP_TMP_R = ConvertArrayDPToLog(DP_TMP_R);
                }
                LINE_Line.Line_LA = new LineGraphSeries<>(DP_TMP_R);
                LINE_Line.Line_LA.setColor(LINE_Line.ArrowColor);
                LINE_Line.Line_LA.setThickness(LINE_Line.ThickNess);

                PhasorAndGraph.Vector VTMP_L = PAG.new Vector(LINE_Line.V.x2 * SC_Fix_Temp, LINE_Line.V.y2 * SC_Fix_Temp, RD_TMP_L.R, RD_TMP_L.X);
                VTMP = PAG.Drawable(VTMP_L);
                DP_TMP_L[0] = new DataPoint(VTMP.x1, VTMP.y1);
                DP_TMP_L[1] = new DataPoint(VTMP.x2, VTMP.y2);

                if (LogLog) {
                    DP_TMP_L = ConvertArrayDPToLog(DP_TMP_L);
                }
                LINE_Line.Line_RA = new LineGraphSeries<>(DP_TMP_L);
                LINE_Line.Line_RA.setColor(LINE_Line.ArrowColor);
                LINE_Line.Line_RA.setThickness(LINE_Line.ThickNess);
            }

            LINE_Line.Line.setColor(LINE_Line.LineColor);
            LINE_Line.Line.setThickness(LINE_Line.ThickNess);
            GPH_graph.addSeries(LINE_Line.Line);

            // The arrow-head series exist only in modes 2 and 3, so they are added after the
            // segment only there.
            if (LINE_Line.Mode == 3) {
                GPH_graph.addSeries(LINE_Line.Line_RA);
                GPH_graph.addSeries(LINE_Line.Line_LA);
            } else if (LINE_Line.Mode == 2) {
                GPH_graph.addSeries(LINE_Line.Line_LA);
            }
        }
    }

    /**
     * AB is compared exactly with 1. Any other value, including 1.0001, takes the two-arc path.
     * Display false skips the circle without changing its stored state.
     */
    void ShowCircles() {
        for (CIRCLE CIRCLE_Circle : CIRCLE_1) {
            if (CIRCLE_Circle.Display) {
                if (CIRCLE_Circle.AB == 1) {
                    CalcCircle(CIRCLE_Circle, 0);
                } else {
                    CalcCircle(CIRCLE_Circle, 1);
                    CalcCircle(CIRCLE_Circle, 2);
                }
            }
        }
    }

    /**
     * Series with Error 0 are drawn. In log mode DP_Log is rewritten each time from the first Len
     * points of DP; in linear mode DP is plotted as it is.
     */
    void ShowPublicSeriesAvailableLogLog() {
        Float SC_Fix_Temp = 1f;

        for (PublicSeriesAvailableLogLog PublicSeriesAvailableLogLog_Series : PublicSeriesAvailableLogLog_1) {
            if (PublicSeriesAvailableLogLog_Series.Error == 0) {
                if (PublicSeriesAvailableLogLog_Series.Fix) {
                    SC_Fix_Temp = SC_GH / SC_GH_Fix;
                } else {
                    SC_Fix_Temp = 1f;
                }

                if (LogLog) {
                    for (int i = 0; i < Len; i++) {
                        // Each sample maps to 1 + log10(value / base). With base 1, a sample at
                        // (100, 10) lands at (3, 2).
                        PublicSeriesAvailableLogLog_Series.DP_Log[i] = new DataPoint((1 + (float) Math.log10(PublicSeriesAvailableLogLog_Series.DP[i].getX() / XBaseLogLog)), (1 + (float) Math.log10(PublicSeriesAvailableLogLog_Series.DP[i].getY() / YBaseLogLog)));
                    }
                    PublicSeriesAvailableLogLog_Series.Series = new LineGraphSeries<>(PublicSeriesAvailableLogLog_Series.DP_Log);
                } else {
                    PublicSeriesAvailableLogLog_Series.Series = new LineGraphSeries<>(PublicSeriesAvailableLogLog_Series.DP);
                }

                PublicSeriesAvailableLogLog_Series.Series.setColor(PublicSeriesAvailableLogLog_Series.SeriesColor);
                PublicSeriesAvailableLogLog_Series.Series.setThickness(PublicSeriesAvailableLogLog_Series.ThickNess);
                GPH_graph.addSeries(PublicSeriesAvailableLogLog_Series.Series);
            }
        }
    }

    // Walks PDCP's angle from StartAngle towards EndAngle in Delta steps, offset by PDCenter, and always ends exactly at EndAngle
    GraphWithBoolean MakeArc(float StartAngle, float EndAngle, float Delta, PhasorAndGraph.PolData PDCenter, PhasorAndGraph.PolData PDCP) {
        GraphWithBoolean GraphWithBoolean = new GraphWithBoolean();
        ArrayList<DataPoint> ArcT_List = new ArrayList<>();
        PhasorAndGraph.PolData PD_Sum = PAG.new PolData();
        PhasorAndGraph.RecData R_Sum = PAG.new RecData();

        if (Delta < 0) {
            while (StartAngle >= EndAngle) {
                PDCP.Angle = StartAngle;
                PD_Sum = PAG.SumVectors(PDCenter, PDCP);
                R_Sum = PAG.PolToRec(PD_Sum);
                ArcT_List.add(new DataPoint(R_Sum.R, R_Sum.X));
                StartAngle += Delta;
            }
            PDCP.Angle = EndAngle;
            PD_Sum = PAG.SumVectors(PDCenter, PDCP);
            R_Sum = PAG.PolToRec(PD_Sum);
            ArcT_List.add(new DataPoint(R_Sum.R, R_Sum.X));
        } else {
            while (StartAngle <= EndAngle) {
                PDCP.Angle = StartAngle;
                PD_Sum = PAG.SumVectors(PDCenter, PDCP);
                R_Sum = PAG.PolToRec(PD_Sum);
                ArcT_List.add(new DataPoint(R_Sum.R, R_Sum.X));
                StartAngle += Delta;
            }
            PDCP.Angle = EndAngle;
            PD_Sum = PAG.SumVectors(PDCenter, PDCP);
            R_Sum = PAG.PolToRec(PD_Sum);
            ArcT_List.add(new DataPoint(R_Sum.R, R_Sum.X));
        }
        // The list becomes the array that the series constructor expects, sized to the number of
        // samples.
        DataPoint[] ArcT = new DataPoint[ArcT_List.size()];
        ArcT = ArcT_List.toArray(ArcT);
        GraphWithBoolean.Circle_P = new LineGraphSeries<>(ArcT);
        GraphWithBoolean.Bol = true;

        return GraphWithBoolean;
    }

    // Maps points to log-log plot coordinates: 1 + log10(value / base) on each axis
    DataPoint[] ConvertArrayDPToLog(DataPoint[] DataPoint) {
        // A new array is returned and the input is left unchanged. With an x base of 10, x = 1000
        // maps to 1 + 2 = 3; zero or negative values give -Infinity or NaN.
        DataPoint[] RVal = new DataPoint[DataPoint.length];

        for (int i = 0; i < DataPoint.length; i++) {
            RVal[i] = new DataPoint((1 + (float) Math.log10(DataPoint[i].getX() / XBaseLogLog)), (1 + (float) Math.log10(DataPoint[i].getY() / YBaseLogLog)));
        }

        return RVal;
    }

    /**
     * Single-point form of the same 1 + log10(value / base) mapping.
     */
    DataPoint ConvertDPToLog(DataPoint DataPoint) {
        DataPoint RVal = new DataPoint(0, 0);

        RVal = new DataPoint((1 + (float) Math.log10(DataPoint.getX() / XBaseLogLog)), (1 + (float) Math.log10(DataPoint.getY() / YBaseLogLog)));

        return RVal;
    }

    // P1_P2 selects the whole circle (0) or one of the two arcs (1, 2) drawn when AB != 1
    void CalcCircle(CIRCLE CIRCLE_Circle, int P1_P2) {
        // Fix uses the same ratio as points and lines, applied to centre and radius alike.
        Float SC_Fix_Temp = 1f;
        if (CIRCLE_Circle.Fix) {
            SC_Fix_Temp = SC_GH / SC_GH_Fix;
        } else {
            SC_Fix_Temp = 1f;
        }

        PhasorAndGraph.RecData RecData = PAG.new RecData();
        PhasorAndGraph.PolData PD_R = PAG.new PolData();
        PhasorAndGraph.PolData PD_Center;
        PhasorAndGraph.RecData RD_Center;
        PhasorAndGraph.PolData PD_Sum;

        if (CIRCLE_Circle.ArcCenter) {
            RD_Center = PAG.new RecData();
            PD_Center = PAG.new PolData();
            PD_Sum = PAG.new PolData();

            if (CIRCLE_Circle.AB == 1) {
                // With ArcCenter and AB 1, the radius is R1 + R2 and the centre moves by R1 − R2
                // in direction Angle. For example, R1 3 and R2 1 give radius 4 and a shift of 2.
                PD_R.Abs = (CIRCLE_Circle.R1 + CIRCLE_Circle.R2) * SC_Fix_Temp;
                PD_Center.Abs = (CIRCLE_Circle.R1 - CIRCLE_Circle.R2) * SC_Fix_Temp;
                PD_Center.Angle = CIRCLE_Circle.Angle;
                RD_Center = PAG.PolToRec(PD_Center);

                RecData.R = CIRCLE_Circle.X * SC_Fix_Temp + RD_Center.R;
                RecData.X = CIRCLE_Circle.Y * SC_Fix_Temp + RD_Center.X;
            } else {
                Float L1;
                // L1 is the chord length. The radius L1(AB² + 1) / (4·AB) makes L1 / (2r) equal
                // 2·AB / (AB² + 1), which is at most 1 for any positive AB, so the asin calls
                // below stay in range. AB must be non-zero.
                L1 = (CIRCLE_Circle.R1 + CIRCLE_Circle.R2) * 2 * SC_Fix_Temp;
                PD_R.Abs = L1 * (CIRCLE_Circle.AB * CIRCLE_Circle.AB + 1) / (CIRCLE_Circle.AB * 4);
                RecData.R = CIRCLE_Circle.X * SC_Fix_Temp + PD_R.Abs - CIRCLE_Circle.AB * L1 / 2;
                RecData.X = CIRCLE_Circle.Y * SC_Fix_Temp + (L1 / 2 - CIRCLE_Circle.R2 * 2 * SC_Fix_Temp);
                PhasorAndGraph.PolData P = PAG.RecToPol(RecData);
                // Turns the centre point's polar angle by Angle − 90 degrees; the rotated form is
                // used only when P1_P2 is 1.
                P.Angle = P.Angle - 90 + CIRCLE_Circle.Angle;

                if (P1_P2 == 1) {
                    // The first arc is centred on Angle + 90 and spreads by asin(L1 / 2r) on each
                    // side. For AB 2 this is asin(0.8) ≈ 53.13 degrees, giving about 36.87 to
                    // 143.13 when Angle is 0.
                    CIRCLE_Circle.A1 = (float) (CIRCLE_Circle.Angle + 90 - Math.asin(L1 / (PD_R.Abs * 2)) * 180 / Math.PI);
                    CIRCLE_Circle.A2 = (float) (CIRCLE_Circle.Angle + 90 + Math.asin(L1 / (PD_R.Abs * 2)) * 180 / Math.PI);
                    CIRCLE_Circle.Dir = true;

                    RecData = PAG.PolToRec(P);
                }

                if (P1_P2 == 2) {
                    // The second arc's centre is offset by 2r − AB·L1 in direction Angle + 90, and
                    // its angles mirror the first arc around Angle − 90 with Dir false.
                    PD_Center.Abs = PD_R.Abs * 2 - CIRCLE_Circle.AB * L1;
                    PD_Center.Angle = CIRCLE_Circle.Angle + 90;

                    PD_Sum = PAG.SumVectors(P, PD_Center);

                    RecData = PAG.PolToRec(PD_Sum);
                    CIRCLE_Circle.A1 = (float) (CIRCLE_Circle.Angle + -90 + Math.asin(L1 / (PD_R.Abs * 2)) * 180 / Math.PI);
                    CIRCLE_Circle.A2 = (float) (CIRCLE_Circle.Angle + -90 - Math.asin(L1 / (PD_R.Abs * 2)) * 180 / Math.PI);
                    CIRCLE_Circle.Dir = false;
                }
            }
        } else {
            if (CIRCLE_Circle.AB == 1) {
                // With AB 1 and no ArcCenter this is the plain case: radius R1 at (X, Y) with the
                // caller's A1, A2 and Dir.
                PD_R.Abs = CIRCLE_Circle.R1 * SC_Fix_Temp;

                RecData.R = CIRCLE_Circle.X * SC_Fix_Temp;
                RecData.X = CIRCLE_Circle.Y * SC_Fix_Temp;
            } else {
                Float L1;
                // Worked case: R1 2 and AB 2 give L1 4, radius 4 × 5 / 8 = 2.5, and an x shift of
                // 2.5 − 2 × 4 / 2 = −1.5 before the rotation.
                L1 = CIRCLE_Circle.R1 * 2 * SC_Fix_Temp;
                PD_R.Abs = L1 * (CIRCLE_Circle.AB * CIRCLE_Circle.AB + 1) / (CIRCLE_Circle.AB * 4);
                RecData.R = CIRCLE_Circle.X * SC_Fix_Temp + PD_R.Abs - CIRCLE_Circle.AB * L1 / 2;
                RecData.X = CIRCLE_Circle.Y * SC_Fix_Temp + 0;
                PhasorAndGraph.PolData P = PAG.RecToPol(RecData);
                P.Angle = P.Angle - 90 + CIRCLE_Circle.Angle;

                RecData = PAG.PolToRec(P);

                // The first-arc angles are always set here; the P1_P2 2 branch then overwrites
                // them and moves the centre.
                CIRCLE_Circle.A1 = (float) (CIRCLE_Circle.Angle + 90 - Math.asin(L1 / (PD_R.Abs * 2)) * 180 / Math.PI);
                CIRCLE_Circle.A2 = (float) (CIRCLE_Circle.Angle + 90 + Math.asin(L1 / (PD_R.Abs * 2)) * 180 / Math.PI);
                CIRCLE_Circle.Dir = true;

                if (P1_P2 == 2) {
                    CIRCLE_Circle.A1 = (float) (CIRCLE_Circle.Angle + -90 + Math.asin(L1 / (PD_R.Abs * 2)) * 180 / Math.PI);
                    CIRCLE_Circle.A2 = (float) (CIRCLE_Circle.Angle + -90 - Math.asin(L1 / (PD_R.Abs * 2)) * 180 / Math.PI);
                    CIRCLE_Circle.Dir = false;

                    PhasorAndGraph.PolData PD_Temp = PAG.new PolData();

                    P = PAG.RecToPol(RecData);

                    // The offset is 2r − AB·L1; for the worked case this is 5 − 8 = −3, so the
                    // move goes toward Angle − 90.
                    PD_Temp.Abs = PD_R.Abs * 2 - CIRCLE_Circle.AB * L1;
                    PD_Temp.Angle = CIRCLE_Circle.Angle + 90;

                    PD_Sum = PAG.SumVectors(P, PD_Temp);

                    RecData = PAG.PolToRec(PD_Sum);
                }
            }
        }

        // Clears the flags left from an earlier pass, so any slot that no case below rebuilds is
        // not drawn. If no case matches, all three stay false and the circle draws nothing.
        CIRCLE_Circle.GWB_P1.Bol = false;
        CIRCLE_Circle.GWB_P2.Bol = false;
        CIRCLE_Circle.GWB_P3.Bol = false;

        PhasorAndGraph.PolData PolCenter = PAG.new PolData();

        // MakeArc adds each sample to this centre in polar form, so the centre is passed as polar
        // data.
        PolCenter = PAG.RecToPol(RecData);

        CIRCLE_Circle.A1 = PAG.SetRangeOfAngle(CIRCLE_Circle.A1, true);
        CIRCLE_Circle.A2 = PAG.SetRangeOfAngle(CIRCLE_Circle.A2, true);
        Boolean B1 = PAG.IsAngleInUpArea(CIRCLE_Circle.A1);
        Boolean B2 = PAG.IsAngleInUpArea(CIRCLE_Circle.A2);

        // Split the arc into up to three segments so that each one stays on one side of the 0/180 degree axis
        if (((!B2) & B1 & CIRCLE_Circle.Dir) | ((!B1) & B2 & (!CIRCLE_Circle.Dir))) {
            if (B1) {
                CIRCLE_Circle.GWB_P1 = MakeArc(180, CIRCLE_Circle.A1, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P2 = MakeArc(180, CIRCLE_Circle.A2, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);

            } else {
                CIRCLE_Circle.GWB_P1 = MakeArc(180, CIRCLE_Circle.A2, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P2 = MakeArc(180, CIRCLE_Circle.A1, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            }
        } else if (((!B2) & B1 & (!CIRCLE_Circle.Dir)) | ((!B1) & B2 & CIRCLE_Circle.Dir)) {
            if (B1) {
                CIRCLE_Circle.GWB_P1 = MakeArc(CIRCLE_Circle.A1, 0, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P2 = MakeArc(CIRCLE_Circle.A2, 360, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            } else {
                CIRCLE_Circle.GWB_P1 = MakeArc(CIRCLE_Circle.A2, 0, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P2 = MakeArc(CIRCLE_Circle.A1, 360, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            }
        } else if ((B1 & B2 & (((CIRCLE_Circle.A1 >= CIRCLE_Circle.A2) & CIRCLE_Circle.Dir) | ((CIRCLE_Circle.A1 < CIRCLE_Circle.A2) & (!CIRCLE_Circle.Dir))))
                & (B1 & B2)) {

            // The three pieces run from the higher angle back to 180, from the lower angle down to
            // 0, and across 180..360.
            if (CIRCLE_Circle.A1 >= CIRCLE_Circle.A2) {
                CIRCLE_Circle.GWB_P1 = MakeArc(180, CIRCLE_Circle.A1, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P2 = MakeArc(CIRCLE_Circle.A2, 0, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P3 = MakeArc(180, 360, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            } else {
                CIRCLE_Circle.GWB_P1 = MakeArc(180, CIRCLE_Circle.A2, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P2 = MakeArc(CIRCLE_Circle.A1, 0, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P3 = MakeArc(180, 360, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            }
        } else if ((B1 & B2 & (((CIRCLE_Circle.A1 >= CIRCLE_Circle.A2) & (!CIRCLE_Circle.Dir)) | ((CIRCLE_Circle.A1 < CIRCLE_Circle.A2) & CIRCLE_Circle.Dir)))
                & (B1 & B2)) {

            if (CIRCLE_Circle.A1 >= CIRCLE_Circle.A2) {
                CIRCLE_Circle.GWB_P1 = MakeArc(CIRCLE_Circle.A1, CIRCLE_Circle.A2, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            } else {
                CIRCLE_Circle.GWB_P1 = MakeArc(CIRCLE_Circle.A2, CIRCLE_Circle.A1, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            }
        } else if ((!B1 & !B2 & (((CIRCLE_Circle.A1 <= CIRCLE_Circle.A2) & CIRCLE_Circle.Dir) | ((CIRCLE_Circle.A1 > CIRCLE_Circle.A2) & (!CIRCLE_Circle.Dir))))
                & (!B1 & !B2)) {

            if (CIRCLE_Circle.A1 <= CIRCLE_Circle.A2) {
                CIRCLE_Circle.GWB_P1 = MakeArc(CIRCLE_Circle.A1, CIRCLE_Circle.A2, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            } else {
                CIRCLE_Circle.GWB_P1 = MakeArc(CIRCLE_Circle.A2, CIRCLE_Circle.A1, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            }
        } else if ((!B1 & !B2 & (((CIRCLE_Circle.A1 <= CIRCLE_Circle.A2) & (!CIRCLE_Circle.Dir)) | ((CIRCLE_Circle.A1 > CIRCLE_Circle.A2) & CIRCLE_Circle.Dir)))
                & (!B1 & !B2)) {

            if (CIRCLE_Circle.A1 <= CIRCLE_Circle.A2) {
                CIRCLE_Circle.GWB_P1 = MakeArc(180, CIRCLE_Circle.A1, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P2 = MakeArc(CIRCLE_Circle.A2, 360, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P3 = MakeArc(180, 0, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            } else {
                CIRCLE_Circle.GWB_P1 = MakeArc(180, CIRCLE_Circle.A2, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P2 = MakeArc(CIRCLE_Circle.A1, 360, CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
                CIRCLE_Circle.GWB_P3 = MakeArc(180, 0, -CIRCLE_Circle.DeltaAngle, PolCenter, PD_R);
            }
        }

        // Each piece built in this pass gets the circle's colour, thickness and optional dash
        // paint before being added.
        if (CIRCLE_Circle.GWB_P1.Bol) {
            CIRCLE_Circle.GWB_P1.Circle_P.setColor(CIRCLE_Circle.CircleColor);
            CIRCLE_Circle.GWB_P1.Circle_P.setThickness(CIRCLE_Circle.ThickNess);
            if (CIRCLE_Circle.Dash) {
                CIRCLE_Circle.GWB_P1.Circle_P.setCustomPaint(CIRCLE_Circle.paint);
                CIRCLE_Circle.GWB_P1.Circle_P.setDrawAsPath(true);
            }
            GPH_graph.addSeries(CIRCLE_Circle.GWB_P1.Circle_P);
        }

        if (CIRCLE_Circle.GWB_P2.Bol) {
            CIRCLE_Circle.GWB_P2.Circle_P.setColor(CIRCLE_Circle.CircleColor);
            CIRCLE_Circle.GWB_P2.Circle_P.setThickness(CIRCLE_Circle.ThickNess);
            if (CIRCLE_Circle.Dash) {
                CIRCLE_Circle.GWB_P2.Circle_P.setCustomPaint(CIRCLE_Circle.paint);
                CIRCLE_Circle.GWB_P2.Circle_P.setDrawAsPath(true);
            }
            GPH_graph.addSeries(CIRCLE_Circle.GWB_P2.Circle_P);
        }

        if (CIRCLE_Circle.GWB_P3.Bol) {
            CIRCLE_Circle.GWB_P3.Circle_P.setColor(CIRCLE_Circle.CircleColor);
            CIRCLE_Circle.GWB_P3.Circle_P.setThickness(CIRCLE_Circle.ThickNess);
            if (CIRCLE_Circle.Dash) {
                CIRCLE_Circle.GWB_P3.Circle_P.setCustomPaint(CIRCLE_Circle.paint);
                CIRCLE_Circle.GWB_P3.Circle_P.setDrawAsPath(true);
            }
            GPH_graph.addSeries(CIRCLE_Circle.GWB_P3.Circle_P);
        }
    }

    /**
     * Removes every series and sets all four flags to 1, so PlotGH draws nothing until the caller
     * enables kinds again. In log mode SetGrid clears the plot first, so the grid is drawn after
     * it, and the per-point and per-series Error flags are also reset to 1. In linear mode
     * SetGrid(true) restores the reference span with zero offsets.
     */
    void Clear() {
        GPH_graph.removeAllSeries();

        INT_Line_Error = 1;
        INT_Point_Error = 1;
        INT_Circle_Error = 1;
        INT_PublicSeriesAvailableLogLog_Error = 1;

        if (LogLog) {
            SetGrid(false);
            LogLogGrid();
            for (PublicSeriesAvailableLogLog PublicSeriesAvailableLogLog_Series : PublicSeriesAvailableLogLog_1) {
                PublicSeriesAvailableLogLog_Series.Error = 1;
            }
            for (PNT PNT_Point : PNT_1) {
                PNT_Point.Error = 1;
            }
        } else {
            SetGrid(true);
        }
    }

    // Draws the log-log grid: one vertical and one horizontal line per value over four decades
    void LogLogGrid() {
        // DeltaK steps through 1, 10, 100 and 1000. In each decade i from 0 to 9 gives values
        // DeltaK through 10·DeltaK, so k = 0 maps 1..10 to 1..2 and k = 3 maps 1000..10000 to
        // 4..5. The lines run from 0 to 10 on the other axis, past the 1..5 view. Grid positions
        // do not depend on the bases; only the labels carry them.
        int DeltaK = 1;
        LineGraphSeries<DataPoint> Grid_Series = new LineGraphSeries<DataPoint>();
        LineGraphSeries<DataPoint> Grid_Series1;
        for (int k = 0; k < 4; k++) {
            for (int i = 0; i < 10; i++) {
                Grid_Series = new LineGraphSeries<>(new DataPoint[]{
                        new DataPoint(1 + Math.log10(DeltaK + i * DeltaK), 10),
                        new DataPoint(1 + Math.log10(DeltaK + i * DeltaK), 0)
                });
                Grid_Series.setColor(Color.WHITE);
                Grid_Series.setThickness(1);
                GPH_graph.addSeries(Grid_Series);

                Grid_Series1 = new LineGraphSeries<>(new DataPoint[]{
                        new DataPoint(0, 1 + Math.log10(DeltaK + i * DeltaK)),
                        new DataPoint(10, 1 + Math.log10(DeltaK + i * DeltaK))
                });
                Grid_Series1.setColor(Color.WHITE);
                Grid_Series1.setThickness(1);
                GPH_graph.addSeries(Grid_Series1);
            }
            DeltaK = DeltaK * 10;
        }
    }

    /**
     * Both branches start by removing every series, so callers redraw the grid and data
     * afterwards.
     */
    void SetGrid(boolean Norm_Log) {
        GPH_graph.removeAllSeries();

        if (!Norm_Log) {
            // Log view: the library grid and border are turned off, both axes show 1..5, offsets
            // start at one decade and the span is 4 decades.
            GPH_graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);

            GPH_graph.getViewport().setMinY(1);
            GPH_graph.getViewport().setMinX(1);
            GPH_graph.getViewport().setMaxX(1 + 4);
            GPH_graph.getViewport().setMaxY(1 + 4);
            GPH_graph.getViewport().setDrawBorder(false);

            MoveHor_GH = 1f;
            MoveVer_GH = 1f;
            SC_GH = 4f;

            SetLogLogLabel();
        } else {
            // Linear view: both axes run from 0 to the reference span whatever the zoom mode, with
            // the library grid and border on.
            MoveHor_GH = 0f;
            MoveVer_GH = 0f;
            SC_GH = SC_GH_Fix;

            GPH_graph.getViewport().setMinY(0);
            GPH_graph.getViewport().setMinX(0);
            GPH_graph.getViewport().setMaxX(SC_GH);
            GPH_graph.getViewport().setMaxY(SC_GH);
            GPH_graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);
            GPH_graph.getViewport().setDrawBorder(true);
        }
    }

    /**
     * Makes one label per whole decade in view. The first label is base × 10^(offset − 1). With
     * base 1, offset 1 and SC_GH 4 the labels are 1, 10, 100, 1000 and 10000; with offset 2 they
     * start at 10. A non-integer span is truncated the same way by the array size and by the loop
     * bound.
     */
    void SetLogLogLabel() {
        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(GPH_graph);
        String[] Hor = new String[(int) (1 + SC_GH)];
        String[] Ver = new String[(int) (1 + SC_GH)];
        Float Number_Hor = XBaseLogLog;
        Float Number_Ver = YBaseLogLog;

        for (int i = 1; i < MoveHor_GH; i++) {
            Number_Hor = Number_Hor * 10;
        }
        for (int i = 1; i < MoveVer_GH; i++) {
            Number_Ver = Number_Ver * 10;
        }

        for (int i = 0; i <= SC_GH; i++) {
            Ver[i] = DF.format(Number_Ver);
            Hor[i] = DF.format(Number_Hor);
            Number_Ver = Number_Ver * 10;
            Number_Hor = Number_Hor * 10;
        }

        staticLabelsFormatter.setHorizontalLabels(Hor);
        staticLabelsFormatter.setVerticalLabels(Ver);
        this.GPH_graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
    }

    /**
     * Replaces the fixed log labels with null label arrays when switching back to linear mode.
     */
    void SetNoLabel() {
        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(GPH_graph);
        staticLabelsFormatter.setHorizontalLabels(null);
        staticLabelsFormatter.setVerticalLabels(null);
        this.GPH_graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
    }

    /**
     * Each control updates the span or the offsets, rebuilds the viewport from them and replots.
     * Any exception in a handler is swallowed.
     */
    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == (R.id.IMG_ZoomIn)) {
                    // Zoom steps by one unit of span and stops at 1. In mode 0 with SC_GH 10 and
                    // zero offsets, the view becomes 0..9; in mode 1 it becomes −9..9.
                    SC_GH = SC_GH - 1f;
                    if (SC_GH <= 1) {
                        SC_GH = 1f;
                    }
                    GPH_graph.getViewport().setXAxisBoundsManual(true);
                    GPH_graph.getViewport().setYAxisBoundsManual(true);

                    if (LogLog) {
                        SetLogLogLabel();
                    }

                    if (int_Graph_Zoom_Mode == 0) {
                        GPH_graph.getViewport().setMinX(0 + MoveHor_GH);
                        GPH_graph.getViewport().setMinY(0 + MoveVer_GH);
                    } else {
                        GPH_graph.getViewport().setMinX(-SC_GH + MoveHor_GH);
                        GPH_graph.getViewport().setMinY(-SC_GH + MoveVer_GH);
                    }
                    GPH_graph.getViewport().setMaxX(SC_GH + MoveHor_GH);
                    GPH_graph.getViewport().setMaxY(SC_GH + MoveVer_GH);

                    PlotGH();
                } else if (v.getId() == (R.id.IMG_ZoomOut)) {
                    SC_GH = SC_GH + 1f;
                    if (SC_GH >= 100) {
                        SC_GH = 100f;
                    }
                    GPH_graph.getViewport().setXAxisBoundsManual(true);
                    GPH_graph.getViewport().setYAxisBoundsManual(true);

                    if (LogLog) {
                        // In log mode the span is capped at 4 decades, and each offset is moved
                        // back one decade if the top would pass 5. For example, span 3 at offset 2
                        // zooms out to span 4 with offset 1, showing 1..5.
                        if (SC_GH > 4) {
                            SC_GH = 4f;
                        }
                        if ((SC_GH + MoveHor_GH) > 5) {
                            MoveHor_GH = MoveHor_GH - 1;
                        }
                        if ((SC_GH + MoveVer_GH) > 5) {
                            MoveVer_GH = MoveVer_GH - 1;
                        }

                        SetLogLogLabel();
                    }

                    if (int_Graph_Zoom_Mode == 0) {
                        GPH_graph.getViewport().setMinX(0 + MoveHor_GH);
                        GPH_graph.getViewport().setMinY(0 + MoveVer_GH);
                    } else {
                        GPH_graph.getViewport().setMinX(-SC_GH + MoveHor_GH);
                        GPH_graph.getViewport().setMinY(-SC_GH + MoveVer_GH);
                    }
                    GPH_graph.getViewport().setMaxX(SC_GH + MoveHor_GH);
                    GPH_graph.getViewport().setMaxY(SC_GH + MoveVer_GH);

                    PlotGH();
                } else if (v.getId() == (R.id.IMG_ArrowRight)) {
                    if (LogLog) {
                        // In log mode panning moves one decade and undoes the step if the view
                        // would pass 5. In linear mode it moves a tenth of the span, 1 unit at
                        // SC_GH 10.
                        MoveHor_GH = MoveHor_GH + 1;
                        if ((MoveHor_GH + SC_GH) > 5) {
                            MoveHor_GH = MoveHor_GH - 1;
                        }

                        SetLogLogLabel();
                    } else {
                        MoveHor_GH = MoveHor_GH + SC_GH / 10;
                    }
                    GPH_graph.getViewport().setXAxisBoundsManual(true);

                    if (int_Graph_Zoom_Mode == 0) {
                        GPH_graph.getViewport().setMinX(0 + MoveHor_GH);
                    } else {
                        GPH_graph.getViewport().setMinX(-SC_GH + MoveHor_GH);
                    }
                    GPH_graph.getViewport().setMaxX(SC_GH + MoveHor_GH);

                    PlotGH();
                } else if (v.getId() == (R.id.IMG_ArrowLeft)) {
                    if (LogLog) {
                        // In log mode the step is undone if the offset would drop below 1, the
                        // left edge of the grid.
                        MoveHor_GH = MoveHor_GH - 1;
                        if (MoveHor_GH < 1) {
                            MoveHor_GH = MoveHor_GH + 1;
                        }

                        SetLogLogLabel();
                    } else {
                        MoveHor_GH = MoveHor_GH - SC_GH / 10;
                    }
                    GPH_graph.getViewport().setXAxisBoundsManual(true);

                    if (int_Graph_Zoom_Mode == 0) {
                        GPH_graph.getViewport().setMinX(0 + MoveHor_GH);
                    } else {
                        GPH_graph.getViewport().setMinX(-SC_GH + MoveHor_GH);
                    }
                    GPH_graph.getViewport().setMaxX(SC_GH + MoveHor_GH);

                    PlotGH();
                } else if (v.getId() == (R.id.IMG_ArrowUp)) {
                    if (LogLog) {
                        MoveVer_GH = MoveVer_GH + 1;
                        if ((MoveVer_GH + SC_GH) > 5) {
                            MoveVer_GH = MoveVer_GH - 1;
                        }

                        SetLogLogLabel();
                    } else {
                        MoveVer_GH = MoveVer_GH + SC_GH / 10;
                    }
                    GPH_graph.getViewport().setYAxisBoundsManual(true);

                    if (int_Graph_Zoom_Mode == 0) {
                        GPH_graph.getViewport().setMinY(0 + MoveVer_GH);
                    } else {
                        GPH_graph.getViewport().setMinY(-SC_GH + MoveVer_GH);
                    }
                    GPH_graph.getViewport().setMaxY(SC_GH + MoveVer_GH);

                    PlotGH();
                } else if (v.getId() == (R.id.IMG_ArrowDown)) {
                    if (LogLog) {
                        MoveVer_GH = MoveVer_GH - 1;
                        if (MoveVer_GH < 1) {
                            MoveVer_GH = MoveVer_GH + 1;
                        }

                        SetLogLogLabel();
                    } else {
                        MoveVer_GH = MoveVer_GH - SC_GH / 10;
                    }
                    GPH_graph.getViewport().setYAxisBoundsManual(true);

                    if (int_Graph_Zoom_Mode == 0) {
                        GPH_graph.getViewport().setMinY(0 + MoveVer_GH);
                    } else {
                        GPH_graph.getViewport().setMinY(-SC_GH + MoveVer_GH);
                    }
                    GPH_graph.getViewport().setMaxY(SC_GH + MoveVer_GH);

                    PlotGH();
                } else if (v.getId() == (R.id.BTN_Graph_Clear)) {
                    Clear();
                } else if (v.getId() != (R.id.BTN_Graph_Calc) && v.getId() == (R.id.BTN_Graph_Mode)) {
                    // Toggles between modes. Each switch rebuilds the grid with SetGrid and
                    // restores that mode's stored label. The button text names the mode the next
                    // press switches to.
                    if (LogLog) {
                        LogLog = false;
                        SetGrid(true);
                        SetNoLabel();
                        BTN_Graph_Mode.setText("Log");
                        TextView_Graph_Label.setText(STR_NormLabel);
                    } else {
                        if (!LogLog) {
                            LogLog = true;
                            SetGrid(false);
                            LogLogGrid();
                            BTN_Graph_Mode.setText("Norm");
                            TextView_Graph_Label.setText(STR_LogLabel);
                        }
                    }

                    PlotGH();
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Maps progress 0..1000 to graph coordinates. In mode 0 it is SC_GH × p / 1000 + offset, so
     * 500 at SC_GH 10 gives 5. In mode 1 it is 2·SC_GH × p / 1000 + offset − SC_GH, so 0, 500 and
     * 1000 give −10, 0 and 10. All four lines are redrawn whatever the Cursor check box state.
     */
    private SeekBar.OnSeekBarChangeListener OnSeekBarChangeLis = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Float RParamL = 1f;
            Float RParamR = 0f;

            if (int_Graph_Zoom_Mode == 1) {
                RParamL = 2f;
                RParamR = -SC_GH;
            }

            if (seekBar.getId() == R.id.SKB_H1) {
                FLOAT_H1 = (RParamL * SC_GH * ((float) progress / 1000) + MoveHor_GH) + RParamR;
                H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
                TV_H1.setText(DF.format(FLOAT_H1));
            } else if (seekBar.getId() == R.id.SKB_H2) {
                FLOAT_H2 = (RParamL * SC_GH * ((float) progress / 1000) + MoveHor_GH) + RParamR;
                H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
                TV_H2.setText(DF.format(FLOAT_H2));
            } else if (seekBar.getId() == R.id.SKB_V1) {
                FLOAT_V1 = (RParamL * SC_GH * ((float) progress / 1000) + MoveVer_GH) + RParamR;
                H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
                TV_V1.setText(DF.format(FLOAT_V1));
            } else if (seekBar.getId() == R.id.SKB_V2) {
                FLOAT_V2 = (RParamL * SC_GH * ((float) progress / 1000) + MoveVer_GH) + RParamR;
                H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
                TV_V2.setText(DF.format(FLOAT_V2));
            }
            // The differences are refreshed on every change, using the stored values for the bars
            // that did not move.
            TV_H1H2.setText(DF.format(FLOAT_H2 - FLOAT_H1));
            TV_V1V2.setText(DF.format(FLOAT_V2 - FLOAT_V1));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Removes the previous four lines first, so a single set stays on the plot. The vertical lines
     * span the visible height from SC_GH + offset down to the offset, or down to offset − SC_GH in
     * zoom mode 1, and the horizontal lines span the width the same way.
     */
    void H1H2V1V2(Float H1, Float H2, Float V1, Float V2) {
        GPH_graph.removeSeries(LineH1);
        GPH_graph.removeSeries(LineH2);
        GPH_graph.removeSeries(LineV1);
        GPH_graph.removeSeries(LineV2);
        Float RParamR = 0f;
        if (int_Graph_Zoom_Mode == 1) {
            RParamR = -SC_GH;
        }

        DataPoint[] DP_TempV1 = new DataPoint[]{
                new DataPoint(H1, SC_GH + MoveVer_GH),
                new DataPoint(H1, 0 + RParamR + MoveVer_GH),
        };
        LineH1 = new LineGraphSeries<>(DP_TempV1);
        LineH1.setColor(getResources().getColor(R.color.green));
        GPH_graph.addSeries(LineH1);

        DataPoint[] DP_TempV2 = new DataPoint[]{
                new DataPoint(H2, SC_GH + MoveVer_GH),
                new DataPoint(H2, 0 + RParamR + MoveVer_GH),
        };
        LineH2 = new LineGraphSeries<>(DP_TempV2);
        LineH2.setColor(getResources().getColor(R.color.white));
        GPH_graph.addSeries(LineH2);

        DataPoint[] DP_TempV3 = new DataPoint[]{
                new DataPoint(0 + RParamR + MoveHor_GH, V1),
                new DataPoint(SC_GH + MoveHor_GH, V1),
        };
        LineV1 = new LineGraphSeries<>(DP_TempV3);
        LineV1.setColor(getResources().getColor(R.color.yellow));
        GPH_graph.addSeries(LineV1);

        DataPoint[] DP_TempV4 = new DataPoint[]{
                new DataPoint(0 + RParamR + MoveHor_GH, V2),
                new DataPoint(SC_GH + MoveHor_GH, V2),
        };
        LineV2 = new LineGraphSeries<>(DP_TempV4);
        LineV2.setColor(getResources().getColor(R.color.blue));
        GPH_graph.addSeries(LineV2);
    }

    /**
     * Unchecking Cursor hides the bars and removes the lines. Because PlotGH checks the same box,
     * the lines also stay off through later replots.
     */
    private OnClickListener listener_CKB = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.CKB_Cursor) {
                if (((CheckBox) v).isChecked()) {
                    LIN_Cursor.setVisibility(VISIBLE);
                    H1H2V1V2(FLOAT_H1, FLOAT_H2, FLOAT_V1, FLOAT_V2);
                } else {
                    LIN_Cursor.setVisibility(GONE);
                    GPH_graph.removeSeries(LineH1);
                    GPH_graph.removeSeries(LineH2);
                    GPH_graph.removeSeries(LineV1);
                    GPH_graph.removeSeries(LineV2);
                }
            } else if (v.getId() == R.id.CKB_Command) {
                if (((CheckBox) v).isChecked()) {
                    LIN_Command.setVisibility(VISIBLE);
                } else {
                    LIN_Command.setVisibility(GONE);
                }
            } else if (v.getId() == R.id.CKB_ZoomControl) {
                if (((CheckBox) v).isChecked()) {
                    LIN_ZoomControl.setVisibility(VISIBLE);
                } else {
                    LIN_ZoomControl.setVisibility(GONE);
                }
            }
        }
    };

    /**
     * Sets section visibility directly without changing the check boxes' checked state. PlotGH
     * draws cursor lines from CKB_Cursor, not from this visibility.
     */
    public void SetSection(boolean Cursor, boolean ZoomControl, boolean Command, boolean CheckBox) {
        if (Cursor) {
            LIN_Cursor.setVisibility(VISIBLE);
        } else {
            LIN_Cursor.setVisibility(GONE);
        }
        if (ZoomControl) {
            LIN_ZoomControl.setVisibility(VISIBLE);
        } else {
            LIN_ZoomControl.setVisibility(GONE);
        }
        if (Command) {
            LIN_Command.setVisibility(VISIBLE);
        } else {
            LIN_Command.setVisibility(GONE);
        }
        if (CheckBox) {
            LIN_CheckBox.setVisibility(VISIBLE);
        } else {
            LIN_CheckBox.setVisibility(GONE);
        }
    }
}
