package app.sync;

import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import app.audio.ChapterParser;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ImageUtils;
import app.lambda.DispatchLambda;
import flow.SessionStepLambda;

import io.ktor.server.application.MissingApplicationPluginException;
import io.legado.app.ui.widget.DetailSeekBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * mode 0 conditionally updates a stored cover URL. mode 1 sets up routes, and any other mode
 * applies bookshelf settings from the dialog binding.
 */
public final class BookshelfActionHandler implements Function1 {
   public final int mode;
   public final Object first;
   public final Serializable second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;

   public BookshelfActionHandler(Object first, Serializable second, Object third, Object fourth, Object fifth, Object sixth, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   @Override
   public final Object invoke(Object arg) {
      kp.v_2 unit = kp.v_2.a;
      Object sixth = this.sixth;
      Object fifth = this.fifth;
      Object fourth = this.fourth;
      Object third = this.third;
      Serializable second = this.second;
      Object first = this.first;
      switch (this.mode) {
         case 1: {
            List items = (List) first;
            ArrayList extraItems = (ArrayList) second;
            si.d_2 application = (vh.b_2) third;
            po.h1_2 server = (po.h1_2) fourth;
            po.r0_2 handler = (po.r0_2) fifth;
            vm.c source = (vm.c) sixth;
            ji.s_2 route = (ji.s_2) arg;
            vh.k0_2 routePlugin = po.p_2.c_2;
            DispatchLambda pluginConfig = new DispatchLambda(extraItems, items);
            vh.h_2.d(route, routePlugin, pluginConfig);
            mm.g_2 interceptor = new mm.g_2(server, null, 14);
            application.n(vh.d_2.P2, interceptor);
            SessionStepLambda step = new SessionStepLambda(server, null, 0);
            StateWrapper requiredPlugin = ki.e_2.b;
            // The route must already have the plugin held in ki.e_2.b. Otherwise this throws with
            // that plugin's key before any handler is attached.
            if (vh.o_2.b(route, requiredPlugin) == null) {
               throw new MissingApplicationPluginException((mi.a_2) requiredPlugin.third);
            }

            route.t(new gn.d_2(step, null, 5));
            ChapterParser getHandler = new ChapterParser(server, handler, source, null, 22);
            mh.t_2 getMethod = mh.t_2.c;
            // GET requests go to the ChapterParser handler and POST requests to the second session
            // step.
            route.r(new ji.a_2(getMethod)).t(getHandler);
            step = new SessionStepLambda(server, null, 1);
            mh.t_2 postMethod = mh.t_2.f;
            route.r(new ji.a_2(postMethod)).t(step);
            return unit;
         }
         default: {
            jj.b1_2 binding = (jj.b1_2) first;
            bq.u_2 nameLayout = (bq.u_2) second;
            bq.u_2 readProgressMode = (bq.u_2) third;
            vm.k_2 fragment = (vm.k_2) fourth;
            bq.u_2 sortMode = (bq.u_2) fifth;
            bq.u_2 layoutMode = (bq.u_2) sixth;
            oj.b_2 config = oj.b_2.c;
            int groupStyle = BatchDelayReporter.getPrefInt(0, c2.d_2.d(), "bookGroupStyle");
            AdapterView groupStyleSpinner = binding.g;
            RadioGroup layoutGroup = binding.d;
            RadioGroup sortGroup = binding.e;
            CompoundButton showStats = binding.k;
            CompoundButton showRecentReading = binding.m;
            CompoundButton showFastScroller = binding.j;
            CompoundButton showWaitUpCount = binding.o;
            AdapterView readProgressSpinner = binding.h;
            CompoundButton showLastUpdateTime = binding.l;
            CompoundButton showUnread = binding.n;
            DetailSeekBar marginSeekBar = binding.c;
            RadioGroup nameLayoutGroup = binding.f;
            CompoundButton autoFollow = binding.i;

            // Each setting is written only when the dialog value differs from the stored one. The
            // flags gather which single broadcast to send at the end.
            boolean notifyMain;
            if (groupStyle != groupStyleSpinner.getSelectedItemPosition()) {
               BatchDelayReporter.putPrefInt(groupStyleSpinner.getSelectedItemPosition(), c2.d_2.d(), "bookGroupStyle");
               notifyMain = true;
            } else {
               notifyMain = false;
            }

            boolean recreate;
            if (nameLayout.c != ImageUtils.getCheckedIndex(nameLayoutGroup)) {
               BatchDelayReporter.putPrefInt(ImageUtils.getCheckedIndex(nameLayoutGroup), c2.d_2.d(), "showBooknameLayout");
               recreate = true;
            } else {
               recreate = false;
            }

            // 12 is the margin used when none is stored.
            if (BatchDelayReporter.getPrefInt(12, c2.d_2.d(), "bookshelfMargin") != marginSeekBar.getProgress()) {
               BatchDelayReporter.putPrefInt(marginSeekBar.getProgress(), c2.d_2.d(), "bookshelfMargin");
               recreate = true;
            }

            // showUnread and auto-follow default to true and the other switches default to false.
            // Each changed list option posts its own bookshelfRefresh, so several may be sent.
            if (ad.b_2.w("showUnread", true) != showUnread.isChecked()) {
               BatchDelayReporter.putPrefBoolean(c2.d_2.d(), "showUnread", showUnread.isChecked());
               yy.k_2.p("bookshelfRefresh").e("");
            }

            if (ad.b_2.w("showLastUpdateTime", false) != showLastUpdateTime.isChecked()) {
               BatchDelayReporter.putPrefBoolean(c2.d_2.d(), "showLastUpdateTime", showLastUpdateTime.isChecked());
               yy.k_2.p("bookshelfRefresh").e("");
            }

            if (readProgressMode.c != readProgressSpinner.getSelectedItemPosition()) {
               int progressMode = ct.g_2.d(readProgressSpinner.getSelectedItemPosition(), 0, 2);
               BatchDelayReporter.putPrefInt(progressMode, c2.d_2.d(), "bookshelfReadProgressMode");
               // The read-progress switch is derived from the mode and is on for any mode except
               // 0.
               BatchDelayReporter.putPrefBoolean(c2.d_2.d(), "showBookshelfReadProgress", progressMode != 0);
               yy.k_2.p("bookshelfRefresh").e("");
            }

            if (ad.b_2.w("showWaitUpCount", false) != showWaitUpCount.isChecked()) {
               BatchDelayReporter.putPrefBoolean(c2.d_2.d(), "showWaitUpCount", showWaitUpCount.isChecked());
               fragment.H0().m(true);
            }

            if (ad.b_2.w("showBookshelfFastScroller", false) != showFastScroller.isChecked()) {
               BatchDelayReporter.putPrefBoolean(c2.d_2.d(), "showBookshelfFastScroller", showFastScroller.isChecked());
               yy.k_2.p("bookshelfRefresh").e("");
            }

            if (ad.b_2.w("showBookshelfRecentReading", false) != showRecentReading.isChecked()) {
               BatchDelayReporter.putPrefBoolean(c2.d_2.d(), "showBookshelfRecentReading", showRecentReading.isChecked());
               recreate = true;
            }

            if (ad.b_2.w("showBookshelfStats", false) != showStats.isChecked()) {
               BatchDelayReporter.putPrefBoolean(c2.d_2.d(), "showBookshelfStats", showStats.isChecked());
               recreate = true;
            }

            if (ad.b_2.w("xuanjuanBookshelfAutoFollow", true) != autoFollow.isChecked()) {
               BatchDelayReporter.putPrefBoolean(c2.d_2.d(), "xuanjuanBookshelfAutoFollow", autoFollow.isChecked());
               fragment.O0();
               // Turning auto-follow on also calls H0().r(). Turning it off only calls O0().
               if (autoFollow.isChecked()) {
                  fragment.H0().r();
               }
            }

            if (sortMode.c != ImageUtils.getCheckedIndex(sortGroup)) {
               BatchDelayReporter.putPrefInt(ImageUtils.getCheckedIndex(sortGroup), c2.d_2.d(), "bookshelfSort");
               fragment.Q0();
            }

            if (layoutMode.c != ImageUtils.getCheckedIndex(layoutGroup)) {
               BatchDelayReporter.putPrefInt(ImageUtils.getCheckedIndex(layoutGroup), c2.d_2.d(), "bookshelfLayout");
               // Reads the layout back after storing it. Values below 2 call S2 and the rest call
               // R2.
               if (BatchDelayReporter.getPrefInt(0, c2.d_2.d(), "bookshelfLayout") < 2) {
                  fragment.H0().S2.a();
               } else {
                  fragment.H0().R2.a();
               }

               recreate = true;
            }

            // RECREATE takes priority. notifyMain is sent only when nothing needs recreating.
            if (recreate) {
               yy.k_2.p("RECREATE").e("");
            } else if (notifyMain) {
               yy.k_2.p("notifyMain").e(Boolean.FALSE);
            }

            return unit;
         }
      }
   }
}
