package app.reader2;

import base.BaseViewModel;

import kotlin.jvm.functions.Function3;

import log.CrashReporter;

import toast.MessageToast;

/**
 * Id 0 reports a failed automatic source change, and any other id reports a failed image save.
 */
public final class ErrorToastHandler extends rp.i_2 implements Function3 {
    public Throwable error;
    public final int id;
    public final ReadBookViewModel viewModel;

    public ErrorToastHandler(ReadBookViewModel readBookViewModel, pp.c continuation, int i) {
        super(3, continuation);
        this.id = i;
        this.viewModel = readBookViewModel;
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        switch (this.id) {
            case 0:
                wq.j_2 collector = (wq.j_2) obj;
                Throwable th = (Throwable) obj2;
                ErrorToastHandler errorToastHandler = new ErrorToastHandler(this.viewModel, (pp.c) obj3, 0);
                errorToastHandler.error = th;
                kp.v_2 unit = kp.v_2.a;
                errorToastHandler.invokeSuspend(unit);
                return unit;
            default:
                tq.z_2 scope = (tq.z_2) obj;
                Throwable th2 = (Throwable) obj2;
                ErrorToastHandler errorToastHandler2 = new ErrorToastHandler(this.viewModel, (pp.c) obj3, 1);
                errorToastHandler2.error = th2;
                kp.v_2 unit2 = kp.v_2.a;
                errorToastHandler2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kp.v_2 unit = kp.v_2.a;
        int i = this.id;
        BaseViewModel baseViewModel = this.viewModel;
        Throwable th = this.error;
        switch (i) {
            case 0:
                kp.a_2.e(obj);
                CrashReporter crashReporter = CrashReporter.INSTANCE;
                // If the throwable has no message, concatenation appends the text "null".
                String str = "自动换源失败\n" + th.getLocalizedMessage();
                CrashReporter.report(crashReporter, str, th, 4);
                // The report gets the prefix joined to the message, while the toast takes them as
                // separate arguments.
                MessageToast.show("自动换源失败\n", th.getLocalizedMessage(), baseViewModel.getContext(), 0);
                break;
            default:
                kp.a_2.e(obj);
                CrashReporter crashReporter2 = CrashReporter.INSTANCE;
                String str2 = "保存图片出错\n" + th.getLocalizedMessage();
                CrashReporter.report(crashReporter2, str2, th, 4);
                MessageToast.show("保存图片出错\n", th.getLocalizedMessage(), baseViewModel.getContext(), 0);
                break;
        }
        return unit;
    }
}
