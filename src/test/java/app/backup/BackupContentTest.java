package app.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import org.junit.Test;

/** What goes into a backup, and the cipher that seals it. */
public class BackupContentTest {
    @Test
    public void theEnabledOptionsChooseTheBackupFiles() {
        Set<String> files = BackupFileSelector.collectBackupFiles(
                key -> key.equals("backupBookshelf") || key.equals("backupCookies"));
        assertEquals(Set.of("bookshelf.json", "bookGroup.json", "cookies.json"), files);
        assertEquals(Set.of(), BackupFileSelector.collectBackupFiles(key -> false));
    }

    @Test
    public void aBackupSealedWithAPasswordOpensOnlyWithIt() {
        byte[] plain = "shelf".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = new KeyedAes("pw").encrypt(plain);
        assertArrayEquals(plain, new KeyedAes("pw").decrypt(sealed));
        // no password keys the same as an empty one
        assertArrayEquals(plain, new KeyedAes("").decrypt(new KeyedAes(null).encrypt(plain)));
        assertThrows(RuntimeException.class, () -> new KeyedAes("other").decrypt(sealed));
    }
}
