/*
 * Maps backup option flags to the fixed file names a backup should contain, and holds the fixed
 * set of config keys returned by getExcludedKeys. collectBackupFiles asks configReader for eight
 * boolean keys in turn and adds each enabled group's names to one set.
 */
package app.backup;

import kotlin.jvm.functions.Function1;

import kotlin.collections.SetsKt;

import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class BackupFileSelector {
    /**
     * Five keys, returned as they are by getExcludedKeys; setOf makes the set read-only.
     */
    public static final Set<String> excludedKeys = SetsKt.setOf(new String[]{"remoteServerId", "web_dav_url", "web_dav_account", "web_dav_password", "webDavDir"});

    /**
     * configReader must return a non-null Boolean for every flag key, or the cast or unboxing
     * throws. With only backupCookies and backupHistory true the result is cookies.json,
     * readRecord.json and searchHistory.json. The set drops duplicates and is built once at the
     * end.
     */
    public static final Set<String> collectBackupFiles(Function1<String, ?> configReader) {
        Set<String> files = SetsKt.createSetBuilder();
        if (((Boolean) configReader.invoke("backupBookshelf")).booleanValue()) {
            files.addAll(CollectionsKt.listOf(new String[]{"bookshelf.json", "bookGroup.json"}));
        }
        if (((Boolean) configReader.invoke("backupAnnotations")).booleanValue()) {
            files.addAll(CollectionsKt.listOf(new String[]{"bookmark.json", "highlight.json", "highlightRule.json"}));
        }
        if (((Boolean) configReader.invoke("backupSources")).booleanValue()) {
            files.addAll(CollectionsKt.listOf(new String[]{"bookSource.json", "rssSources.json", "rssStar.json", "sourceSub.json"}));
        }
        if (((Boolean) configReader.invoke("backupCookies")).booleanValue()) {
            files.add("cookies.json");
        }
        if (((Boolean) configReader.invoke("backupSourceVariables")).booleanValue()) {
            files.add("runtimeSourceCache.json");
        }
        if (((Boolean) configReader.invoke("backupRules")).booleanValue()) {
            files.addAll(CollectionsKt.listOf(new String[]{"replaceRule.json", "txtTocRule.json", "httpTTS.json", "keyboardAssists.json", "dictRule.json", "autoTask.json", "servers.json", "directLinkUploadRule.json", "coverRule.json"}));
        }
        if (((Boolean) configReader.invoke("backupHistory")).booleanValue()) {
            files.addAll(CollectionsKt.listOf(new String[]{"readRecord.json", "searchHistory.json"}));
        }
        if (((Boolean) configReader.invoke("backupSettings")).booleanValue()) {
            files.addAll(CollectionsKt.listOf(new String[]{"readConfig.json", "shareReadConfig.json", "themeConfig.json", "config.xml", "videoConfig.xml"}));
        }
        return SetsKt.build(files);
    }

    public static final Set<String> getExcludedKeys() {
        return excludedKeys;
    }
}
