/*
 * Binds ReviewUiItem rows into recycled review comment views for a ReviewDialog. Rows of type 1
 * are compact rows that show a loading text or a more-replies count and toggle the reply list when
 * tapped. Other rows show a comment or a reply, with its avatar, badges, name, content, optional
 * image, audio button, time and likes. Click listeners call back into the dialog for reply
 * toggling, image browsing and audio playback. A partial rebind with the "review_audio_state"
 * payload only redraws the audio button from the dialog's pendingKey, listening and subscription
 * state.
 */
package app.reader2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import adapter.BaseRecyclerAdapter
import recycler.ItemViewHolder
import app.book.coroutine.ToastUtils
import app.book.coroutine.dp
import app.book.coroutine.getColorCompat
import app.book.coroutine.gone
import app.book.coroutine.visible
import app.databinding.ReviewCommentBinding
import app.reader2.ReviewDialog
import app.image.ImageLoader
import com.google.android.flexbox.FlexboxLayout.LayoutParams as FlexLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.shp.novelassistant.R

class ReviewCommentAdapter(
    val fragment: ReviewDialog,
    context: Context
) : BaseRecyclerAdapter<ReviewUiItem, ViewBinding>(context) {

    /**
     * Holds image sizes keyed by media URL. Entries are added when an image finishes loading and
     * are read on later binds to size a placeholder; this adapter only ever adds to the map.
     */
    val sizeCache = HashMap<String, Size>()

    override fun getViewBinding(parent: ViewGroup): ViewBinding {
        val binding = ReviewCommentBinding.inflate(inflater, parent, false)
        return binding
    }

    /**
     * The row's item is looked up from holder.layoutPosition when the click happens, so a recycled
     * holder acts on the item it currently shows. A position with no item is ignored.
     */
    override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
        binding as ReviewCommentBinding
        binding.itemRoot.setOnClickListener {
            val item = getItem(holder.layoutPosition)
            if (item != null && item.type == 1)
                fragment.toggleReplyList(item)
        }
        binding.mediaIv.setOnClickListener {
            val item = getItem(holder.layoutPosition) ?: return@setOnClickListener
            val url = item.imageUrl ?: return@setOnClickListener
            ImageBrowserDialog(url).show(fragment.parentFragmentManager, "image-browser")
        }
        binding.tvAudio.setOnClickListener {
            val item = getItem(holder.layoutPosition) ?: return@setOnClickListener
            // Type 1 rows never play audio, and a null or blank URL is ignored.
            if (item.type == 1) return@setOnClickListener
            val url = item.audioUrl ?: return@setOnClickListener
            if (url.isBlank()) return@setOnClickListener
            fragment.playAudio(url)
        }
    }

    override fun convert(holder: ItemViewHolder, binding: ViewBinding, data: ReviewUiItem, payloads: MutableList<Any>) {
        binding as ReviewCommentBinding
        data as ReviewUiItem
        // An audio state payload only refreshes the audio button
        val audioOnly = payloads.isNotEmpty() && payloads.any { it == "review_audio_state" }
        if (audioOnly) {
            updateAudioButton(binding, data)
            return
        }
        val avatarSize = 36f.dp.toInt()
        val pad = 8f.dp.toInt()
        val lp = binding.contentTv.layoutParams as ViewGroup.MarginLayoutParams

        // Disabling a loading row stops its click listener, so the reply list is not toggled again
        // while it loads.
        binding.itemRoot.isEnabled = !data.isLoading

        if (data.type == 1) {
            binding.itemRoot.setPaddingRelative(pad, 2f.dp.toInt(), pad, 2f.dp.toInt())
            binding.avatar.updateLayoutParams { width = avatarSize; height = avatarSize }
            // INVISIBLE keeps the 36dp avatar space, unlike GONE, so the row's text keeps its
            // indent.
            binding.avatar.visibility = View.INVISIBLE
            gone(binding.likeArea); gone(binding.nameTv); gone(binding.badgesLl)
            gone(binding.timeTv); gone(binding.mediaIv); gone(binding.tvAudio)
            visible(binding.contentTv)
            binding.contentTv.text = if (data.isLoading) context.getString(R.string.loading) else context.getString(R.string.review_more_replies, data.moreCount)
            binding.contentTv.textSize = 14f
            binding.contentTv.setTextColor(context.getColorCompat(R.color.accent))
            binding.contentTv.setPadding(0, 0, 0, 0)
            lp.topMargin = 0
            binding.contentTv.layoutParams = lp
            binding.contentCard.background = null
            // Views are recycled, so this branch hides or resets every view that a comment row may
            // have made visible.
            return
        }

        // A reply's start padding is the avatar size plus the normal padding: with 36dp and 8dp
        // that is 44dp, against 8dp for a top-level comment.
        binding.itemRoot.setPaddingRelative(
            if (data.isReply) avatarSize + pad else pad, pad, pad, pad
        )
        binding.contentCard.background = null

        // Replies use a 28dp avatar, top-level comments a 36dp one.
        val actualAvatarSize = if (data.isReply) 28f.dp.toInt() else 36f.dp.toInt()
        binding.avatar.updateLayoutParams { width = actualAvatarSize; height = actualAvatarSize }

        if (!data.avatar.isNullOrBlank()) {
            visible(binding.avatar)
            ImageLoader.load(context, data.avatar).apply(fragment.replyListLoader.value).circleCrop().into(binding.avatar)
        } else {
            gone(binding.avatar)
        }

        val nameColor = context.getColorCompat(R.color.primaryText)
        val replyPrefixColor = context.getColor(R.color.secondaryText)
        val contentColor = context.getColor(R.color.reviewContentText)

        binding.badgesLl.visibility = if (data.badges.isEmpty()) View.GONE else View.VISIBLE
        // A recycled holder still holds the badge views of its previous item, so they are removed
        // before new ones are added.
        binding.badgesLl.removeAllViews()
        if (data.badges.isEmpty()) {
            gone(binding.badgesLl)
        } else {
            visible(binding.badgesLl)
            for (badge in data.badges) {
                // A badge that is an image URL or a local image becomes a 20dp image, and any
                // other badge becomes a text chip.
                if (ToastUtils.isImageUrl(badge) || ToastUtils.isLocalImage(badge)) {
                    val size = 20f.dp.toInt()
                    val img = ImageView(context).apply {
                        layoutParams = FlexLayoutParams(size, size).apply { setMargins(0, 0, 6f.dp.toInt(), 0) }
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        adjustViewBounds = true
                    }
                    ImageLoader.load(context, badge).apply(fragment.replyListLoader.value).into(img)
                    binding.badgesLl.addView(img)
                } else {
                    val tv = TextView(context).apply {
                        layoutParams = FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(0, 0, 6f.dp.toInt(), 0) }
                        setPadding(6f.dp.toInt(), 2f.dp.toInt(), 6f.dp.toInt(), 2f.dp.toInt())
                        setTextColor(context.getColor(R.color.secondaryText))
                        textSize = 11f
                        text = badge
                        setBackgroundResource(R.drawable.bg_review_badge_chip)
                    }
                    binding.badgesLl.addView(tv)
                }
            }
        }

        binding.nameTv.text = data.userName ?: ""
        binding.nameTv.visibility = if (data.userName.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.nameTv.setTextColor(nameColor)

        if (data.isReply) {
            val replyText = (data.content ?: "").trim()
            val toName = (data.replyToName ?: "").trim()
            var text: CharSequence = replyText
            // The coloured prefix, a fixed text followed by the trimmed target name, is added only
            // when both the trimmed reply text and the trimmed name are non-empty. Otherwise the
            // trimmed reply text is shown on its own.
            if (replyText.isNotEmpty() && toName.isNotEmpty()) {
                val ssb = SpannableStringBuilder()
                val replyPrefix = "\u56de\u590d $toName\uff1a"
                ssb.append(replyPrefix)
                // Only the prefix gets the secondary colour; the appended reply text takes the
                // content colour set below.
                ssb.setSpan(ForegroundColorSpan(replyPrefixColor), 0, replyPrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(text)
                text = ssb
            }
            binding.contentTv.text = text
        } else {
            binding.contentTv.text = data.content.orEmpty()
        }
        // The text view is hidden when the resulting text is null or blank, for example a reply
        // whose content is only spaces.
        binding.contentTv.visibility = if (binding.contentTv.text.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.contentTv.textSize = if (data.isReply) 14f else 16f
        binding.contentTv.setTextColor(contentColor)
        binding.contentTv.setPadding(0, 0, 0, 0)
        // Only top-level comments get a 4dp gap above the content.
        lp.topMargin = if (data.isReply) 0 else 4f.dp.toInt()
        binding.contentTv.layoutParams = lp

        val mediaUrl = data.imageUrl
        // Clearing the previous request and drawable stops a recycled view from showing the old
        // image, or receiving a late result from it, before the new one loads.
        Glide.with(context).clear(binding.mediaIv)
        binding.mediaIv.setImageDrawable(null)
        binding.mediaIv.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        if (!mediaUrl.isNullOrBlank()) {
            val builder = ImageLoader.load(context, mediaUrl).apply(fragment.replyListLoader.value)
                .listener(object : RequestListener<Drawable> {
                    // Both callbacks return false, so the request still completes normally with
                    // its image or error drawable.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        sizeCache[mediaUrl] = Size(resource.intrinsicWidth, resource.intrinsicHeight)
                        return false
                    }
                })
            // The first load of a URL has no cached size and no placeholder. Later binds of the
            // same URL reserve the known size while it loads.
            val cached = sizeCache[mediaUrl]
            if (cached != null) {
                // Transparent placeholder keeps the known image size while loading
                val placeholder = ShapeDrawable()
                placeholder.intrinsicWidth = cached.width
                placeholder.intrinsicHeight = cached.height
                // Colour 0 makes the placeholder fully transparent, so it takes up space without
                // drawing anything.
                placeholder.paint.color = 0
                builder.placeholder(placeholder).error(placeholder)
            }
            visible(binding.mediaIv)
            builder.into(binding.mediaIv)
        } else {
            gone(binding.mediaIv)
        }

        updateAudioButton(binding, data)

        binding.timeTv.text = data.time ?: ""
        binding.timeTv.visibility = if (data.time.isNullOrBlank()) View.GONE else View.VISIBLE

        val likes = data.likeCount
        // Replies with no likes, or zero or fewer, hide the whole like area. Because this is the
        // last step, the early return skips nothing else.
        if (data.isReply && (likes == null || likes <= 0)) {
            gone(binding.likeIv)
            gone(binding.likeCount)
            gone(binding.likeArea)
            return
        }

        visible(binding.likeIv)
        visible(binding.likeArea)
        // Top-level comments always show the like icon and show the count only when it is
        // positive. A comment with 0 likes shows just the icon; one with 3 shows the icon and "3".
        if (likes != null && likes > 0) {
            binding.likeCount.text = likes.toString()
            visible(binding.likeCount)
        } else {
            gone(binding.likeCount)
        }
    }

    /**
     * Chooses the audio button's text and icon by comparing the row's URL with the dialog's
     * pendingKey. A matching row that is still listening shows the loading text, and a matching
     * row that is playing shows pause. Every other row shows play. The pause icon is used only
     * when the row matches and is playing.
     */
    fun updateAudioButton(binding: ReviewCommentBinding, data: ReviewUiItem) {
        val url = data.audioUrl
        if (data.type == 1 || url.isNullOrBlank()) {
            gone(binding.tvAudio)
            return
        }
        val isPending = url == fragment.pendingKey
        val textRes = if (isPending && fragment.listening) R.string.loading
            else if (isPending && fragment.subscription?.isPlaying == true) R.string.review_pause_audio
            else R.string.review_play_audio
        val iconRes = if (isPending && fragment.subscription?.isPlaying == true) R.drawable.ic_pause_24dp
            else R.drawable.ic_play_24dp
        visible(binding.tvAudio)
        binding.tvAudio.text = context.getString(textRes)
        binding.tvAudio.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }
}
