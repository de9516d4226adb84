package app.autotask;

import app.crash.CrashReporter;
import app.helper.ReportHelper;

import kotlin.jvm.functions.Function3;

/** Reports a failed rule import; case 1 also clears the pending import state. */
public final class ImportErrorHandler extends rp.i_2 implements Function3 {
    /**
     * Must be set before invokeSuspend runs. b sets it on a fresh instance, and if it is null,
     * invokeSuspend throws when it reads the message.
     */
    public Throwable error;

    public ImportErrorHandler(AutoTaskViewModel viewModel, pp.c continuation, int caseIndex) {
        super(3, continuation);
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    public final int caseIndex;
    public final AutoTaskViewModel viewModel;

    @Override
    public final Object b(Object receiver, Object arg, Object completion) {
        int caseIndex = this.caseIndex;
        kp.v_2 unit = kp.v_2.a;
        AutoTaskViewModel viewModel = this.viewModel;
        tq.z_2 coroutineScope = (tq.z_2) receiver;
        Throwable throwable = (Throwable) arg;
        pp.c continuation = (pp.c) completion;
        // Each call builds a new handler with the same case and view model instead of reusing this
        // one. The result is always unit.
        switch (caseIndex) {
            case 0:
                ImportErrorHandler importErrorHandler = new ImportErrorHandler(viewModel, continuation, 0);
                importErrorHandler.error = throwable;
                importErrorHandler.invokeSuspend(unit);
                return unit;
            default:
                ImportErrorHandler importErrorHandler2 = new ImportErrorHandler(viewModel, continuation, 1);
                importErrorHandler2.error = throwable;
                importErrorHandler2.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.caseIndex;
        kp.v_2 unit = kp.v_2.a;
        AutoTaskViewModel viewModel = this.viewModel;
        Throwable throwable = this.error;
        switch (i) {
            case 0:
                kp.a_2.e(result);
                // A null localized message still concatenates, giving "ImportError:null".
                viewModel.messageLiveData.k("ImportError:" + throwable.getLocalizedMessage());
                CrashReporter crashReporter = CrashReporter.INSTANCE;
                ReportHelper.logError$default("ImportError:", throwable.getLocalizedMessage(), crashReporter, throwable, 4);
                return unit;
            // Any caseIndex other than 0 lands here. The import flag and all three lists are reset
            // before the message is posted and the error is logged.
            default:
                kp.a_2.e(result);
                viewModel.isImporting = false;
                viewModel.ruleList.clear();
                viewModel.groupList.clear();
                viewModel.errorList.clear();
                viewModel.messageLiveData.k("ImportError:" + throwable.getLocalizedMessage());
                CrashReporter crashReporter2 = CrashReporter.INSTANCE;
                ReportHelper.logError$default("ImportError:", throwable.getLocalizedMessage(), crashReporter2, throwable, 4);
                return unit;
        }
    }
}
