/*
 * Handles a Boolean from an auto task list row, and index chooses between two actions. Both
 * branches find the rule through getOrNull at the holder's current binding adapter position in the
 * host's items. An unbound holder (position -1) or a position past the end therefore gives null,
 * and the call does nothing. Index 0 adds or removes the rule id in the shared selectedIds
 * collection and then notifies the activity. Any other index launches a coroutine for that rule.
 * Every call returns Unit.
 */
package app.autotask;

import recycler.ItemViewHolder;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.ui.autoTask.AutoTaskActivity;

import java.util.AbstractCollection;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** 自动任务列表项勾选状态变化时的回调 */
public final class AutoTaskToggleListener implements Function1 {
  /**
   * Chooses the branch in invoke: 0 updates the selection, and any other value launches the
   * background work.
   */
  public final int index;
  public final AutoTaskHost viewModel;
  public final ItemViewHolder holder;

  public AutoTaskToggleListener(AutoTaskHost viewModel, ItemViewHolder holder, int index) {
    super();
    this.index = index;
    this.viewModel = viewModel;
    this.holder = holder;
  }

  @Override
  public final Object invoke(Object t) {
    int i = index;

    Unit unit = Unit.INSTANCE;

    ItemViewHolder bindContext = holder;
    AutoTaskHost viewModel = this.viewModel;
    // The argument must be a Boolean; a null value fails with NullPointerException when it is
    // unboxed in either branch.
    Boolean bool = (Boolean) t;

    switch (i) {
      case 0:
        boolean booleanValue = bool;
        int adapterPosition = bindContext.getBindingAdapterPosition();
        AutoTaskRule autoTaskRule = (AutoTaskRule) CollectionsKt.getOrNull(viewModel.items, adapterPosition);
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
        int adapterPosition2 = bindContext.getBindingAdapterPosition();
        AutoTaskRule autoTaskRule2 = (AutoTaskRule) CollectionsKt.getOrNull(viewModel.items, adapterPosition2);
        if (autoTaskRule2 != null) {
          AutoTaskActivity autoTaskActivity = viewModel.activity;
          LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(autoTaskActivity);
          CoroutineDispatcher coroutineContext = Dispatchers.getDefault();
          // The coroutine runs on the IO dispatcher inside the activity's lifecycle scope, so it
          // is cancelled when that lifecycle is destroyed.
          BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AutoTaskBackgroundTask(0, autoTaskRule2, autoTaskActivity, null, booleanValue2));
        }
        return unit;
    }
  }
}
