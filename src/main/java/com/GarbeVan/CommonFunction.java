/*
 * Helpers that work through an Activity given to setMainActivity, which must be called before any
 * method that uses Act. They create a folder in external storage after checking its state and the
 * write permission, copy a bundled PDF asset into private storage and open it in a viewer, and
 * open an app page in a store app or on the web. They also convert dp to px, build a slash path
 * from the Name attributes of XML ancestors, take the largest of six floats and hide the soft
 * keyboard. LoadPDF relies on copyFile for the copy.
 */
package com.GarbeVan;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CommonFunction {
    /**
     * Request code handed to requestPermissions; the user's answer returns to the activity's
     * onRequestPermissionsResult with this code.
     */
    static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    Activity Act;
    void setMainActivity(Activity Act) {this.Act = Act;}

    /**
     * The storage and permission checks only show toasts, and the method goes on to the directory
     * step whatever they find. requestPermissions returns before the user answers.
     */
    void MakeDirInExternalStorage(String DirectoryName) {

        // Checking external storage
        String state = Environment.getExternalStorageState();
        //is unavailable.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(Act.getBaseContext(), "Error: external storage is unavailable", Toast.LENGTH_SHORT).show();
        }
        //is read-only.
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            Toast.makeText(Act.getBaseContext(), "Error: external storage is read only", Toast.LENGTH_SHORT).show();
        }

        // Checking permission
        String message = "permission:WRITE_EXTERNAL_STORAGE: NOT granted!";
        //if not granted
        if (ContextCompat.checkSelfPermission(Act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(Act.getBaseContext(), message, Toast.LENGTH_SHORT).show();
            //query if user rejected the permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(Act, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(Act.getBaseContext(), "user's response!", Toast.LENGTH_SHORT).show();
            } else {
                //no. request the permission promptly for user resolved.
                ActivityCompat.requestPermissions(Act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                Toast.makeText(Act.getBaseContext(), "user's response!", Toast.LENGTH_SHORT).show();
            }
        }

        //creating directory.
        File fileSD;
        // mkdir creates only the last level, so a DirectoryName whose parent folders do not exist
        // returns false and shows no toast.
        fileSD = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DirectoryName);
        if (fileSD.exists()) Toast.makeText(Act.getBaseContext(), "folder exist", Toast.LENGTH_SHORT).show();
        else {
            try {
                if (fileSD.mkdir()) Toast.makeText(Act.getBaseContext(), "folder created", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {e.printStackTrace();}
        }
    }
    void LoadPDF(String Name) {
        AssetManager assetManager = Act.getAssets();
        File file;
        if (Build.VERSION.SDK_INT >= 24) {
            File A = new File(Act.getFilesDir(), "PDF");
            if (!A.exists()) A.mkdir();
            file = new File(A, Name);
        } else file = new File(Act.getFilesDir(), Name);
        try {
            InputStream in = assetManager.open(Name);
            // FileOutputStream truncates an existing file, so each call writes a fresh copy.
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            // A copy that failed part way is not opened.
            file.delete();
        }
        // Also catches a missing asset, because assetManager.open then throws before the file is
        // written.
        if (!file.exists()) Toast.makeText(Act.getBaseContext(), "The file not exists! ", Toast.LENGTH_SHORT).show();
        else {
            try {
                if (Build.VERSION.SDK_INT >= 24){
                    Intent intent= new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Any exception from here on is caught below, for example getUriForFile
                    // rejecting a path or no app handling PDFs, and ends in the "error" toast.
                    Uri pdfURI = FileProvider.getUriForFile(Act, Act.getApplicationContext().getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Gives the viewer temporary read access to the content Uri, which it could
                    // not open otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(pdfURI, "application/pdf");
                    Act.startActivity(intent);
                } else {
                    file.setReadable(true, false);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The chooser lets the user pick among the installed viewers.
                    intent = Intent.createChooser(intent, "Open File");
                    Act.startActivity(intent);
                }
            } catch (Exception e) {Toast.makeText(Act.getBaseContext(),"error", Toast.LENGTH_SHORT).show();}
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes each read returned.
     * Neither stream is closed here; the caller closes both.
     */
    void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {out.write(buffer, 0, read);}
    }

    /**
     * Opens AppPackage in the store app whose package is StorePackage, or else the web address.
     * ResultCode comes back in onActivityResult. Any exception is ignored, and nothing opens.
     */
    void SetIntentForGooglePlay(String MarketStr, String PlayStoreStr, String AppPackage, String StorePackage, int ResultCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketStr + AppPackage));
            boolean marketFound = false;
            PackageManager packageManager = Act.getPackageManager();
            // The activities able to show MarketStr + AppPackage are searched for one in
            // StorePackage; setComponent then pins the intent to it.
            final List<ResolveInfo> otherApps = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo otherApp : otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName.equals(StorePackage)) {
                    ActivityInfo otherAppActivity = otherApp.activityInfo;
                    ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(componentName);
                    Act.startActivityForResult(intent, ResultCode);
                    marketFound = true;
                    break;
                }
            }
            // When no installed activity belongs to StorePackage, the same app is opened through
            // the PlayStoreStr web address.
            if (!marketFound) {
                final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PlayStoreStr + AppPackage));
                Act.startActivityForResult(webIntent, ResultCode);
            }
        } catch (Exception e) {}
    }

    int DPtoPX(int DP) {
        DisplayMetrics dm = Act.getBaseContext().getResources().getDisplayMetrics();
        // Uses the logical density, e.g. 320 / 160 = 2, so 10 dp gives 20 px.
        return Math.round(DP * dm.density);
    }

    /**
     * Recurses up to the node with no parent, which adds nothing, and appends "/" plus each Name
     * on the way back down. A root element Name="A" with a child Name="B" gives "/A/B" for the
     * child. Every node below the top must be an Element, or the cast throws ClassCastException.
     */
    String GetPathName(Node N) {
        Node node2 = N.getParentNode();
        if (node2 == null) return "";
        String PathStr = GetPathName(node2);
        Element E = (Element) N;
        return PathStr + "/" + E.getAttribute("Name");
    }

    /**
     * Reads indices 0 to 5 only. The array needs at least six entries, and any later entries are
     * ignored.
     */
    float GetMax(float[] Numbers) {
        float max = Numbers[0];
        for(int i = 1; i < 6; i++) {
            if(Numbers[i] >= max) max = Numbers[i];
        }
        return max;
    }

    void HideKey() {
        View view = Act.getCurrentFocus();
        // With nothing focused, a new View is used so that getWindowToken still has a receiver.
        if (view == null) view = new View(Act);
        InputMethodManager imm = (InputMethodManager) Act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); }
}
