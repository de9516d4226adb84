/*
 * Parser factory variant that reads a package's signatures through the package manager; the endian
 * argument is passed unchanged to the base constructor.
 */
package app.support3;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.progress.SubtitleParserFactory;

public final class SignatureLoader extends SubtitleParserFactory {
    @Override
    public final Signature[] getSigningSignatures(PackageManager pm, String fp) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package matches the given name, instead of
        // returning null.
        return pm.getPackageInfo(fp, PackageManager.GET_SIGNATURES).signatures;
    }

    public SignatureLoader(int endian) {
        super(endian);
    }
}
