/*
 * Lists the packages this loader can see. listPackageNames maps each entry of getPackages to its
 * name, and that array also covers packages defined by ancestor loaders. The no-argument
 * constructor (kind 1) parents the loader to the one that loaded JNIUtils; the other constructor
 * takes any parent (kind 0). findClass acts the same for both kinds.
 */
package app.util;

import java.util.ArrayList;

import org.chromium.base.JNIUtils;

public final class PackageListingLoader extends ClassLoader {
    public final int kind;

    public PackageListingLoader(ClassLoader classLoader) {
        super(classLoader);
        this.kind = 0;
    }

    public ArrayList listPackageNames() {
        Package[] packages = getPackages();
        packages.getClass();
        // Sized to the package count, so adding every name never grows the list.
        ArrayList arrayList = new ArrayList(packages.length);
        for (Package pkg : packages) {
            arrayList.add(pkg.getName());
        }
        return arrayList;
    }

    @Override
    public Class findClass(String str) throws ClassNotFoundException {
        switch (this.kind) {
            case 1:
                return super.findClass(str);
            default:
                return super.findClass(str);
        }
    }

    public PackageListingLoader() {
        super(JNIUtils.class.getClassLoader());
        this.kind = 1;
    }
}
