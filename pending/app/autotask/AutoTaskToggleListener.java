package app.autotask;

import adapter.BindContext;

import ar.d_2;
import ar.e_2;

import c3.t_2;
import c3.x0_2;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskActivity;

import java.util.AbstractCollection;

import kotlin.jvm.functions.Function1;

import kp.v_2;

import lp.o_2;

import tq.b0_2;
import tq.l0_2;

/** 自动任务列表项勾选状态变化时的回调 */
public final class AutoTaskToggleListener implements Function1 {
  /**
   * 0 updates the selection, and any other value starts a background task for the rule.
   */
  public final int index;
  public final AutoTaskHost viewModel;
  public final BindContext holder;

  public AutoTaskToggleListener(AutoTaskHost viewModel, BindContext holder, int index) {
    super();
    this.index = index;
    this.viewModel = viewModel;
    this.holder = holder;
  }

  @Override
  public final Object invoke(Object t) {
    int i = index;

    v_2 unit = v_2.a;

    BindContext bindContext = holder;
    AutoTaskHost viewModel = this.viewModel;
    // t must be a non-null Boolean, because unboxing null throws NullPointerException.
    Boolean bool = (Boolean) t;

    switch (i) {
      case 0:
        boolean booleanValue = bool;
        // The row is resolved when the box changes, not when it was bound.
        int adapterPosition = bindContext.c();
        AutoTaskRule autoTaskRule = (AutoTaskRule) o_2.s0(viewModel.items, adapterPosition);
        // If no rule is found, nothing changes and no selection callback fires.
        if (autoTaskRule != null) {
          AbstractCollection set = viewModel.selectedIds;
          if (booleanValue) {
            set.add(autoTaskRule.getId());
          } else {
            set.remove(autoTaskRule.getId());
          }
          viewModel.activity.onSelectionChanged();
        }
        return unit;

      default:
        boolean booleanValue2 = bool;
        int adapterPosition2 = bindContext.c();
        AutoTaskRule autoTaskRule2 = (AutoTaskRule) o_2.s0(viewModel.items, adapterPosition2);
        if (autoTaskRule2 != null) {
          AutoTaskActivity autoTaskActivity = viewModel.activity;
          t_2 scope = x0_2.e(autoTaskActivity);
          e_2 coroutineContext = l0_2.a;
          // The new checked state is captured in the task when it is launched.
          b0_2.B(scope, d_2.d, null, new AutoTaskBackgroundTask(0, autoTaskRule2, autoTaskActivity, null, booleanValue2), 2);
        }
        return unit;
    }
  }
}
