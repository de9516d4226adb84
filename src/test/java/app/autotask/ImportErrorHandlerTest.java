package app.autotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;


import io.legado.app.data.entities.AutoTaskRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImportErrorHandlerTest {
    /** Case 1: a failed import clears the import state and posts the error. */
    @Test
    public void failedImportClearsItsState() {
        AutoTaskViewModel viewModel = new AutoTaskViewModel(RuntimeEnvironment.getApplication());
        viewModel.isImporting = true;
        viewModel.ruleList.add(new AutoTaskRule());
        viewModel.groupList.add("g");
        viewModel.errorList.add("e");
        new ImportErrorHandler(viewModel, null, 1).invoke(null, new IllegalStateException("bad rules"), null);
        assertFalse(viewModel.isImporting);
        assertTrue(viewModel.ruleList.isEmpty() && viewModel.groupList.isEmpty() && viewModel.errorList.isEmpty());
        assertEquals("ImportError:bad rules", viewModel.messageLiveData.getValue());
    }
}
