/*
 * Shows a bottom-anchored dialog that lists the comments for one paragraph, read from the fragment
 * arguments, with their replies and audio clips. loadReviews starts a SessionJob that fetches
 * pages of comments. The comment tree is kept in details, and rebuildList flattens it into adapter
 * rows, guided by the key sets foldedIds, expandedIds and selectedIds. toggleReplyList fetches
 * further reply pages and merges them into a comment without duplicates, and playAudio drives one
 * lazily created Player. The dialog height is clamped to 35–92% of the screen, and that ratio is
 * kept in the companion so the next dialog opens at the same height.
 */
package app.reader2

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.shp.novelassistant.R
import io.legado.app.data.entities.BaseSource
import io.legado.app.databinding.DialogRecyclerViewBinding
import androidx.media3.common.Player
import androidx.media3.common.MediaItem
import app.sdk.PlayerProvider
import app.callback.ErrorHandler
import com.bumptech.glide.request.RequestOptions
import reader.ReviewReplyPage
import app.book.coroutine.gone
import app.book.coroutine.visible
import io.legado.app.model.analyzeRule.ReviewRuleParser.DetailItem
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.roundToInt
import db.LoadMoreScrollListener
import app.autotask.ItemCallbacks
import app.support.misc.viewBinding
import base.BaseDialogFragment
import app.book.coroutine.BatchDelayReporter
import app.book.coroutine.FragmentUtils
import app.book.coroutine.ImageUtils
import app.task2.TaskRunnable
import app.loader.FontLoadResultHandler
import app.session.SessionJob
import app.review.ReviewResultHandler
import app.gesture.TapQuickMenuListener

/**
 * 段评列表对话框，从底部弹出。
 */
class ReviewDialog() : BaseDialogFragment(R.layout.dialog_recycler_view, false) {

    /**
     * State here is shared by every instance in the process, so a height set in one dialog is
     * reused in onStart of the next one.
     */
    companion object {
        // 默认高度比例：68%
        private const val DEFAULT_HEIGHT_RATIO = 0.68f
        /**
         * Holds the last clamped ratio written by setHeightPixels, so it always lies between 0.35
         * and 0.92 once a height has been set.
         */
        private var dialogHeightRatio = DEFAULT_HEIGHT_RATIO

        /**
         * Keeps the existing items in order and appends incoming items whose reply key has not
         * been seen yet, which also drops duplicates within incoming. For example, existing ids
         * "1","2" and incoming " 2 ","3" give keys r|1, r|2, r|2, r|3, so the result is 1, 2, 3.
         */
        fun mergeDetailItems(
            existing: List<DetailItem>,
            incoming: List<DetailItem>
        ): List<DetailItem> {
            // When either list is empty, the other one is returned as it is, with no copy and no
            // removal of duplicates inside it.
            if (existing.isEmpty()) return incoming
            if (incoming.isEmpty()) return existing
            val merged = ArrayList<DetailItem>(existing.size + incoming.size)
            merged.addAll(existing)
            val seen = HashSet<String>(existing.size + incoming.size)
            for (d in existing) {
                seen.add(buildKey(d, true))
            }
            for (d in incoming) {
                val key = buildKey(d, true)
                if (seen.add(key)) {
                    merged.add(d)
                }
            }
            return merged
        }

        /**
         * A non-blank id gives a short key such as "m|42", and surrounding spaces are trimmed, so
         * " 42 " gives the same key. With no usable id, the key joins the name, reply target,
         * content, time, avatar, image and audio fields, with null as empty text, so two items
         * with identical fields share a key.
         */
        fun buildKey(d: DetailItem, isReply: Boolean): String {
            val id = d.id?.trim().orEmpty()
            if (id.isNotEmpty()) return (if (isReply) "r|" else "m|") + id
            val base = StringBuilder()
            base.append(if (isReply) "r" else "m")
            base.append('|')
            base.append(d.name.orEmpty())
            base.append('|')
            base.append(d.replyToName.orEmpty())
            base.append('|')
            base.append(d.content.orEmpty())
            base.append('|')
            base.append(d.time.orEmpty())
            base.append('|')
            base.append(d.avatar.orEmpty())
            base.append('|')
            base.append(d.imageUrl.orEmpty())
            base.append('|')
            base.append(d.audioUrl.orEmpty())
            return base.toString()
        }

        /**
         * Each reply row and its main-comment row get the same foldKey, which is the main
         * comment's key, so fold and highlight actions can address a whole group.
         */
        fun toReviewItem(d: DetailItem, isReply: Boolean, mainKey: String): ReviewUiItem {
            return ReviewItem(
                id = d.id,
                avatar = d.avatar,
                name = d.name,
                replyToName = d.replyToName,
                badges = d.badges,
                text = d.content,
                imageUrl = d.imageUrl,
                audioUrl = d.audioUrl,
                time = d.time,
                like = d.likeCount,
                isReply = isReply,
                foldKey = mainKey
            )
        }
    }

    /**
     * Converts a fraction of the display height to pixels and does nothing when that height is not
     * positive. For example, 2000 px × 0.68 gives 1360 px. It needs an attached context because
     * requireContext throws otherwise.
     */
    fun setHeightRatio(ratio: Float) {
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val height = FragmentUtils.getDisplayMetrics(windowManager).heightPixels
        if (height <= 0) return
        setHeightPixels((height * ratio).roundToInt())
    }

    private fun setHeightPixels(heightPixels: Int) {
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenHeight = FragmentUtils.getDisplayMetrics(windowManager).heightPixels
        if (screenHeight <= 0) return

        // With a 2000 px screen the bounds are 700 and 1840, so a request of 1900 becomes 1840 and
        // the stored ratio becomes 0.92.
        val targetMin = (screenHeight * 0.35f).roundToInt()
        val targetMax = (screenHeight * 0.92f).roundToInt()
        val target = heightPixels.coerceIn(targetMin, targetMax)
        val ratio = target / screenHeight.toFloat()
        BatchDelayReporter.setLayout(this, 1.0f, target)
        dialogHeightRatio = ratio
    }

    /**
     * Only usable while the fragment's view exists. highlightKeys checks view for this reason
     * before touching the binding.
     */
    val binding by viewBinding(DialogRecyclerViewBinding::bind)

    // 传入文本（段落文本）
    var paragraphData: String = ""
    var bookUrl: String = ""
    var sourceKey: String = ""

    // 规则 hash
    var ruleHash: Int = 0
    // 段落序号
    var paragraphNum: Int = 0
    // 段落评论总数
    private var totalCount: Int = 0
    // 章节索引
    var chapterIndex: Int = 0

    // 分页状态
    @JvmField
    var loading = false
    /**
     * A fresh load resets these three fields. A load-more call returns early once hasMore is
     * false, and loading blocks any call while a request is marked as running.
     */
    var hasMore = true
    var page = 1
    var nextCursor: String? = null

    /**
     * Cleared on every fresh load, together with details and the key sets.
     */
    val itemsByKey = LinkedHashMap<String, Int>()

    // 保存“主评 + 子评 DetailItem”，用于重建列表
    val details = ArrayList<DetailItem>()

    // 显示回复的主评 key
    private val foldedIds = HashSet<String>()
    // 选中的主评 key
    private val selectedIds = HashSet<String>()

    /**
     * Main-comment keys whose replies count as fully read. While expandReplies is on, a key in
     * this set suppresses the comment's "more replies" row.
     */
    private val expandedIds = HashSet<String>()

    /**
     * Cleared with the other per-list state whenever a fresh load starts.
     */
    private val replyCounts = HashMap<String, Int>()

    // 是否支持加载更多回复
    var expandReplies = false

    /**
     * Created on first access, which must happen after the fragment is attached because creation
     * calls requireContext.
     */
    val adapter by lazy {
        ReviewCommentAdapter(this, requireContext())
    }

    /** Shows or hides a comment's replies (foldKey: the comment's key). */
    val onFoldToggle: (String, Any?) -> Unit = { foldKey, _ ->
                if (foldedIds.contains(foldKey)) {
                    // Removing a key makes the replies section depend only on whether loaded
                    // replies exist. When a source is set and its isReviewFold2 is false, it also
                    // turns on expandReplies and forgets that the key was fully read, so the "more
                    // replies" row can come back.
                    foldedIds.remove(foldKey)
                    if (source?.let { !it.isReviewFold2 } == true) {
                        expandReplies = true
                        expandedIds.remove(foldKey)
                    }
                    rebuildList()
                } else {
                    // Adding the key forces the replies section open in rebuildList even when no
                    // replies are loaded yet.
                    foldedIds.add(foldKey)
                    rebuildList()
                }
            }
    /**
     * A null source makes onFoldToggle skip the expandReplies switch.
     */
    var source: BaseSource? = null
    /**
     * Created by playAudio on first use and released in onDestroyView. pendingKey holds the URL
     * that was last loaded into it.
     */
    @JvmField
    var subscription: Player? = null
    @JvmField
    var pendingKey: String? = null

    @JvmField
    var listening = false

    private var dimRatio = 0f

    private var scrollPosition = 0
    private var initialized = false
    private var moved = false

    /**
     * Attached once when the player is created and removed before the player is released.
     */
    private val replyListener = PlayerEventListener(this)

    /**
     * Packs the values into the arguments Bundle instead of fields, so a fragment recreated
     * through the no-argument constructor still gets them in onFragmentCreated. A null
     * paragraphData is read back as an empty string.
     */
    constructor(
        paragraphData: String?,
        bookUrl: String,
        paragraphNum: Int,
        totalCount: Int,
        chapterIndex: Int,
        sourceKey: String,
        ruleHash: Int
    ) : this() {
        val arguments = Bundle().also {
            it.putInt("paragraphNum", paragraphNum)
            it.putInt("totalCount", totalCount)
            it.putInt("chapterIndex", chapterIndex)
            it.putString("paragraphData", paragraphData)
            it.putString("bookUrl", bookUrl)
            it.putString("sourceKey", sourceKey)
            it.putInt("ruleHash", ruleHash)
        }
        setArguments(arguments)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments, the numbers fall back to 0 and the strings to empty.
        paragraphNum = arguments?.getInt("paragraphNum") ?: 0
        totalCount = arguments?.getInt("totalCount") ?: 0
        chapterIndex = arguments?.getInt("chapterIndex") ?: 0
        paragraphData = arguments?.getString("paragraphData").orEmpty()
        bookUrl = arguments?.getString("bookUrl").orEmpty()
        sourceKey = arguments?.getString("sourceKey").orEmpty()
        ruleHash = arguments?.getInt("ruleHash") ?: 0

        binding.root.setBackgroundResource(R.drawable.bg_dialog_round_top)

        visible(binding.headerView)

        binding.toolBar.setBackgroundResource(R.drawable.bg_review_toolbar)
        binding.toolBar.updateLayoutParams<ViewGroup.LayoutParams> {
            height = BatchDelayReporter.dpToPx(42f).toInt()
        }
        binding.toolBar.minimumHeight = 0
        binding.toolBar.setPadding(0, 0, 0, 0)
        binding.toolBar.setContentInsetsRelative(
            BatchDelayReporter.dpToPx(6f).toInt(),
            BatchDelayReporter.dpToPx(6f).toInt()
        )

        binding.toolBar.title = ""
        binding.toolBar.subtitle = null

        // Looks up an earlier count label by its tag and removes it, so at most one label remains
        // if this code runs again on the same toolbar.
        val existingCount = binding.toolBar.findViewWithTag<View>("review_count_tag")
        if (existingCount != null) {
            binding.toolBar.removeView(existingCount)
        }
        // The label is only added when the total is positive, so a count of 0 leaves the toolbar
        // blank.
        if (totalCount > 0) {
            val countView = TextView(requireContext()).apply {
                tag = "review_count_tag"
                text = getString(R.string.review_total_count, totalCount)
                setTextColor(requireContext().getColor(R.color.secondaryText))
                textSize = 14f
                includeFontPadding = false
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
            }
            val lp = Toolbar.LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL).apply {
                marginEnd = BatchDelayReporter.dpToPx(8f).toInt()
            }
            binding.toolBar.addView(countView, lp)
        }
        binding.toolBar.setNavigationIcon(R.drawable.ic_baseline_close)
        binding.toolBar.setNavigationContentDescription(R.string.close)
        binding.toolBar.navigationIcon?.setTint(requireContext().getColor(R.color.secondaryText))
        binding.toolBar.setNavigationOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.headerView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.headerView.setOnTouchListener(TapQuickMenuListener(this, 2))

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // With no item animator, rows replaced by rebuildList change without animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setFastScrollEnabled(false)
        binding.recyclerView.setTrackVisible(false)
        binding.recyclerView.setBubbleVisible(false)

        binding.recyclerView.addOnScrollListener(LoadMoreScrollListener(layoutManager, 3, this))

        // Opens with the first page as a fresh load, which clears all list state.
        loadReviews(paragraphNum, 1, loadMore = false)
    }

    /**
     * The loading check runs before anything else, so a fresh load requested while a request is
     * running is ignored completely, including the reset. After a reset, hasMore is true again, so
     * a fresh load always goes on to the request.
     */
    fun loadReviews(pn: Int, pg: Int, loadMore: Boolean) {
        if (loading) return
        if (!loadMore) {
            binding.progressBar.show()
            gone(binding.tvMsg)
            adapter.setItems(emptyList())
            page = 1
            hasMore = true
            nextCursor = null
            itemsByKey.clear()
            details.clear()
            foldedIds.clear()
            selectedIds.clear()
            expandedIds.clear()
            replyCounts.clear()
            expandReplies = false
        }
        if (!hasMore) return
        loading = true

        // The job is created with a lazy start so its onStart and onStop handlers are attached
        // before start() runs it.
        SessionJob(
            lifecycleScope,
            Dispatchers.IO,
            CoroutineStart.LAZY, Dispatchers.Main, null,
            ReviewLoader(this, pn, pg, null) as Function2<*, *, *>
        ).also { it.onStart = ErrorHandler(Dispatchers.Main, ReviewResultHandler(loadMore, this, pg, null) as Function3<CoroutineScope, Any, Continuation<Unit>, *>) }
            .also { it.onStop = ErrorHandler(null, FontLoadResultHandler(this, loadMore, null, 1)) }
            .start()
    }

    private val viewPool = ItemCallbacks(16)

    /**
     * Builds the rows from scratch on each call. For a comment with id "7", replyCount 5 and 2
     * loaded replies, with expandReplies on and the key not in expandedIds, the rows are the main
     * comment, 2 replies, then a "more" row with count 3.
     */
    fun rebuildList() {
        val mergedList = ArrayList<ReviewUiItem>()
        for (d in details) {
            val mainKey = buildKey(d, isReply = false)
            mergedList.add(toReviewItem(d, isReply = false, mainKey))

            // 有回复或已展开时合并显示回复，必要时追加“更多回复”行
            val replies = d.replies
            val rcFromDetail = d.replyCount ?: 0
            // Uses the larger of the two numbers, so the count never falls below the number of
            // replies actually loaded.
            val rAll = max(rcFromDetail, replies.size)
            val shouldFold = replies.isNotEmpty() || foldedIds.contains(mainKey)
            val shouldExpandAll = expandReplies &&
                !d.id.isNullOrBlank() &&
                !expandedIds.contains(mainKey) &&
                (d.replyCount ?: 0) > replies.size
            if (shouldFold) {
                for (rr in replies) mergedList.add(toReviewItem(rr, isReply = true, mainKey))
            }
            // When replies are shown, the "more" row needs shouldExpandAll. When they are hidden,
            // shouldFold is false, which means no replies are loaded, so the row again appears
            // only when shouldExpandAll holds and then shows the full count, for example 4 when
            // replyCount is 4.
            if (if (shouldFold) shouldExpandAll else replies.isNotEmpty() || shouldExpandAll) {
                val r = if (shouldFold) rAll - replies.size else rAll
                // selected marks a row whose reply request is in flight, since toggleReplyList
                // keeps the key in selectedIds until the request ends.
                mergedList.add(
                    ReviewItem(
                        badges = emptyList(),
                        visibleMode = 1,
                        foldKey = mainKey,
                        replyCount = r,
                        selected = selectedIds.contains(mainKey)
                    )
                )
            }
        }

        adapter.setItems(mergedList, viewPool, true)
    }

    /**
     * Drops null or blank keys and merges duplicates, so passing the same key twice posts one
     * task. It does nothing once the view is gone. The work is posted to the list rather than run
     * inline.
     */
    fun highlightKeys(oldKey: String?, newKey: String?) {
        if (view == null) return
        val set = LinkedHashSet<String>()

        for (k in arrayOf(oldKey, newKey)) {
            if (!k.isNullOrBlank()) set.add(k)
        }
        if (set.isEmpty()) return

        binding.recyclerView.post(TaskRunnable(this, 14, set))
    }

    /**
     * The adapter is told it is hidden before the pause goes through, and told it is visible only
     * after resume completes.
     */
    override fun onPause() {
        adapter.updateVisible(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adapter.updateVisible(true)
    }

    override fun onStart() {
        super.onStart()
        // Gives a transparent, unpadded window anchored to the bottom with a light dim of 0.16.
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(R.color.transparent)
            window.decorView.setPadding(0, 0, 0, 0)

            val params = window.attributes
            params.dimAmount = 0.16f
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
        // Applied again on every start, so the pixel height is recomputed from the current display
        // height.
        setHeightRatio(dialogHeightRatio)
    }

    override fun onDestroyView() {
        // The current key is captured before it is cleared so its row can still be refreshed.
        // Since pendingKey is null at the highlightKeys call, only the old key is posted, and this
        // happens before super while the view is still present.
        val oldKey = pendingKey
        listening = false
        pendingKey = null
        subscription?.let { player ->
            runCatching {
                player.removeListener(replyListener)
                player.stop()
                player.clearMediaItems()
                player.release()
            }
        }
        subscription = null
        highlightKeys(oldKey, pendingKey)
        super.onDestroyView()
    }

    /** Options of the dialog's image requests (avatars, badges, pictures). */
    val replyListLoader = lazy { RequestOptions().dontAnimate() }

    /** Pages of replies read so far, by comment key. */
    private val replyPages = HashMap<String, Int>()

    /**
     * A comment's "more replies" row was tapped: the next page of its replies (ReviewReplyLoader)
     * is read and shown under it; the row goes once all are read or none come.
     */
    fun toggleReplyList(item: ReviewUiItem) {
        // The parentKey is matched against buildKey(main, false). A comment without an id cannot
        // be fetched, so the tap falls back to a fold toggle.
        val mainKey = item.parentKey
        val detail = details.firstOrNull { buildKey(it, false) == mainKey } ?: return
        val reviewId = detail.id?.trim()
        if (reviewId.isNullOrEmpty()) {
            onFoldToggle(mainKey, item)
            return
        }
        // selectedIds acts as an in-flight guard, so a second tap on the same comment is ignored
        // until the first request ends.
        if (!selectedIds.add(mainKey)) return
        rebuildList()
        // Pages count from 1 per comment, and the counter only advances after a page arrives.
        val nextPage = (replyPages[mainKey] ?: 0) + 1
        lifecycleScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) { ReviewReplyLoader(this@ReviewDialog, reviewId, nextPage).load(this) }
            }
            selectedIds.remove(mainKey)
            val page: ReviewReplyPage? = result.getOrNull()
            // The comment is looked up again after the request, because a fresh load may have
            // replaced details in the meantime. If the comment is gone, the page is dropped.
            val index = details.indexOfFirst { buildKey(it, false) == mainKey }
            if (page != null && index >= 0) {
                replyPages[mainKey] = nextPage
                val current = details[index]
                val merged = mergeDetailItems(current.replies, page.items)
                details[index] = current.copy(replies = merged)
                // Stops offering more when a page comes back empty or the merged count reaches
                // replyCount. For example, 2 loaded plus 3 new against a count of 5 stops.
                if (page.items.isEmpty() || merged.size >= (current.replyCount ?: 0)) expandedIds.add(mainKey)
            } else if (result.isSuccess) {
                expandedIds.add(mainKey)
            }
            // Skipped once the view is gone, because rebuilding touches the adapter of a destroyed
            // list.
            if (view != null) rebuildList()
        }
    }

    /** Plays a comment's audio, or pauses it when it is the one playing. */
    fun playAudio(url: String) {
        // The player and its listener are created together once and reused for later clips.
        val player = subscription ?: PlayerProvider.createPlayer(requireContext()).also {
            it.addListener(replyListener)
            subscription = it
        }
        val oldKey = pendingKey
        // A second tap on the clip that is playing pauses it. A tap on a paused clip falls through
        // and loads it again from the start.
        if (oldKey == url && player.isPlaying) {
            player.pause()
            highlightKeys(oldKey, oldKey)
            return
        }
        pendingKey = url
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
        // Refreshes both the previously playing row and the new one.
        highlightKeys(oldKey, url)
    }
}
