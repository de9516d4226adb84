/*
 * A two-argument suspend lambda run for a ListTools owner, where type picks the job. Type 0 passes
 * an empty list and a filtered listing of the owner's font folder to ListTools.collectFonts and
 * returns the result. Type 1 sends an SD/Fonts path to the owner's launcher. invoke builds a fresh
 * copy through create and runs invokeSuspend on that copy.
 */
package app.loader;

import kotlin.jvm.functions.Function2;

import app.book.coroutine.BatchDelayReporter;
import app.sync.LauncherConfig;
import app.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class FontFilesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
  public final int type;
  public final ListTools owner;

  public FontFilesLoader(ListTools listTools, Continuation continuation, int type) {
    super(2, continuation);
    this.type = type;
    this.owner = listTools;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    switch (type) {
      case 0:
        FontFilesLoader loader = new FontFilesLoader(owner, continuation, 0);
        return loader;
    default:
        FontFilesLoader folderLoader = new FontFilesLoader(owner, continuation, 1);
        return folderLoader;
    }
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int type = this.type;
    Unit unit = Unit.INSTANCE;
    CoroutineScope scope = (CoroutineScope) obj;
    Continuation continuation = (Continuation) obj2;
    switch (type) {
      case 0:
        // Type 0 hands invokeSuspend's result back to the caller; type 1 discards it and returns
        // Unit.
        return ((FontFilesLoader) create(scope, continuation)).invokeSuspend(unit);
    default:
        ((FontFilesLoader) create(scope, continuation)).invokeSuspend(unit);
        return unit;
    }
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    int type = this.type;
    ListTools owner = this.owner;
    switch (type) {
      case 0:
          // throwOnFailure rethrows if the resumed value is a failed Result, so an error passed in
          // at start is not swallowed.
          ResultKt.throwOnFailure(obj);
          ArrayList arrayList = new ArrayList();
          int companion = ListTools.STABLE;
          return ListTools.collectFonts(owner, arrayList,
                  BatchDelayReporter.filter(owner.getFontFolder(), new ListFilter(owner, 0)));
      default:
          ResultKt.throwOnFailure(obj);
          // The path is joined from "SD", File.separator and "Fonts", then wrapped with code 21 in
          // a LauncherConfig for the owner's launcher.
          String sdPath = CommonUtils.concat("SD", File.separator, "Fonts");
          owner.launcher.launch(new LauncherConfig(sdPath, 21));
          return Unit.INSTANCE;
    }
  }
}
