package app.support

import android.content.Context
import popup2.ActionMenu

/**
 * The app's helpers that R8 merged into this utility class: the popup-menu builder of the rule
 * rows. The library half (BC GF/EC math, Material focus search, serializers, CameraX ...) and the
 * app helpers whose names are not built yet (replace-rule scope and apply, chapter/intro HTML,
 * duration text) wait in pending/app/support/AppUtils.kt.
 */
abstract class AppUtils {

    companion object {

        /**
         * builderAction runs on the builder before it is returned; because the function is inline,
         * the lambda is not allocated.
         */
        @JvmStatic
        inline fun buildConfig(
            context: Context,
            builderAction: ActionMenu.() -> Unit
        ): ActionMenu {
            val builder = ActionMenu(context)
            builder.builderAction()
            return builder
        }
    }
}
