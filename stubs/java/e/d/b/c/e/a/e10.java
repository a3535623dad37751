// Stand-in for Google Mobile Ads' internal AdLoader builder (obfuscated name as the app calls it); keeps the ad listener.
package e.d.b.c.e.a;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzpl;

public class e10 {
    public d00 listener;

    public void O3(h80 loadedListener) throws RemoteException {}

    public void R1(zzpl options) throws RemoteException {}

    public void K0(d00 listener) throws RemoteException { this.listener = listener; }

    public e10 s1() throws RemoteException { return this; }
}
