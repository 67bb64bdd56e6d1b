/*
 * Applies one of twelve theme styles to a Context, chosen by a language index, 0 for the En styles
 * or 1 for the Fa styles, and a theme index from 0 to 5 for styles A to F. Any other value leaves
 * the theme unchanged.
 */
package com.CaltaVia;

import android.content.Context;

@SuppressWarnings("ALL")
public class Functions {

    public void SetLanguageAndTheme(Context Cntx, int Lng, int Th) {
        // For example, Lng 1 and Th 2 select AppTheme_NoActionBar_C_Fa_SetCurves; setTheme affects
        // only views inflated after this call.
        if(Lng==0) {
            if (Th==0) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_A_En_SetCurves);
            } else if (Th==1) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_B_En_SetCurves);
            } else if (Th==2) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_C_En_SetCurves);
            } else if (Th==3) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_D_En_SetCurves);
            } else if (Th==4) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_E_En_SetCurves);
            } else if (Th==5) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_F_En_SetCurves);
            }
        } else if (Lng==1) {
            if (Th==0) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_A_Fa_SetCurves);
            } else if (Th==1) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_B_Fa_SetCurves);
            } else if (Th==2) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_C_Fa_SetCurves);
            } else if (Th==3) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_D_Fa_SetCurves);
            } else if (Th==4) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_E_Fa_SetCurves);
            } else if (Th==5) {
                Cntx.setTheme(R.style.AppTheme_NoActionBar_F_Fa_SetCurves);
            }
        }
    }
}
