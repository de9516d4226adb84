package app.lambda;

import static org.junit.Assert.assertEquals;

import java.text.DecimalFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyValueSupplierTest {
    @Test
    public void theMangaReadersPercentHasOneDecimal() {
        assertEquals("12.3%", ((DecimalFormat) new LazyValueSupplier(5).invoke()).format(0.1234));
    }
}
