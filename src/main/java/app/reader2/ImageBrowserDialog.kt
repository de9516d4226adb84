package app.reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.image.ImageLoader

/** Shows an image (a comment's picture) over the screen; a tap closes it. */
class ImageBrowserDialog() : DialogFragment() {

    constructor(url: String) : this() {
        arguments = Bundle().also { it.putString("url", url) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val imageView = ImageView(inflater.context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.adjustViewBounds = true
        imageView.setOnClickListener { dismissAllowingStateLoss() }
        return imageView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val url = arguments?.getString("url") ?: return
        ImageLoader.load(requireContext(), url).into(view as ImageView)
    }
}
