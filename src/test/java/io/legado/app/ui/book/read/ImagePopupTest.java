package io.legado.app.ui.book.read;

import static org.junit.Assert.assertTrue;

import app.lambda.DispatchLambda;
import app.lambda.ReadBookController;
import bookhelp.BookHelp;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePopupTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    /** The image popup's "refresh" drops the stored copy of the image, so it is downloaded again. */
    @Test
    public void refreshDeletesTheStoredImage() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        String src = "http://127.0.0.1/pic/cover.png";
        File image = BookHelp.getImage(ReadBookController.book, src);
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        new DispatchLambda(reader, 24, src).invoke("refresh");
        TestLooper.await(() -> !image.exists());
        assertTrue(!image.isFile());
    }
}
