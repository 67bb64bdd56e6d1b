/*
 * Runs a single-screen workspace where formula boxes, ten value adjusters and a graph sit in three
 * collapsible panels, and wraps it with settings, file sets, billing, ads and store links.
 * onCreate reads the persisted Theme, Language, Comment and Help values once per process into
 * static fields, chooses a localized string style, then builds the panels in SetParam and checks
 * past purchases. A set of formulas and adjuster states travels to and from the ItemList activity
 * as a DOM Element held by the EmManager singleton: SaveFileSet builds it, and onActivityResult
 * request 2 reads it back. The fab menu needs the purchase; otherwise the fab starts the purchase
 * flow. Open and save may first show a loaded interstitial, whose close handler resumes the action
 * recorded in ADS.
 */
package com.GarbeVan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.CaltaVia.EmManager;
import com.CaltaVia.FileClass;
import com.CaltaVia.Functions;
import com.CaltaVia.ItemList;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

/**
 * The activity also serves as the navigation drawer's item listener. The panels, billing client
 * and ads are all created or wired from onCreate.
 */
public class Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Loaded by PrepareAD and shown from the context menu before opening or saving a set. Its
     * close callback loads the next ad and resumes the pending action.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Banner ad found and loaded in SetParam each time the activity is created.
     */
    AdView AdView1;

    /**
     * Pending action for when the interstitial closes: 1 calls OpenFileSet, 2 calls SaveFileSet,
     * and any other value does nothing. It is written by the delayed runnable right after show(),
     * before the user can close the ad.
     */
    int ADS = 0;

    /**
     * Static, so it survives recreate(): the settings file is read only on the first onCreate in
     * the process, and later creations keep the in-memory values that menus changed.
     */
    static int Starting = 1;
    /**
     * Static settings persisted in the settings file: Theme 0 to 5 selects the checked theme item,
     * Language 0 or 1 selects the English or Farsi string style, and Comment 0 makes the exit
     * dialog ask for a rating. Help becomes 1 after the first run. Theme starts at 2 and the rest
     * at 0, matching the defaults ReadSetting writes.
     */
    static int Theme = 2, Language, Comment, Help;
    /**
     * Store switch: true routes store links through CF.SetIntentForGooglePlay and hides all six
     * optional drawer items; false uses the alternative store app's URIs and package and keeps
     * three of those items.
     */
    boolean Bol_GooglePlay = true;

    private View.OnClickListener ONClickListener;
    private View.OnFocusChangeListener OnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * Collapsible title panels that host the inflated adjustment, graph and formula layouts.
     * BTN_MinMax shows and hides all three together.
     */
    TitleClickView TC_Adjustment, TC_Graph, TC_Formula;
    /**
     * Static references replaced on every SetParam call, so they point at the panels of the latest
     * created activity.
     */
    static SubProgramAdjustment subProgramAdjustment;
    static SubProgramGraph subProgramGraph;
    static SubProgramFormula subProgramFormula;

    Button BTN_MinMax, BTN_Example, BTN_NewForm;

    LinearLayout LIN_Title, LIN_Adjustment, LIN_Graph, LIN_Formula;
    ScrollView SC_Main;

    /**
     * True while the three panels are expanded. BTN_MinMax flips it, and callers set it to false
     * first to force an expand.
     */
    boolean bol_BTN_MinMax = false;
    boolean bol_HideShowTitle = true;
    boolean bol_HideShowFloatMenu = true;

    /**
     * The program folder has the same name as the project and lives under the app's private files
     * directory (see STR_PathDir).
     */
    String STR_ProjectName = "GarbeVan", STR_ProgramFolder = STR_ProjectName;
    /**
     * File name handed to ItemList for opening and saving sets, with the matching ".fsc" file type
     * extra.
     */
    String STR_FileSetName = STR_ProjectName + ".fsc";
    String STR_SettingFile = STR_ProjectName + "_Setting.fsc";
    /**
     * Filled in onCreate before ReadSetting runs; every settings path is built as STR_PathDir +
     * "/" + STR_SettingFile.
     */
    String STR_PathDir = "";

    TextView TV_PathFile;

    DrawerLayout drawer;
    /**
     * Localized string attributes from the style chosen by Language in onCreate. Exit reads its
     * dialog texts from it, so Language must be 0 or 1 for it to be set.
     */
    TypedArray TA;
    Context context = this;
    /**
     * Activity used for toasts and launchBillingFlow in SetBilling. It starts as this and can be
     * swapped with SetAct.
     */
    Activity Act = this;
    String ExitTitle = "", ExitYes = "", ExitNo = "";
    FloatingActionButton fab, fab1, fab2;
    MenuItem MNU_English, MNU_Farsi;
    MenuItem Menu_Learning, Menu_Channel, Menu_Course, Menu_Example, Menu_QuickHelp, Menu_About;

    /**
     * These helpers are created again in onCreate, and there PAG and CF are given this activity.
     */
    CommonFunction CF = new CommonFunction();
    PhasorAndGraph PAG = new PhasorAndGraph();
    FileClass FC = new FileClass();
    Functions Func = new Functions();

    /**
     * Set to 1 by Empty (new form) and back to 0 when a set is opened.
     */
    int INT_Error = 0;
    /**
     * At most three decimals, with US symbols so the separator is a dot whatever the locale. For
     * example, 2.34567 formats as "2.346" and 2.5 as "2.5".
     */
    DecimalFormat DF = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));

    /**
     * Replaces the activity that SetBilling uses to show toasts and to launch the purchase flow.
     */
    public void SetAct(Activity act) {
        this.Act = act;
    }

    public BillingClient billingClient;

    /**
     * Starts a purchase of the single "full_access" in-app product. It builds a new client,
     * replacing the field, connects, queries the product details and launches the flow for the
     * first result. launchBillingFlow only reports whether the flow could start; the purchase
     * outcome arrives later in purchasesUpdatedListener, which acknowledges through the newest
     * client. It is called from the fab and the Buy drawer item only while bol_Purchase is false.
     */
    public void SetBilling() {
        billingClient = BillingClient.newBuilder(Act).setListener(purchasesUpdatedListener).enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful connection goes on to query the product. Any other setup
                // result just shows the "not connected" toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(Act, "The app is connected to Google Play", Toast.LENGTH_SHORT).show();

                    List<String> skuList = new ArrayList<>();
                    skuList.add("full_access");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // A null or empty detail list, such as an unknown product id,
                                    // shows "There is no item" and launches nothing.
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        BillingResult responseCode = billingClient.launchBillingFlow(Act, flowParams);

                                        // Maps the launch result to a toast. SERVICE_UNAVAILABLE,
                                        // ERROR, USER_CANCELED, OK and other codes show nothing.
                                        switch (responseCode.getResponseCode()) {
                                            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                                                Toast.makeText(Act, "SERVICE_TIMEOUT", Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                                                Toast.makeText(Act, "FEATURE_NOT_SUPPORTED", Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                                                Toast.makeText(Act, "SERVICE_DISCONNECTED", Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                                                break;
                                            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                                                Toast.makeText(Act, "BILLING_UNAVAILABLE", Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                                                Toast.makeText(Act, "ITEM_UNAVAILABLE", Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                                                Toast.makeText(Act, "DEVELOPER_ERROR", Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.ERROR:
                                                break;
                                            case BillingClient.BillingResponseCode.USER_CANCELED:
                                                break;
                                            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                                                Toast.makeText(Act, "ITEM_ALREADY_OWNED", Toast.LENGTH_SHORT).show();
                                                break;
                                            default:
                                                break;
                                        }

                                    } else {
                                        Toast.makeText(Act, "There is no item", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                } else {
                    Toast.makeText(Act, "The app is not connected to Google Play", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is only reported. Nothing reconnects until SetBilling or
                // SetupBillingClient runs again.
                Toast.makeText(Act, "Disconnected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

            int Error = billingResult.getResponseCode();
        }
    };

    /**
     * Receives purchase results for both clients. Only an OK code with a non-null list reaches
     * HandleItemAlreadyPurchase; cancels and errors leave bol_Purchase as it is.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                HandleItemAlreadyPurchase(purchases);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            } else {
                int RC = billingResult.getResponseCode();
            }
        }
    };
    public ConsumeResponseListener consumeResponseListener;

    /**
     * Static unlock flag for the fab menu. Only HandleItemAlreadyPurchase writes it, and only to
     * true, so once set it stays true for the process.
     */
    public static boolean bol_Purchase = false;

    /**
     * Restores the unlock state on each onCreate. After a successful connection it reads the
     * purchases the billing client already knows of for in-app products and passes them to
     * HandleItemAlreadyPurchase, which also acknowledges any purchase still unacknowledged.
     */
    private void SetupBillingClient() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(purchasesUpdatedListener).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(getBaseContext(), "The app is connected to Google Play", Toast.LENGTH_SHORT).show();
                    // queryPurchases answers synchronously here inside the setup callback. A null
                    // list is handled by the null check in HandleItemAlreadyPurchase.
                    Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchases = queryPurchases.getPurchasesList();
                    HandleItemAlreadyPurchase(purchases);
                } else {
                    Toast.makeText(getBaseContext(), "The app is not connected to Google Play", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(getBaseContext(), "Disconnected", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Scans the purchases for the "full_access" product. Its presence sets bol_Purchase whatever
     * its state, so a pending purchase also unlocks the menu. Only a PURCHASED, not yet
     * acknowledged entry is acknowledged, through the current billingClient. A null list returns
     * at once, and other products are ignored.
     */
    private void HandleItemAlreadyPurchase(List<Purchase> purchasesList) {
        if (purchasesList == null) {
            return;
        }
        for (Purchase purchase : purchasesList) {
            if (purchase.getSku().equals("full_access")) {
                bol_Purchase = true;

                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                    }
                }
            }
        }
    }

    /**
     * Order matters here: settings are read and Language picks the string style before
     * super.onCreate and setContentView. Views must exist before the fabs, drawer, ads and panels
     * are wired, and SetParam must run before the first BTN_MinMax call it makes. After a language
     * or theme change, recreate() runs this again with the static values and without re-reading
     * the file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        FC = new FileClass();
        PAG = new PhasorAndGraph();
        CF = new CommonFunction();
        Func = new Functions();
        PAG.setMainActivity(this);
        CF.setMainActivity(this);

        // Forces the default locale and the resource configuration to English whatever the chosen
        // Language. The Farsi texts come from the style selected below, not from the locale.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // For example, a files directory of /data/app-files gives /data/app-files/GarbeVan.
        // ReadSetting creates this folder when the settings file is missing.
        STR_PathDir = getFilesDir().getAbsolutePath() + "/" + STR_ProgramFolder;

        if (Starting == 1) {
            ReadSetting();
            Starting = 0;
        }
        if (Language == 0) {
            // Language 0 takes the English string style and 1 the Farsi one.
            TA = obtainStyledAttributes(R.style.AppTheme_NoActionBar_A_En, R.styleable.Strings);
        } else if (Language == 1) {
            TA = obtainStyledAttributes(R.style.AppTheme_NoActionBar_A_Fa, R.styleable.Strings);
        }
        // Runs before super.onCreate and setContentView, so whatever it applies to the context is
        // in place before the layout is inflated.
        Func.SetLanguageAndTheme(context, Language, Theme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.total_layout);

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        // The check runs asynchronously. Only an available update that allows the IMMEDIATE type
        // starts the update flow, with request code 1, which onActivityResult does not handle.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {

                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, IMMEDIATE, Main.this, 1);
                } catch (IntentSender.SendIntentException e) {

                    e.printStackTrace();
                }
            }
        });

        // Reconnects billing on every creation so bol_Purchase reflects past purchases before the
        // fab is pressed.
        SetupBillingClient();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab = findViewById(R.id.fab);
        fab1 = findViewById(R.id.fab1);
        fab2 = findViewById(R.id.fab2);

        // fab2 stays hidden and its click handler is empty.
        fab2.setVisibility(View.GONE);

        // The fabs are shifted left of their layout position by multiples of 60 dp. If DPtoPX(60)
        // returns 120, fab1 sits at x = -120 and fab2 at x = -240.
        int DP60 = CF.DPtoPX(60);

        fab1.setX(-DP60);
        fab2.setX((-DP60) - DP60);

        MNU_English = findViewById(R.id.MNU_English);
        MNU_Farsi = findViewById(R.id.MNU_Farsi);

        // Lets v.showContextMenu() in the fab click open the menu built in onCreateContextMenu for
        // R.id.fab.
        registerForContextMenu(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the purchase a tap starts the purchase flow; with it the tap opens the
                // settings and file context menu.
                if (!bol_Purchase) {
                    SetBilling();
                } else {
                    v.showContextMenu();
                }
            }
        });
        // Opens this app's store page with request code 5. When starting it throws, only the
        // alternative store path shows a toast; the Google Play path stays silent.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!Bol_GooglePlay) {
                        Intent in1 = new Intent(Intent.ACTION_EDIT);
                        in1.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
                        in1.setPackage("com.farsitel.bazaar");
                        startActivityForResult(in1, 5);
                    } else {
                        CF.SetIntentForGooglePlay("market://details?id=", "http://play.google.com/store/apps/details?id=", context.getPackageName(), "com.android.vending", 5);
                    }
                } catch (Exception e) {
                    if (!Bol_GooglePlay) {
                        Toast.makeText(getBaseContext(), "Please install the Bazaar app", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home button to the drawer, and syncState draws the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu Drawermenu = navigationView.getMenu();

        Menu_Learning = Drawermenu.findItem(R.id.MNU_Drawer_Learning);
        Menu_Channel = Drawermenu.findItem(R.id.MNU_Drawer_Channel);
        Menu_Course = Drawermenu.findItem(R.id.MNU_Drawer_Courses);
        Menu_Example = Drawermenu.findItem(R.id.MNU_Drawer_Example);
        Menu_QuickHelp = Drawermenu.findItem(R.id.MNU_Drawer_QuickHelp);
        Menu_About = Drawermenu.findItem(R.id.MNU_Drawer_About);

        // The Google Play build hides all six optional items. The other build keeps Channel,
        // Courses and About visible.
        if (Bol_GooglePlay) {
            Menu_Learning.setVisible(false);
            Menu_Channel.setVisible(false);
            Menu_Course.setVisible(false);
            Menu_Example.setVisible(false);
            Menu_QuickHelp.setVisible(false);
            Menu_About.setVisible(false);
        } else {
            Menu_Learning.setVisible(false);
            Menu_Example.setVisible(false);
            Menu_QuickHelp.setVisible(false);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The first ad load starts before the listener is attached. The listener only matters when
        // an ad is later closed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        PrepareAD();

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                // Code to be executed when the interstitial ad is displayed.
            }

            @Override
            public void onAdLoaded() {
            }

            // Loads the next ad at once so the following open or save can show one, then continues
            // with the action stored in ADS.
            @Override
            public void onAdClosed() {
                PrepareAD();

                // Continue with the action that triggered the ad
                if (ADS == 1) {
                    OpenFileSet();
                } else if (ADS == 2) {
                    SaveFileSet();
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user has clicked on an ad.
            }
        });

        // SetParam builds the panels and expands them. Help 0 becomes 1 here and is written to the
        // settings file by SetSetting in onDestroy, marking that the first run has passed.
        SetParam();
        if (Help == 0) {
            Help = 1;
        }

        SetLayout();
        SetRunning();
    }

    /**
     * Builds the content: loads the banner and sizes a square area from the screen width. It fills
     * the three title panels with inflated layouts and creates the three sub-programs, wires the
     * buttons, marks all four graph series as shown, draws the starting formulas and curves, and
     * expands the panels.
     */
    void SetParam() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView1 = findViewById(R.id.AdView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView1.loadAd(adRequest);

        // The side of the square is the screen width minus 35 dp. With a 1080 px width and
        // DPtoPX(35) returning 92, each sub-program gets 988 × 988 px.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int Width = displayMetrics.widthPixels;
        final LinearLayout.LayoutParams re2 = new LinearLayout.LayoutParams(Width - CF.DPtoPX(35), Width - CF.DPtoPX(35));

        SC_Main = findViewById(R.id.SC_Main);
        // The scroll view takes focus before its children, and each touch requests focus for it.
        // Touching outside an edit box therefore moves focus away from it, and returning false
        // still lets the scroll handle the touch.
        SC_Main.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        SC_Main.setFocusable(true);
        SC_Main.setFocusableInTouchMode(true);
        SC_Main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        // Each panel starts collapsed with the title image off and gets its inflated layout as
        // content. The three panels are set up the same way, differing only in title and layout.
        TC_Graph = findViewById(R.id.TC_Graph);
        TC_Graph.setTextTitle("Graph");
        TC_Graph.setColors(Color.BLACK, Color.WHITE, 255);
        TC_Graph.setVisible(false);
        TC_Graph.setTitleImage(false);
        LayoutInflater inflaterGraph = LayoutInflater.from(context);
        View view2 = inflaterGraph.inflate(R.layout.sub_program_graph, null);
        TC_Graph.setContent(view2);

        TC_Adjustment = findViewById(R.id.TC_Adjustment);
        TC_Adjustment.setTextTitle("Variable Adjustment");
        TC_Adjustment.setColors(Color.BLACK, Color.WHITE, 255);
        TC_Adjustment.setVisible(false);
        TC_Adjustment.setTitleImage(false);
        LayoutInflater inflaterAdjustment = LayoutInflater.from(context);
        View view3 = inflaterAdjustment.inflate(R.layout.sub_program_adjustment, null);
        TC_Adjustment.setContent(view3);

        TC_Formula = findViewById(R.id.TC_Formula);
        TC_Formula.setTextTitle("Formulas");
        TC_Formula.setColors(Color.BLACK, Color.WHITE, 255);
        TC_Formula.setVisible(false);
        TC_Formula.setTitleImage(false);
        LayoutInflater inflaterFormula = LayoutInflater.from(context);
        View view4 = inflaterFormula.inflate(R.layout.sub_program_formula, null);
        TC_Formula.setContent(view4);

        // For each sub-program, SetLayoutParam comes before init, so the square size is known when
        // init runs with this activity.
        subProgramGraph = new SubProgramGraph();
        subProgramGraph.SetLayoutParam(re2);
        subProgramGraph.init(this);

        subProgramAdjustment = new SubProgramAdjustment();
        subProgramAdjustment.SetLayoutParam(re2);
        subProgramAdjustment.init(this);

        subProgramFormula = new SubProgramFormula();
        subProgramFormula.SetLayoutParam(re2);
        subProgramFormula.init(this);

        LIN_Graph = findViewById(R.id.LIN_Graph);
        // mutate() gives this view its own drawable, so setting alpha 100 of 255 here does not
        // change other views that share the same background resource.
        LIN_Graph.getBackground().mutate().setAlpha(100);

        LIN_Adjustment = findViewById(R.id.LIN_Adjustment);
        LIN_Adjustment.getBackground().mutate().setAlpha(100);

        LIN_Formula = findViewById(R.id.LIN_Formula);
        LIN_Formula.getBackground().mutate().setAlpha(100);

        // One listener serves all three title buttons, choosing the action by view id.
        ONClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.BTN_MinMax) {
                    BTN_MinMax();
                } else if (v.getId() == R.id.BTN_Example) {
                    v.showContextMenu();
                    Example1();
                    TV_PathFile.setText("Example");
                    SetRunning();
                    bol_BTN_MinMax = false;

                    BTN_MinMax();
                } else if (v.getId() == R.id.BTN_NewForm) {

                    Empty();
                    TV_PathFile.setText("");
                    bol_BTN_MinMax = false;
                    BTN_MinMax();
                }
            }
        };

        TV_PathFile = findViewById(R.id.TV_PathFile);

        BTN_MinMax = findViewById(R.id.BTN_MinMax);
        BTN_MinMax.setOnClickListener(ONClickListener);

        BTN_Example = findViewById(R.id.BTN_Example);
        BTN_Example.setOnClickListener(ONClickListener);
        registerForContextMenu(BTN_Example);

        BTN_NewForm = findViewById(R.id.BTN_NewForm);
        BTN_NewForm.setOnClickListener(ONClickListener);

        LIN_Title = findViewById(R.id.LIN_Title);

        // All four series are marked with Error 0 before the first drawing, which lets SetCurves
        // show them. Empty later sets them to 1.
        subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[0].Error = 0;
        subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[1].Error = 0;
        subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[2].Error = 0;
        subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[3].Error = 0;

        // Formulas are set before curves, the same order used after opening a set and after each
        // example.
        subProgramAdjustment.SetFormula();
        subProgramAdjustment.SetCurves();

        // bol_BTN_MinMax is still false here, so this first call expands the panels and labels the
        // button "Min".
        BTN_MinMax();
    }

    /**
     * Handles returns from other activities. Request 4 is the rating store page from Exit, 5 is a
     * save or a store page, and 2 is ItemList opening a set. The keyboard is hidden first in every
     * case.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        CF.HideKey();

        // Returning from the rating page either way sets Comment to 1 and closes the app.
        // onDestroy writes that value, so the next exit asks a plain question instead of asking
        // for a rating.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                Comment = 1;
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                Comment = 1;
                finish();
            }
        }
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                // After a successful save, ItemList leaves an element in EmManager from which
                // CF.GetPathName builds the label text.
                Element em = EmManager.getInstance().getEm();
                TV_PathFile.setText(CF.GetPathName(em));
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The element left by ItemList is a container whose first child must be the saved
                // "Settings" element; the cast fails if it is not. The container is used for the
                // path label.
                Element em = EmManager.getInstance().getEm();
                em = (Element) em.getFirstChild();
                Node n = em.getParentNode();
                TV_PathFile.setText(CF.GetPathName(n));

                // Attribute names mirror those written by SaveFileSet. A name missing from the
                // element yields an empty string under DOM rules, so that box is cleared.
                subProgramFormula.FB_FX.ET_FX.setText(em.getAttribute("FB_FX_ET_FX"));
                subProgramFormula.FB_GX.ET_FX.setText(em.getAttribute("FB_GX_ET_FX"));
                subProgramFormula.FB_HX.ET_FX.setText(em.getAttribute("FB_HX_ET_FX"));
                subProgramFormula.FB_IX.ET_FX.setText(em.getAttribute("FB_IX_ET_FX"));

                subProgramAdjustment.COH1.ET_MaxValue.setText(em.getAttribute("COH1_ET_MaxValue"));
                subProgramAdjustment.COH1.ET_MinValue.setText(em.getAttribute("COH1_ET_MinValue"));
                subProgramAdjustment.COH1.ET_Value.setText(em.getAttribute("COH1_ET_Value"));
                subProgramAdjustment.COH1.ET_FineValue.setText(em.getAttribute("COH1_ET_FineValue"));
                // Only the exact text "true" checks the box; any other value, including a missing
                // one, unchecks it. SaveFileSet writes only "true" or "false".
                if (em.getAttribute("COH1_CKB").equals("true")) {
                    subProgramAdjustment.COH1.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH1.CKB_InDegrees.setChecked(false);
                }

                subProgramAdjustment.COH2.ET_MaxValue.setText(em.getAttribute("COH2_ET_MaxValue"));
                subProgramAdjustment.COH2.ET_MinValue.setText(em.getAttribute("COH2_ET_MinValue"));
                subProgramAdjustment.COH2.ET_Value.setText(em.getAttribute("COH2_ET_Value"));
                subProgramAdjustment.COH2.ET_FineValue.setText(em.getAttribute("COH2_ET_FineValue"));
                if (em.getAttribute("COH2_CKB").equals("true")) {
                    subProgramAdjustment.COH2.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH2.CKB_InDegrees.setChecked(false);
                }

                subProgramAdjustment.COH3.ET_MaxValue.setText(em.getAttribute("COH3_ET_MaxValue"));
                subProgramAdjustment.COH3.ET_MinValue.setText(em.getAttribute("COH3_ET_MinValue"));
                subProgramAdjustment.COH3.ET_Value.setText(em.getAttribute("COH3_ET_Value"));
                subProgramAdjustment.COH3.ET_FineValue.setText(em.getAttribute("COH3_ET_FineValue"));
                if (em.getAttribute("COH3_CKB").equals("true")) {
                    subProgramAdjustment.COH3.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH3.CKB_InDegrees.setChecked(false);
                }

                subProgramAdjustment.COH4.ET_MaxValue.setText(em.getAttribute("COH4_ET_MaxValue"));
                subProgramAdjustment.COH4.ET_MinValue.setText(em.getAttribute("COH4_ET_MinValue"));
                subProgramAdjustment.COH4.ET_Value.setText(em.getAttribute("COH4_ET_Value"));
                subProgramAdjustment.COH4.ET_FineValue.setText(em.getAttribute("COH4_ET_FineValue"));
                if (em.getAttribute("COH4_CKB").equals("true")) {
                    subProgramAdjustment.COH4.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH4.CKB_InDegrees.setChecked(false);
                }

                subProgramAdjustment.COH5.ET_MaxValue.setText(em.getAttribute("COH5_ET_MaxValue"));
                subProgramAdjustment.COH5.ET_MinValue.setText(em.getAttribute("COH5_ET_MinValue"));
                subProgramAdjustment.COH5.ET_Value.setText(em.getAttribute("COH5_ET_Value"));
                subProgramAdjustment.COH5.ET_FineValue.setText(em.getAttribute("COH5_ET_FineValue"));
                if (em.getAttribute("COH5_CKB").equals("true")) {
                    subProgramAdjustment.COH5.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH5.CKB_InDegrees.setChecked(false);
                }

                subProgramAdjustment.COH6.ET_MaxValue.setText(em.getAttribute("COH6_ET_MaxValue"));
                subProgramAdjustment.COH6.ET_MinValue.setText(em.getAttribute("COH6_ET_MinValue"));
                subProgramAdjustment.COH6.ET_Value.setText(em.getAttribute("COH6_ET_Value"));
                subProgramAdjustment.COH6.ET_FineValue.setText(em.getAttribute("COH6_ET_FineValue"));
                if (em.getAttribute("COH6_CKB").equals("true")) {
                    subProgramAdjustment.COH6.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH6.CKB_InDegrees.setChecked(false);
                }

                subProgramAdjustment.COH7.ET_MaxValue.setText(em.getAttribute("COH7_ET_MaxValue"));
                subProgramAdjustment.COH7.ET_MinValue.setText(em.getAttribute("COH7_ET_MinValue"));
                subProgramAdjustment.COH7.ET_Value.setText(em.getAttribute("COH7_ET_Value"));
                subProgramAdjustment.COH7.ET_FineValue.setText(em.getAttribute("COH7_ET_FineValue"));
                if (em.getAttribute("COH7_CKB").equals("true")) {
                    subProgramAdjustment.COH7.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH7.CKB_InDegrees.setChecked(false);
                }

                subProgramAdjustment.COH8.ET_MaxValue.setText(em.getAttribute("COH8_ET_MaxValue"));
                subProgramAdjustment.COH8.ET_MinValue.setText(em.getAttribute("COH8_ET_MinValue"));
                subProgramAdjustment.COH8.ET_Value.setText(em.getAttribute("COH8_ET_Value"));
                subProgramAdjustment.COH8.ET_FineValue.setText(em.getAttribute("COH8_ET_FineValue"));
                if (em.getAttribute("COH8_CKB").equals("true")) {
                    subProgramAdjustment.COH8.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH8.CKB_InDegrees.setChecked(false);
                }

                subProgramAdjustment.COH9.ET_MaxValue.setText(em.getAttribute("COH9_ET_MaxValue"));
                subProgramAdjustment.COH9.ET_MinValue.setText(em.getAttribute("COH9_ET_MinValue"));
                subProgramAdjustment.COH9.ET_Value.setText(em.getAttribute("COH9_ET_Value"));
                subProgramAdjustment.COH9.ET_FineValue.setText(em.getAttribute("COH9_ET_FineValue"));
                if (em.getAttribute("COH9_CKB").equals("true")) {
                    subProgramAdjustment.COH9.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH9.CKB_InDegrees.setChecked(false);
                }

                subProgramAdjustment.COH10.ET_MaxValue.setText(em.getAttribute("COH10_ET_MaxValue"));
                subProgramAdjustment.COH10.ET_MinValue.setText(em.getAttribute("COH10_ET_MinValue"));
                subProgramAdjustment.COH10.ET_Value.setText(em.getAttribute("COH10_ET_Value"));
                subProgramAdjustment.COH10.ET_FineValue.setText(em.getAttribute("COH10_ET_FineValue"));
                if (em.getAttribute("COH10_CKB").equals("true")) {
                    subProgramAdjustment.COH10.CKB_InDegrees.setChecked(true);
                } else {
                    subProgramAdjustment.COH10.CKB_InDegrees.setChecked(false);
                }

                // The boxes hold the restored texts; setValues moves each bar to them and hands the value on.
                for (ChangeOnlineValueHor COH : new ChangeOnlineValueHor[]{subProgramAdjustment.COH1, subProgramAdjustment.COH2,
                        subProgramAdjustment.COH3, subProgramAdjustment.COH4, subProgramAdjustment.COH5, subProgramAdjustment.COH6,
                        subProgramAdjustment.COH7, subProgramAdjustment.COH8, subProgramAdjustment.COH9, subProgramAdjustment.COH10}) {
                    // bol_Click is set before setValues, the same way the example items prepare
                    // each adjuster.
                    COH.bol_Click = true;
                    COH.setValues(COH.ET_MaxValue.getText().toString(), COH.ET_MinValue.getText().toString(),
                            COH.ET_Value.getText().toString(), COH.ET_FineValue.getText().toString(), COH.CKB_InDegrees.isChecked());
                }
                // Clears the new-form marker that Empty sets, since a complete set is now loaded.
                INT_Error = 0;
                // The curves that New form hid (Error 1, as Empty sets) show again with the opened set.
                for (GraphViewBox.PublicSeriesAvailableLogLog Series : subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1) {
                    Series.Error = 0;
                }
                // Recomputes the formulas and redraws the curves with the restored adjuster
                // values.
                subProgramAdjustment.SetFormula();
                subProgramAdjustment.SetCurves();
            }
        }
    }

    /**
     * Loads the four static settings. With no file, it creates the folder and writes a "Main"
     * root, then a "Setting" child with Theme 2, Language 0, Comment 0 and Help 0, leaving the
     * static values untouched. With a file, it parses the four attributes of /Main/Setting, and a
     * null element keeps the current values. Any exception, such as an unparsable number, shows a
     * toast, deletes the file and calls itself again to rebuild the defaults.
     */
    void ReadSetting() {

        try {

            File Dir = new File(STR_PathDir);

            File file = new File(STR_PathDir + "/" + STR_SettingFile);
            if (!file.exists()) {

                if (!Dir.exists()) {
                    Dir.mkdirs();
                }

                List<String> array = new ArrayList<String>();
                List<String> Data = new ArrayList<String>();
                array.clear();
                Data.clear();

                array.add("Name");
                Data.add("Body");
                array.add("Type");
                Data.add("...");
                // The root must be written first: the second call adds "Setting" under the "/Main"
                // path that this call creates. Each list holds attribute names in the same order
                // as their values.
                FC.SetDataFile(STR_PathDir + "/" + STR_SettingFile, "", "", "", "Main", array, Data);
                array.clear();
                Data.clear();

                array.add("Name");
                Data.add("Setting");
                array.add("Type");
                Data.add(".Set");
                array.add("Theme");
                Data.add("2");
                array.add("Language");
                Data.add("0");
                array.add("Comment");
                Data.add("0");
                array.add("Help");
                Data.add("0");
                FC.SetDataFile(STR_PathDir + "/" + STR_SettingFile, "/Main", "", "", "Setting", array, Data);

            } else {

                Element em = FC.ReadDataFile(STR_PathDir + "/" + STR_SettingFile, "/Main/Setting", "", "");
                if (em != null) {
                    // Integer.parseInt throws on a missing or non-numeric attribute, which sends
                    // control to the catch below and resets the file to defaults.
                    Theme = Integer.parseInt(em.getAttribute("Theme"));
                    Language = Integer.parseInt(em.getAttribute("Language"));
                    Comment = Integer.parseInt(em.getAttribute("Comment"));
                    Help = Integer.parseInt(em.getAttribute("Help"));
                }
            }
        } catch (Exception e) {

            Toast.makeText(getBaseContext(), "There is an error .", Toast.LENGTH_SHORT).show();
            File file = new File(STR_PathDir + "/" + STR_SettingFile);
            file.delete();
            ReadSetting();
        }
    }

    /**
     * Writes the four static values into /Main/Setting, but only when the file exists; otherwise
     * nothing is saved. onDestroy calls it, so every recreate and every exit persists the current
     * values.
     */
    void SetSetting() {

        File file = new File(STR_PathDir + "/" + STR_SettingFile);
        if (file.exists()) {
            List<String> array = new ArrayList<String>();
            List<String> Data = new ArrayList<String>();
            array.clear();
            Data.clear();

            array.add("Theme");
            Data.add(String.valueOf(Theme));
            array.add("Language");
            Data.add(String.valueOf(Language));
            array.add("Comment");
            Data.add(String.valueOf(Comment));
            array.add("Help");
            Data.add(String.valueOf(Help));
            FC.EditDataFile(STR_PathDir + "/" + STR_SettingFile, "/Main/Setting", "", "", array, Data);
        }
    }

    /**
     * Starts ItemList in "Open" mode on the program folder and set file. Its result comes back in
     * onActivityResult with request code 2, where the chosen set is read from EmManager.
     */
    void OpenFileSet() {
        Intent in1 = new Intent(Main.this, ItemList.class);
        in1.putExtra("Folder", STR_ProgramFolder);
        in1.putExtra("FileName", STR_FileSetName);
        in1.putExtra("Type", "Open");
        in1.putExtra("FileType", ".fsc");
        in1.putExtra("Theme", String.valueOf(Theme));
        in1.putExtra("Language", String.valueOf(Language));
        in1.putExtra("ProgramName", "File");
        startActivityForResult(in1, 2);
    }

    /**
     * Packs the four formula texts and each adjuster's max, min, value, fine value and degrees
     * flag into one "Settings" element. It stores the element in EmManager and starts ItemList in
     * "Save" mode with request code 5. The attribute names must match those read in
     * onActivityResult.
     */
    void SaveFileSet() {

        EmManager emgr = EmManager.getInstance();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            db = null;
        }

        Document doc = null;
        try {
            // The parsed "<data></data>" document serves only as a factory for the new element;
            // the element is never appended to it.
            doc = db.parse(new InputSource(new StringReader("<data></data>")));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Element em = doc.createElement("Settings");

        em.setAttribute("FB_FX_ET_FX", subProgramFormula.FB_FX.ET_FX.getText().toString());
        em.setAttribute("FB_GX_ET_FX", subProgramFormula.FB_GX.ET_FX.getText().toString());
        em.setAttribute("FB_HX_ET_FX", subProgramFormula.FB_HX.ET_FX.getText().toString());
        em.setAttribute("FB_IX_ET_FX", subProgramFormula.FB_IX.ET_FX.getText().toString());

        em.setAttribute("COH1_ET_MaxValue", subProgramAdjustment.COH1.ET_MaxValue.getText().toString());
        em.setAttribute("COH1_ET_MinValue", subProgramAdjustment.COH1.ET_MinValue.getText().toString());
        em.setAttribute("COH1_ET_Value", subProgramAdjustment.COH1.ET_Value.getText().toString());
        em.setAttribute("COH1_ET_FineValue", subProgramAdjustment.COH1.ET_FineValue.getText().toString());
        // The check box is stored as the text "true" or "false", the form the open path compares
        // against.
        em.setAttribute("COH1_CKB", subProgramAdjustment.COH1.CKB_InDegrees.isChecked() ? "true" : "false");

        em.setAttribute("COH2_ET_MaxValue", subProgramAdjustment.COH2.ET_MaxValue.getText().toString());
        em.setAttribute("COH2_ET_MinValue", subProgramAdjustment.COH2.ET_MinValue.getText().toString());
        em.setAttribute("COH2_ET_Value", subProgramAdjustment.COH2.ET_Value.getText().toString());
        em.setAttribute("COH2_ET_FineValue", subProgramAdjustment.COH2.ET_FineValue.getText().toString());
        em.setAttribute("COH2_CKB", subProgramAdjustment.COH2.CKB_InDegrees.isChecked() ? "true" : "false");

        em.setAttribute("COH3_ET_MaxValue", subProgramAdjustment.COH3.ET_MaxValue.getText().toString());
        em.setAttribute("COH3_ET_MinValue", subProgramAdjustment.COH3.ET_MinValue.getText().toString());
        em.setAttribute("COH3_ET_Value", subProgramAdjustment.COH3.ET_Value.getText().toString());
        em.setAttribute("COH3_ET_FineValue", subProgramAdjustment.COH3.ET_FineValue.getText().toString());
        em.setAttribute("COH3_CKB", subProgramAdjustment.COH3.CKB_InDegrees.isChecked() ? "true" : "false");

        em.setAttribute("COH4_ET_MaxValue", subProgramAdjustment.COH4.ET_MaxValue.getText().toString());
        em.setAttribute("COH4_ET_MinValue", subProgramAdjustment.COH4.ET_MinValue.getText().toString());
        em.setAttribute("COH4_ET_Value", subProgramAdjustment.COH4.ET_Value.getText().toString());
        em.setAttribute("COH4_ET_FineValue", subProgramAdjustment.COH4.ET_FineValue.getText().toString());
        em.setAttribute("COH4_CKB", subProgramAdjustment.COH4.CKB_InDegrees.isChecked() ? "true" : "false");

        em.setAttribute("COH5_ET_MaxValue", subProgramAdjustment.COH5.ET_MaxValue.getText().toString());
        em.setAttribute("COH5_ET_MinValue", subProgramAdjustment.COH5.ET_MinValue.getText().toString());
        em.setAttribute("COH5_ET_Value", subProgramAdjustment.COH5.ET_Value.getText().toString());
        em.setAttribute("COH5_ET_FineValue", subProgramAdjustment.COH5.ET_FineValue.getText().toString());
        em.setAttribute("COH5_CKB", subProgramAdjustment.COH5.CKB_InDegrees.isChecked() ? "true" : "false");

        em.setAttribute("COH6_ET_MaxValue", subProgramAdjustment.COH6.ET_MaxValue.getText().toString());
        em.setAttribute("COH6_ET_MinValue", subProgramAdjustment.COH6.ET_MinValue.getText().toString());
        em.setAttribute("COH6_ET_Value", subProgramAdjustment.COH6.ET_Value.getText().toString());
        em.setAttribute("COH6_ET_FineValue", subProgramAdjustment.COH6.ET_FineValue.getText().toString());
        em.setAttribute("COH6_CKB", subProgramAdjustment.COH6.CKB_InDegrees.isChecked() ? "true" : "false");

        em.setAttribute("COH7_ET_MaxValue", subProgramAdjustment.COH7.ET_MaxValue.getText().toString());
        em.setAttribute("COH7_ET_MinValue", subProgramAdjustment.COH7.ET_MinValue.getText().toString());
        em.setAttribute("COH7_ET_Value", subProgramAdjustment.COH7.ET_Value.getText().toString());
        em.setAttribute("COH7_ET_FineValue", subProgramAdjustment.COH7.ET_FineValue.getText().toString());
        em.setAttribute("COH7_CKB", subProgramAdjustment.COH7.CKB_InDegrees.isChecked() ? "true" : "false");

        em.setAttribute("COH8_ET_MaxValue", subProgramAdjustment.COH8.ET_MaxValue.getText().toString());
        em.setAttribute("COH8_ET_MinValue", subProgramAdjustment.COH8.ET_MinValue.getText().toString());
        em.setAttribute("COH8_ET_Value", subProgramAdjustment.COH8.ET_Value.getText().toString());
        em.setAttribute("COH8_ET_FineValue", subProgramAdjustment.COH8.ET_FineValue.getText().toString());
        em.setAttribute("COH8_CKB", subProgramAdjustment.COH8.CKB_InDegrees.isChecked() ? "true" : "false");

        em.setAttribute("COH9_ET_MaxValue", subProgramAdjustment.COH9.ET_MaxValue.getText().toString());
        em.setAttribute("COH9_ET_MinValue", subProgramAdjustment.COH9.ET_MinValue.getText().toString());
        em.setAttribute("COH9_ET_Value", subProgramAdjustment.COH9.ET_Value.getText().toString());
        em.setAttribute("COH9_ET_FineValue", subProgramAdjustment.COH9.ET_FineValue.getText().toString());
        em.setAttribute("COH9_CKB", subProgramAdjustment.COH9.CKB_InDegrees.isChecked() ? "true" : "false");

        em.setAttribute("COH10_ET_MaxValue", subProgramAdjustment.COH10.ET_MaxValue.getText().toString());
        em.setAttribute("COH10_ET_MinValue", subProgramAdjustment.COH10.ET_MinValue.getText().toString());
        em.setAttribute("COH10_ET_Value", subProgramAdjustment.COH10.ET_Value.getText().toString());
        em.setAttribute("COH10_ET_FineValue", subProgramAdjustment.COH10.ET_FineValue.getText().toString());
        em.setAttribute("COH10_CKB", subProgramAdjustment.COH10.CKB_InDegrees.isChecked() ? "true" : "false");

        // The element must be in EmManager before ItemList starts, since the save screen takes its
        // content from there.
        emgr.setEm(em);
        Intent in1 = new Intent(Main.this, ItemList.class);
        in1.putExtra("Folder", STR_ProgramFolder);
        in1.putExtra("FileName", STR_FileSetName);
        in1.putExtra("Type", "Save");
        in1.putExtra("FileType", ".fsc");
        in1.putExtra("Theme", String.valueOf(Theme));
        in1.putExtra("Language", String.valueOf(Language));
        in1.putExtra("ProgramName", "File");
        startActivityForResult(in1, 5);
    }

    /**
     * Builds the exit dialog. With Comment 0 it asks for a rating: Yes opens the store page with
     * request 4, after which onActivityResult closes the app, and No closes the app at once.
     * Otherwise it asks a plain exit question: Yes closes, No dismisses. Texts come from TA, so
     * they follow the chosen language.
     */
    void Exit() {

        if (Comment == 0) {
            ExitTitle = TA.getString(R.styleable.Strings_STR_RateQuestion);
            ExitNo = TA.getString(R.styleable.Strings_STR_NoExit);
            ExitYes = TA.getString(R.styleable.Strings_STR_Yes);
        } else {
            ExitTitle = TA.getString(R.styleable.Strings_STR_ExitQuestion);
            ExitNo = TA.getString(R.styleable.Strings_STR_No);
            ExitYes = TA.getString(R.styleable.Strings_STR_Yes);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.STL_AlertDialog);

        alertDialogBuilder.setCancelable(true).setMessage(ExitTitle);
        alertDialogBuilder.setPositiveButton(ExitYes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                // If opening the store page throws, the app stays open; only the alternative store
                // path shows a toast.
                if (Comment == 0) {
                    try {
                        if (!Bol_GooglePlay) {
                            Intent in1 = new Intent(Intent.ACTION_EDIT);
                            in1.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
                            in1.setPackage("com.farsitel.bazaar");
                            startActivityForResult(in1, 4);
                        } else {
                            CF.SetIntentForGooglePlay("market://details?id=", "http://play.google.com/store/apps/details?id=", context.getPackageName(), "com.android.vending", 4);
                        }
                    } catch (Exception e) {
                        if (!Bol_GooglePlay) {
                            Toast.makeText(getBaseContext(), "Please install the Bazaar app", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    finish();
                }
            }
        });
        alertDialogBuilder.setNegativeButton(ExitNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (Comment == 0) {
                    Main.this.finish();
                } else {
                    dialog.cancel();
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * After confirmation it deletes the settings file, the set file and then the program folder,
     * which File.delete removes only if it is empty by then. ReadSetting then recreates the folder
     * and a default settings file, and the activity finishes. No cancels.
     */
    void ResetProgram() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.STL_AlertDialog);

        alertDialogBuilder.setCancelable(true).setMessage("Reset Program\nIf there is a problem in the program you can use this option to repair it . \nWarning : All your data in this program will be deleted .\nAre you sure ?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                File file = new File(STR_PathDir + "/" + STR_SettingFile);
                file.delete();
                file = new File(STR_PathDir + "/" + STR_FileSetName);
                file.delete();
                file = new File(STR_PathDir);
                file.delete();
                ReadSetting();
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Back closes an open drawer first; only with the drawer closed does it open the exit dialog.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Exit();
        }
    }

    /**
     * Persists the static settings on every destruction, including the recreate() that follows a
     * language or theme change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SetSetting();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.title_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Title menu: one item opens the drawer, and the other two toggle the title bar and the
        // two visible fabs. Each flag records the current visibility so the next tap reverses it.
        if (id == R.id.MNU_Title_MainMenu) {
            drawer.openDrawer(Gravity.LEFT);
            return true;
        } else if (id == R.id.MNU_Title_HideShowTitle) {
            if (!bol_HideShowTitle) {
                LIN_Title.setVisibility(View.VISIBLE);
                bol_HideShowTitle = true;
            } else if (bol_HideShowTitle) {
                LIN_Title.setVisibility(View.GONE);
                bol_HideShowTitle = false;
            }
            return true;
        } else if (id == R.id.MNU_Title_HideShowFloatMenu) {
            if (!bol_HideShowFloatMenu) {
                fab.setVisibility(View.VISIBLE);
                fab1.setVisibility(View.VISIBLE);
                bol_HideShowFloatMenu = true;
            } else if (bol_HideShowFloatMenu) {
                fab.setVisibility(View.GONE);
                fab1.setVisibility(View.GONE);
                bol_HideShowFloatMenu = false;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. An empty result array, as after a cancelled request,
        // counts as denied.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getBaseContext(), "permission was granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), "permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Handles drawer items. PDFs and store pages are picked by Bol_GooglePlay, Buy starts billing
     * only when not yet purchased, and the drawer is closed after every item, handled or not.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.MNU_Drawer_About) {
            if (!Bol_GooglePlay) {
                CF.LoadPDF("About.pdf");
            } else {
                CF.LoadPDF("About_eng.pdf");
            }
        } else if (id == R.id.MNU_Drawer_Others) {
            // Opens the developer's page in the store with request code 6, which onActivityResult
            // ignores.
            try {
                if (!Bol_GooglePlay) {
                    Intent in1 = new Intent(Intent.ACTION_VIEW);
                    in1.setData(Uri.parse("bazaar://collection?slug=by_author&aid=sample-developer-0000"));
                    in1.setPackage("com.farsitel.bazaar");
                    startActivityForResult(in1, 6);
                } else {
                    CF.SetIntentForGooglePlay("market://dev?id=", "https://play.google.com/store/apps/dev?id=DEVELOPER_ID_PLACEHOLDER", "", "com.android.vending", 6);
                }
            } catch (Exception e) {
                if (!Bol_GooglePlay) {
                    Toast.makeText(getBaseContext(), "Please install the Bazaar app", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.MNU_Drawer_Update) {
            try {
                if (!Bol_GooglePlay) {
                    Intent in1 = new Intent(Intent.ACTION_VIEW);
                    in1.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
                    in1.setPackage("com.farsitel.bazaar");
                    startActivityForResult(in1, 5);
                } else {
                    CF.SetIntentForGooglePlay("market://details?id=", "http://play.google.com/store/apps/details?id=", context.getPackageName(), "com.android.vending", 5);
                }
            } catch (Exception e) {
                if (!Bol_GooglePlay) {
                    Toast.makeText(getBaseContext(), "Please install the Bazaar app", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.MNU_Drawer_Buy) {
            if (!bol_Purchase) {
                SetBilling();
            }
        } else if (id == R.id.MNU_Drawer_Comment) {
            try {
                if (!Bol_GooglePlay) {
                    Intent in1 = new Intent(Intent.ACTION_EDIT);
                    in1.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
                    in1.setPackage("com.farsitel.bazaar");
                    startActivityForResult(in1, 5);
                } else {
                    CF.SetIntentForGooglePlay("market://details?id=", "http://play.google.com/store/apps/details?id=", context.getPackageName(), "com.android.vending", 5);
                }
            } catch (Exception e) {
                if (!Bol_GooglePlay) {
                    Toast.makeText(getBaseContext(), "Please install the Bazaar app", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.MNU_Drawer_QuickHelp) {
            QuickHelp();
        } else if (id == R.id.MNU_Drawer_Learning) {
            CF.LoadPDF("GarbeVan.pdf");
        } else if (id == R.id.MNU_Drawer_Example) {
            Example();
        } else if (id == R.id.MNU_Drawer_Channel) {
            // Opens the external invite link with a plain view intent and no result.
            Uri uri = Uri.parse("https://telegram.me/joinchat/INVITE_CODE_PLACEHOLDER");
            Intent in1 = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(in1);
        } else if (id == R.id.MNU_Drawer_Courses) {
            CF.LoadPDF("List.pdf");
        } else if (id == R.id.MNU_Drawer_Exit) {
            Exit();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds the context menu for the fab and for the Example button. For the fab, the items
     * matching the current Language and Theme are checked, and MNU_File2 is hidden when it appears
     * in the language submenu. The non-short-circuit & behaves like && here because both sides are
     * plain booleans.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        MenuInflater mi = getMenuInflater();

        if (v.getId() == R.id.fab) {
            menu.setHeaderTitle("Menu");
            mi.inflate(R.menu.context_menu, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem mi2 = menu.getItem(i);
                if (mi2.getItemId() == R.id.MNU_Language) {
                    Menu subMenu = mi2.getSubMenu();
                    for (int i2 = 0; i2 < subMenu.size(); i2++) {
                        MenuItem mi3 = subMenu.getItem(i2);
                        // For example, with Language 1 only the Farsi item is checked, and with
                        // Theme 3 only MNU_D.
                        if (mi3.getItemId() == R.id.MNU_English & Language == 0) {
                            mi3.setChecked(true);
                        } else if (mi3.getItemId() == R.id.MNU_Farsi & Language == 1) {
                            mi3.setChecked(true);
                        } else if (mi3.getItemId() == R.id.MNU_File2) {
                            mi3.setVisible(false);
                        }
                    }
                }
                // Theme values 0 through 5 map to MNU_A through MNU_F.
                if (mi2.getItemId() == R.id.MNU_Theme) {
                    Menu subMenu = mi2.getSubMenu();
                    for (int i2 = 0; i2 < subMenu.size(); i2++) {
                        MenuItem mi3 = subMenu.getItem(i2);
                        if (mi3.getItemId() == R.id.MNU_A & Theme == 0) {
                            mi3.setChecked(true);
                        } else if (mi3.getItemId() == R.id.MNU_B & Theme == 1) {
                            mi3.setChecked(true);
                        } else if (mi3.getItemId() == R.id.MNU_C & Theme == 2) {
                            mi3.setChecked(true);
                        } else if (mi3.getItemId() == R.id.MNU_D & Theme == 3) {
                            mi3.setChecked(true);
                        } else if (mi3.getItemId() == R.id.MNU_E & Theme == 4) {
                            mi3.setChecked(true);
                        } else if (mi3.getItemId() == R.id.MNU_F & Theme == 5) {
                            mi3.setChecked(true);
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.BTN_Example) {
            menu.setHeaderTitle("Examples");
            mi.inflate(R.menu.context_menu_examples, menu);
        }

    }

    /**
     * Handles items from both context menus. File items may show an ad first, language and theme
     * items store the choice and recreate the activity, and the four example items fill formulas
     * and adjusters. Every path returns true.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Get the id of the item selected
        if (item.getItemId() == R.id.MNU_OpenSetFile) {

            // With an ad ready, a toast appears, and after 2000 ms the ad shows and ADS is set to
            // 1 so onAdClosed opens the set. Without a ready ad, the set opens at once.
            if (mInterstitialAd.isLoaded()) {

                Toast.makeText(getBaseContext(), "Please wait.", Toast.LENGTH_SHORT).show();

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        mInterstitialAd.show();
                        ADS = 1;
                    }
                };
                handler.postDelayed(runnable, 2000);

            } else {
                OpenFileSet();
            }


        } else if (item.getItemId() == R.id.MNU_SaveSetFile) {

            // Same flow as opening, with ADS 2 so the save runs after the ad closes.
            if (mInterstitialAd.isLoaded()) {
                Toast.makeText(getBaseContext(), "Please wait.", Toast.LENGTH_SHORT).show();

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        mInterstitialAd.show();
                        ADS = 2;
                    }
                };
                handler.postDelayed(runnable, 2000);

            } else {
                SaveFileSet();
            }

        } else if (item.getItemId() == R.id.MNU_SetCurves) {
            // Nothing to do for this item
        } else if (item.getItemId() == R.id.MNU_English) {
            // Only the static field changes before recreate(). onCreate then applies it without
            // reading the file, since Starting is already 0, and onDestroy saves it.
            Language = 0;
            super.recreate();
        } else if (item.getItemId() == R.id.MNU_Farsi) {
            Language = 1;
            super.recreate();
        } else if (item.getItemId() == R.id.MNU_A) {
            Theme = 0;
            super.recreate();
        } else if (item.getItemId() == R.id.MNU_B) {
            Theme = 1;
            super.recreate();
        } else if (item.getItemId() == R.id.MNU_C) {
            Theme = 2;
            super.recreate();
        } else if (item.getItemId() == R.id.MNU_D) {
            Theme = 3;
            super.recreate();
        } else if (item.getItemId() == R.id.MNU_E) {
            Theme = 4;
            super.recreate();
        } else if (item.getItemId() == R.id.MNU_F) {
            Theme = 5;
            super.recreate();
        } else if (item.getItemId() == R.id.MNU_MainMenu) {
            drawer.openDrawer(Gravity.LEFT);
        } else if (item.getItemId() == R.id.MNU_Exit) {
            Exit();
        } else if (item.getItemId() == R.id.MNU_ResetProgram) {
            ResetProgram();
        } else if (item.getItemId() == R.id.MNU_File1) {
            Example1();
        } else if (item.getItemId() == R.id.MNU_File2) {
            Example2();
        } else if (item.getItemId() == R.id.MNU_EX1) {

            // Example 1 fills the four formula boxes, written in t with parameters A, B and R. It
            // then gives each adjuster its max, min, value, fine value and degrees flag, in that
            // argument order. For example, COH1 ranges from -10 to 100 with value -10 and fine
            // value 1, while COH3 to COH5 range from 0 to 360 in degrees.
            subProgramFormula.FB_FX.ET_FX.setText("root(2,R^2-(t-A)^2)+B");
            subProgramFormula.FB_GX.ET_FX.setText("-root(2,R^2-(t-A)^2)+B");
            subProgramFormula.FB_HX.ET_FX.setText("(t-A)+B");
            subProgramFormula.FB_IX.ET_FX.setText("(-(t-A))+B");

            subProgramAdjustment.COH1.bol_Click = true;
            subProgramAdjustment.COH1.setValues("100", "-10", "-10", "1", false);

            subProgramAdjustment.COH2.bol_Click = true;
            subProgramAdjustment.COH2.setValues("5", "0", "1", "1", false);

            subProgramAdjustment.COH3.bol_Click = true;
            subProgramAdjustment.COH3.setValues("360", "0", "0", "1", true);

            subProgramAdjustment.COH4.bol_Click = true;
            subProgramAdjustment.COH4.setValues("360", "0", "90", "1", true);

            subProgramAdjustment.COH5.bol_Click = true;
            subProgramAdjustment.COH5.setValues("360", "0", "0", "1", true);

            subProgramAdjustment.COH6.bol_Click = true;
            subProgramAdjustment.COH6.setValues("100", "1", "5", "1", false);

            subProgramAdjustment.COH7.bol_Click = true;
            subProgramAdjustment.COH7.setValues("100", "0", "100", "1", false);

            subProgramAdjustment.COH8.bol_Click = true;
            subProgramAdjustment.COH8.setValues("100", "-10", "5", "1", false);

            subProgramAdjustment.COH9.bol_Click = true;
            subProgramAdjustment.COH9.setValues("100", "-10", "1", "1", false);

            subProgramAdjustment.COH10.bol_Click = true;
            subProgramAdjustment.COH10.setValues("100", "-10", "1", "1", false);

            // start is set to -10, the same as COH1's minimum and value, before formulas and
            // curves are rebuilt.
            subProgramAdjustment.start = -10F;
            subProgramAdjustment.SetFormula();
            subProgramAdjustment.SetCurves();

        } else if (item.getItemId() == R.id.MNU_EX2) {

            // Example 2 uses only two exponential formulas; the third and fourth boxes are
            // cleared. The adjuster values are the same as in example 1.
            subProgramFormula.FB_FX.ET_FX.setText("A*e^(-0.1*B*t)");
            subProgramFormula.FB_GX.ET_FX.setText("A-A*e^(-0.1*B*t)");
            subProgramFormula.FB_HX.ET_FX.setText("");
            subProgramFormula.FB_IX.ET_FX.setText("");

            subProgramAdjustment.COH1.bol_Click = true;
            subProgramAdjustment.COH1.setValues("100", "-10", "-10", "1", false);

            subProgramAdjustment.COH2.bol_Click = true;
            subProgramAdjustment.COH2.setValues("5", "0", "1", "1", false);

            subProgramAdjustment.COH3.bol_Click = true;
            subProgramAdjustment.COH3.setValues("360", "0", "0", "1", true);

            subProgramAdjustment.COH4.bol_Click = true;
            subProgramAdjustment.COH4.setValues("360", "0", "90", "1", true);

            subProgramAdjustment.COH5.bol_Click = true;
            subProgramAdjustment.COH5.setValues("360", "0", "0", "1", true);

            subProgramAdjustment.COH6.bol_Click = true;
            subProgramAdjustment.COH6.setValues("100", "1", "5", "1", false);

            subProgramAdjustment.COH7.bol_Click = true;
            subProgramAdjustment.COH7.setValues("100", "0", "100", "1", false);

            subProgramAdjustment.COH8.bol_Click = true;
            subProgramAdjustment.COH8.setValues("100", "-10", "5", "1", false);

            subProgramAdjustment.COH9.bol_Click = true;
            subProgramAdjustment.COH9.setValues("100", "-10", "1", "1", false);

            subProgramAdjustment.COH10.bol_Click = true;
            subProgramAdjustment.COH10.setValues("100", "-10", "1", "1", false);

            subProgramAdjustment.start = -10F;
            subProgramAdjustment.SetFormula();
            subProgramAdjustment.SetCurves();
        } else if (item.getItemId() == R.id.MNU_EX3) {

            // Example 3 uses cubic, quadratic and two linear formulas in t with A, B, R and D. The
            // adjusters repeat the example 1 values.
            subProgramFormula.FB_FX.ET_FX.setText("A*(t-B)^3-R*(t-B)+D");
            subProgramFormula.FB_GX.ET_FX.setText("A*(t-B)^2+D");
            subProgramFormula.FB_HX.ET_FX.setText("A*(t-B)+D");
            subProgramFormula.FB_IX.ET_FX.setText("2*A*(t-B)+D");

            subProgramAdjustment.COH1.bol_Click = true;
            subProgramAdjustment.COH1.setValues("100", "-10", "-10", "1", false);

            subProgramAdjustment.COH2.bol_Click = true;
            subProgramAdjustment.COH2.setValues("5", "0", "1", "1", false);

            subProgramAdjustment.COH3.bol_Click = true;
            subProgramAdjustment.COH3.setValues("360", "0", "0", "1", true);

            subProgramAdjustment.COH4.bol_Click = true;
            subProgramAdjustment.COH4.setValues("360", "0", "90", "1", true);

            subProgramAdjustment.COH5.bol_Click = true;
            subProgramAdjustment.COH5.setValues("360", "0", "0", "1", true);

            subProgramAdjustment.COH6.bol_Click = true;
            subProgramAdjustment.COH6.setValues("100", "1", "5", "1", false);

            subProgramAdjustment.COH7.bol_Click = true;
            subProgramAdjustment.COH7.setValues("100", "0", "100", "1", false);

            subProgramAdjustment.COH8.bol_Click = true;
            subProgramAdjustment.COH8.setValues("100", "-10", "5", "1", false);

            subProgramAdjustment.COH9.bol_Click = true;
            subProgramAdjustment.COH9.setValues("100", "-10", "1", "1", false);

            subProgramAdjustment.COH10.bol_Click = true;
            subProgramAdjustment.COH10.setValues("100", "-10", "1", "1", false);

            subProgramAdjustment.start = -10F;
            subProgramAdjustment.SetFormula();
            subProgramAdjustment.SetCurves();
        } else if (item.getItemId() == R.id.MNU_EX4) {

            // Example 4 takes its four formulas from string resources instead of literals. The
            // adjusters again repeat the example 1 values.
            subProgramFormula.FB_FX.ET_FX.setText(getResources().getString(R.string.FX));
            subProgramFormula.FB_GX.ET_FX.setText(getResources().getString(R.string.GX));
            subProgramFormula.FB_HX.ET_FX.setText(getResources().getString(R.string.HX));
            subProgramFormula.FB_IX.ET_FX.setText(getResources().getString(R.string.IX));

            subProgramAdjustment.COH1.bol_Click = true;
            subProgramAdjustment.COH1.setValues("100", "-10", "-10", "1", false);

            subProgramAdjustment.COH2.bol_Click = true;
            subProgramAdjustment.COH2.setValues("5", "0", "1", "1", false);

            subProgramAdjustment.COH3.bol_Click = true;
            subProgramAdjustment.COH3.setValues("360", "0", "0", "1", true);

            subProgramAdjustment.COH4.bol_Click = true;
            subProgramAdjustment.COH4.setValues("360", "0", "90", "1", true);

            subProgramAdjustment.COH5.bol_Click = true;
            subProgramAdjustment.COH5.setValues("360", "0", "0", "1", true);

            subProgramAdjustment.COH6.bol_Click = true;
            subProgramAdjustment.COH6.setValues("100", "1", "5", "1", false);

            subProgramAdjustment.COH7.bol_Click = true;
            subProgramAdjustment.COH7.setValues("100", "0", "100", "1", false);

            subProgramAdjustment.COH8.bol_Click = true;
            subProgramAdjustment.COH8.setValues("100", "-10", "5", "1", false);

            subProgramAdjustment.COH9.bol_Click = true;
            subProgramAdjustment.COH9.setValues("100", "-10", "1", "1", false);

            subProgramAdjustment.COH10.bol_Click = true;
            subProgramAdjustment.COH10.setValues("100", "-10", "1", "1", false);

            subProgramAdjustment.start = -10F;
            subProgramAdjustment.SetFormula();
            subProgramAdjustment.SetCurves();
        }
        return true;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    private void QuickHelp() {
    }

    void SetLayout() {
    }

    void SetRunning() {

    }

    void SetResultEmpty() {
    }

    /**
     * Starts a blank form: all four series are marked Error 1 and replotted, which hides them, and
     * the formula boxes are emptied. The adjusters are left unchanged, and INT_Error is set to 1.
     * Opening a set or restarting SetParam sets the series back to 0.
     */
    void Empty() {
        subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[0].Error = 1;
        subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[1].Error = 1;
        subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[2].Error = 1;
        subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[3].Error = 1;

        subProgramGraph.GVB_Graph1.PlotGH();

        subProgramFormula.FB_FX.ET_FX.setText("");
        subProgramFormula.FB_GX.ET_FX.setText("");
        subProgramFormula.FB_HX.ET_FX.setText("");
        subProgramFormula.FB_IX.ET_FX.setText("");

        INT_Error = 1;
    }

    /**
     * Toggles all three panels together. The button text names the next action: "Min" while
     * expanded, "Max" while collapsed. Callers that clear bol_BTN_MinMax first always get the
     * expanded state.
     */
    void BTN_MinMax() {

        if (!bol_BTN_MinMax) {
            TC_Adjustment.setVisible(true);
            TC_Graph.setVisible(true);
            TC_Formula.setVisible(true);
            BTN_MinMax.setText("Min");
            bol_BTN_MinMax = true;
        } else {
            bol_BTN_MinMax = true;
            TC_Adjustment.setVisible(false);
            TC_Graph.setVisible(false);
            TC_Formula.setVisible(false);


            BTN_MinMax.setText("Max");
            bol_BTN_MinMax = false;
        }
    }

    /**
     * Opens the Example activity, passing the current theme and language as strings, with no
     * result expected.
     */
    private void Example() {
        Intent in1 = new Intent(Main.this, Example.class);
        in1.putExtra("Theme", String.valueOf(Theme));
        in1.putExtra("Language", String.valueOf(Language));
        startActivity(in1);
    }

    void Example1() {

    }

    void Example2() {

    }

    void PrepareAD() {
        // Each call builds a new request. It runs once in onCreate and again each time an
        // interstitial closes.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
