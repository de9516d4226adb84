package app.sync;


import app.audio.ChapterParser;
import app.lambda.DispatchLambda;
import flow.SessionStepLambda;

import io.ktor.server.application.MissingApplicationPluginException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * mode 0 conditionally updates a stored cover URL. mode 1 sets up routes, and any other mode
 * applies bookshelf settings from the dialog binding. Modes 0 and the dialog's are built in
 * src/main/java/app/sync/BookshelfActionHandler.java.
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
      }
   }
}
