/*
 * Reads the Google Play advertising ID by binding to the Play services identifier service and
 * making raw Binder calls to it. a(Context) wraps b(Context) and turns any failure into null. b
 * checks that the Play Store package is installed, binds, then blocks until the connection hands
 * over the binder through a one-slot queue. It then queries the ID and the limit-ad-tracking flag
 * through c and unbinds in a finally block.
 */
package u.aly;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class br {
    /**
     * Never throws; every exception from the lookup becomes a null result.
     */
    public static String a(Context cxt) {
        MethodBeat.i(55610);
        try {
            a info = b(cxt);
            String id = (info != null) ? info.a() : null;
            MethodBeat.o(55610);
            return id;
        } catch (Exception exception) {
        }
        MethodBeat.o(55610);
        return null;
    }

    private static a b(Context cxt) throws Exception {
        MethodBeat.i(55611);
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; the
            // exception is rethrown, so the caller gets null.
            cxt.getPackageManager().getPackageInfo("com.android.vending", 0);
        }
        catch (Exception e) {
            MethodBeat.o(55611);
            throw e;
        }

        // Initiate new service connection
        b connection = new b();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When bindService returns false, no unbind happens and an IOException is thrown instead.
        if (!cxt.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            IOException e = new IOException("Google Play connection failed");
            MethodBeat.o(55611);
            throw e;
        } else {
            try {
                // connection.a() blocks until onServiceConnected delivers the binder. Android runs
                // ServiceConnection callbacks on the main thread, so calling this from the main
                // thread would wait forever.
                c service = new c(connection.a());
                // Returning from inside try still runs the finally block, so the service is
                // unbound after both queries. The limit flag is stored, but only the ID is read
                // back.
                return new a(service.a(), service.a(true));
            } catch (Exception exception) {
                MethodBeat.o(55611);
                throw exception;
            } finally {
                // Unbind from the service
                cxt.unbindService(connection);
                MethodBeat.o(55611);
            }
        }
    }

    /**
     * Google Play service connection
     */
    private static final class b implements ServiceConnection {
        /**
         * Set on the first a() call; a second call throws IllegalStateException, because the queue
         * only ever receives one binder per connection.
         */
        boolean a = false;
        private final LinkedBlockingQueue<IBinder> b;

        private b() {
            MethodBeat.i(55605);
            // Capacity 1 holds exactly the binder from the single expected connection.
            b = new LinkedBlockingQueue<IBinder>(1);
            MethodBeat.o(55605);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MethodBeat.i(55606);
            try {
                b.put(service);
            } catch (InterruptedException exception) {
            }
            MethodBeat.o(55606);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder a() throws InterruptedException {
            MethodBeat.i(55607);
            if (a) {
                IllegalStateException e = new IllegalStateException();
                MethodBeat.o(55607);
                throw e;
            }
            a = true;
            IBinder binder = b.take();
            MethodBeat.o(55607);
            return binder;
        }
    }

    /**
     * Google Play service interface
     */
    private static final class c implements IInterface {
        private IBinder a;

        public c(IBinder pBinder) {
            a = pBinder;
        }

        @Override
        public IBinder asBinder() {
            return a;
        }

        /**
         * Sends transaction code 1 with the interface token, rethrows any remote exception via
         * readException, then reads the ID string. Both parcels are recycled on every path.
         */
        public String a() throws RemoteException {
            MethodBeat.i(55608);
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                a.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
                MethodBeat.o(55608);
            }
            return id;
        }

        public boolean a(boolean flag) throws RemoteException {
            MethodBeat.i(55609);
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The flag is sent as 1 or 0 with transaction code 2. Any nonzero reply int means
                // true, so a reply of 0 yields false.
                data.writeInt(flag ? 1 : 0);
                a.transact(2, data, reply, 0);
                reply.readException();
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
                MethodBeat.o(55609);
            }
            return limitAdTracking;
        }
    }

    /**
     * Google Play advertising ID container
     */
    private static final class a {
        private final String a;
        private final boolean b;

        a(String advertisingId, boolean isLimitAdTrackingEnabled) {
            this.a = advertisingId;
            this.b = isLimitAdTrackingEnabled;
        }

        private String a() {
            return a;
        }
    }
}
