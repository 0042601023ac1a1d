package android.content.pm;

import android.os.RemoteException;

/**
 * Stand-in, not the real android.content.pm.IPackageInstallObserver: that hidden framework AIDL
 * interface is absent from android-all 15. It carries only what the app's callers use: the
 * interface type for the reflective PackageManager.installPackage lookup and an abstract Stub
 * they subclass.
 */
public interface IPackageInstallObserver {

    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub implements IPackageInstallObserver {
    }
}
