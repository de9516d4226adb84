package app.reader2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import splitties.init.AppCtxKt;

/**
 * Loads the hosts whose sources may not be imported (SourceManager.adultHosts): one "name.tld"
 * per line of the app's asset {@link #ASSET}; blank lines and lines starting with # are skipped.
 * Without the asset the set is empty. kind is the loader's id and chooses nothing.
 */
public final class HostSetInitializer implements Function0<Set<String>> {
    public static final String ASSET = "adultHosts.txt";
    public final int kind;

    public HostSetInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Set<String> invoke() {
        Set<String> hosts = new HashSet<>();
        try (InputStream in = AppCtxKt.getAppCtx().getAssets().open(ASSET);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String host = line.trim();
                if (!host.isEmpty() && !host.startsWith("#")) {
                    hosts.add(host);
                }
            }
        } catch (IOException e) {
            // no list shipped: nothing is refused
        }
        return hosts;
    }
}
