// Stand-in for Google Mobile Ads' internal UnifiedNativeAd implementation (obfuscated name as the app calls it); never made, as no ad fills.
package e.d.b.c.e.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import e.d.b.c.a.k.g_2;

public abstract class z70 extends g_2 {
    public Remote a;
    public Image c;

    public interface Remote {
        void destroy() throws RemoteException;

        String c() throws RemoteException;
    }

    public static class Image {
        public Drawable b;
    }
}
