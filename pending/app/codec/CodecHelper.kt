/*
 * Gathers unrelated static helpers under an abstract codec base: a decode entry that checks a heap
 * ByteBuffer before subclasses read it, request-body conversion, placeholder lists, GL texture
 * matrices, fixed-point BigInteger rounding, a backwards segment-level range scan, long-array
 * concatenation, bit-field packing, point copying, counted loops over RoomDispatch and PointMath
 * steps, a block-chain encoder, Rhino context lookup, a per-key instance cache and a long hash.
 * Subclasses supply hashKey, matches and decodeArrayBuffer. The helpers share no fields; the one
 * shared structure is the registry map, which getInstanceFor uses only while holding its lock. The
 * other helpers write only into objects passed to them or that they create.
 */
package app.codec

import android.content.Context
import android.graphics.Canvas
import android.opengl.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.Spanned
import android.util.SparseIntArray
import android.widget.TextView
import ec.precomp.FieldElement
import ec.precomp.FieldOps
import app.rhino.ContextHolder
import app.rhino.ContextIds
import app.curve.ExtendedPoint
import app.sync.CachedPoint
import app.sync.MultiHolder
import app.sync.PooledState
import app.sync.ReviewItem
import app.sync.SignerEngine
import app.layout.SharedState
import app.util4.AppUtils
import app.negotiation.ConversionLog
import app.negotiation.ConverterEntry
import errors.ErrorLog
import app.checks.NullCheck
import ui.ViewUtils
import io.ktor.server.plugins.BadRequestException
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern
import app.qr.QrBlocks
import app.qr.QrFrameInfo
import app.qr.QrLayoutBuilder
import app.qr.QrLayoutInfo
import app.qr.QrParams
import app.qr.QrParamsBuilder
import app.qr.QrResult
import app.buffer.DecodedBuffer
import app.source.DecodeSource
import app.channel.RequestBodySource
import app.typeinfo.RequestInfo
import app.media.MediaType
import app.body.NullBody
import app.sink.ByteSink
import app.algebra.ErrorHandler
import app.algebra.RoomDispatch
import app.arithmetic.PointMath
import app.bignum.BigConstants
import app.segment.Segment
import app.content.TextContent
import app.segments.SegmentList
import app.filter.FilterOptions
import app.cancel.Cancellation
import app.lists.MathUtils
import app.shared.Registry
import app.shared.SharedInstance
import org.htmlunit.corejs.javascript.Context as JsContext

abstract class CodecHelper : Codec {
    abstract fun hashKey(obj: Any?): Int

    /**
     * The buffer must be unread (position 0) and backed by an accessible array whose first element
     * is the buffer's first byte (offset 0). decodeArrayBuffer can then index buffer.array()
     * directly from 0. The combined condition goes to ViewUtils.checkState before delegating.
     */
    override fun decode(input: DecodeSource): DecodedBuffer {
        val buffer = input.buffer
        ViewUtils.checkState(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeArrayBuffer(input, buffer)
    }

    abstract fun decodeArrayBuffer(input: DecodeSource, buffer: ByteBuffer): DecodedBuffer

    abstract fun matches(a: Any?, b: Any?): Boolean

    companion object {


        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Reads the int marker written before a nullable Parcelable. Zero means null; any
            // other value means the object follows and creator reads it from the current parcel
            // position.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        /**
         * Converts a request body with the given converter; an empty body of a nullable type becomes [NullBody].
         */
        @JvmStatic
        suspend fun convertBody(
            channel: RequestBodySource,
            charset: Charset,
            entry: ConverterEntry,
            typeInfo: RequestInfo,
            contentType: MediaType
        ): Any? {
            val registered = entry.contentType
            // The registered type is compared without its parameters
            val expected = if (registered.parameters.isNotEmpty()) {
                MediaType(registered.contentType, registered.contentSubtype)
            } else {
                registered
            }
            // Parameters are dropped only from the registered type, so a registered
            // application/json; charset=UTF-8 is compared as application/json. A mismatch returns
            // null without reading the channel.
            if (!contentType.match(expected)) {
                ConversionLog.logger.trace(
                    "Skipping content converter for request type " + typeInfo.type
                            + " because content type " + contentType + " does not match " + entry.contentType
                )
                return null
            }
            // The body counts as empty when the channel is already closed for reading or when
            // awaitContent(1) returns false.
            val isEmpty = channel.isClosedForRead || !channel.awaitContent(1)
            // A missing kotlinType counts as non-nullable.
            val isNullable = typeInfo.kotlinType?.isMarkedNullable == true
            // Only an empty body for a nullable target short-circuits to NullBody; an empty body
            // for a non-nullable type still reaches the converter.
            if (isEmpty && isNullable) {
                return NullBody
            }
            // Any Throwable from the converter is rethrown as BadRequestException naming the
            // target type, with the original as cause.
            val converted = try {
                entry.converter.deserialize(charset, typeInfo, channel)
            } catch (e: Throwable) {
                throw BadRequestException("Failed to convert request body to " + typeInfo.type, e)
            }
            // A null result becomes NullBody when the type allows null and plain null otherwise,
            // which the caller receives the same way as a content-type mismatch.
            if (converted == null) {
                return if (isNullable) NullBody else null
            }
            return converted
        }

        @JvmStatic
        fun appendPlaceholders(builder: StringBuilder, count: Int) {
            // Appends count question marks separated by commas with no trailing comma: count 3
            // gives ?,?,? and count 0 or less appends nothing.
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        @JvmStatic
        fun setRotationMatrix(matrix: FloatArray, angle: Float) {
            // Rotates about (0.5, 0.5) instead of the origin. The Matrix calls post-multiply, so a
            // coordinate is shifted by -0.5 first, rotated by angle degrees about Z, then shifted
            // back. The center point (0.5, 0.5) therefore stays fixed.
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f)
            Matrix.rotateM(matrix, 0, angle, 0f, 0f, 1f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f)
        }

        @JvmStatic
        fun writeEncoded(
            csEncoder: CharsetEncoder,
            byteSink: ByteSink,
            charSequence: CharSequence,
            i: Int,
            end: Int,
        ) {
            // Each AppUtils.encodeToBytes call returns one encoded piece of the range [i, end),
            // which is written to byteSink at once. The cursor then advances by that piece's byte
            // count.
            var i = i
            while (i < end) {
                val bytesToSink = AppUtils.encodeToBytes(csEncoder, charSequence, i, end)
                byteSink.write(bytesToSink, 0, bytesToSink.size)
                val n = bytesToSink.size
                if (n < 0) {
                    ErrorLog.logError("Check failed.")
                    return
                }
                i += n
            }
        }

        @JvmStatic
        fun setFlipMatrix(matrix: FloatArray) {
            // Mirrors about y = 0.5 by shifting, negating Y and shifting back, so y maps to 1 - y:
            // for y 0.2 the steps give -0.3, 0.3, then 0.8. X is untouched.
            Matrix.translateM(matrix, 0, 0f, 0.5f, 0f)
            Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
            Matrix.translateM(matrix, 0, -0f, -0.5f, 0f)
        }

        @JvmStatic
        fun multiplyAndRound(a: BigInteger, bits: Int, b: BigInteger): BigInteger {
            // Computes the magnitude a·|b| shifted right by bits, adds one when the highest
            // dropped bit is set, and then restores b's sign. Example: a 5, b -3, bits 2 gives
            // product 15 (binary 1111); bit 1 is set, 15 shr 2 is 3, plus one is 4, and the result
            // is -4 (15/4 = 3.75).
            val negate = b.signum() < 0
            val result = a.multiply(b.abs())
            val round = result.testBit(bits - 1)
            var shifted = result.shiftRight(bits)
            if (round) {
                shifted = shifted.add(BigConstants.ONE)
            }
            return if (negate) shifted.negate() else shifted
        }

        @JvmStatic
        fun buildRangeMap(
            textContent: TextContent,
            extendUnleveled: Boolean,
            segmentList: SegmentList,
            filterOptions: FilterOptions?,
            cancellation: Cancellation
        ): MultiHolder {
            // Two parallel maps keyed by rangeCount: hashMap holds each range's first index and
            // hashMap2 its last index, both wrapped in the returned MultiHolder.
            val hashMap = SparseIntArray()
            val hashMap2 = SparseIntArray()
            val arrayList = ArrayList<Segment>()
            // Bottom sentinel with depth -1 and start N+1 for N segments. A range closed against
            // it ends at N.
            val size = textContent.segments.size + 1
            arrayList.add(Segment(-1, size, size))
            var rangeCount = 0
            // Walks segments from last to first and keeps a stack of open segments whose start
            // moves down as same-level entries are met. When inactive, cancellation stops the walk
            // and returns the ranges found so far.
            for (num in textContent.segments.size - 1 downTo 0) {
                if (!cancellation.isActive) {
                    break
                }
                val level = segmentList.segmentAt(num).info.level
                var segment2 = MathUtils.nthFromEnd(1, arrayList)
                // Level -1 segments never open or close ranges. With extendUnleveled, they only
                // pull the current entry's start down to this index.
                if (level == -1) {
                    if (extendUnleveled) {
                        segment2.start = num
                    }
                    continue
                }
                if (filterOptions != null) {
                    val ranges = segmentList.segmentAt(num).info.ranges
                    if (ranges != null) {
                        // With filter options, a segment whose ranges hold fewer than two items
                        // pushes a depth -2 marker instead of taking part in level nesting.
                        if (ranges.count() < 2) {
                            arrayList.add(Segment(-2, num, num))
                            continue
                        }
                        // Searches down for the nearest depth -2 marker above the sentinel. If
                        // found, the range from this index to the marker's end is recorded, and
                        // the marker becomes a normal entry at this level starting here.
                        var index = arrayList.size - 1
                        while (index > 0 && arrayList[index].depth != -2) {
                            index--
                        }
                        if (index > 0) {
                            val segment3 = arrayList[index]
                            val end = segment3.end
                            // Ranges are recorded only when both ends are at most 16777215 (2^24 -
                            // 1); larger pairs are dropped while the stack is still updated.
                            if (num <= 16777215 && end <= 16777215) {
                                hashMap.put(rangeCount, num)
                                hashMap2.put(rangeCount, end)
                                rangeCount++
                            }
                            segment3.end = num
                            segment3.depth = level
                            segment3.start = num
                            continue
                        }
                    }
                }
                // Meeting a shallower level closes every deeper entry on top of the stack. The
                // range then runs from num to one before the surviving entry's start. Example:
                // popped entries over an entry starting at 3, with num 0, give i4 = 2 and record
                // 0..2. A gap under one (i4 equal to num) records nothing.
                if (segment2.depth > level) {
                    do {
                        arrayList.removeAt(arrayList.size - 1)
                        segment2 = arrayList[arrayList.size - 1]
                    } while (segment2.depth > level)
                    val i4 = segment2.start - 1
                    if (i4 - num >= 1 && num <= 16777215 && i4 <= 16777215) {
                        hashMap.put(rangeCount, num)
                        hashMap2.put(rangeCount, i4)
                        rangeCount++
                    }
                }
                // A same-depth top entry absorbs this segment by moving its start down; otherwise
                // a new entry opens at this level.
                if (segment2.depth == level) {
                    segment2.start = num
                } else {
                    arrayList.add(Segment(level, num, num))
                }
            }
            return MultiHolder(hashMap, hashMap2)
        }

        @JvmStatic
        fun concatLongArrays(vararg arrays: LongArray): LongArray {
            // Lengths are summed as Long so an Int overflow can be detected. Two arrays of
            // 1,500,000,000 elements sum to 3,000,000,000, whose toInt differs, so the condition
            // passed to checkArgument is false.
            var reduce = 0L
            for (array in arrays) {
                reduce += array.size.toLong()
            }
            val total = reduce.toInt()
            ViewUtils.checkArgument(
                "the total number of elements (%s) in the arrays must fit in an int",
                reduce,
                reduce == total.toLong()
            )
            val result = LongArray(total)
            var position = 0
            for (array in arrays) {
                System.arraycopy(array, 0, result, position, array.size)
                position += array.size
            }
            return result
        }

        /**
         * Packs the given fields into their bit ranges; fields left unset are taken from [bytesLength].
         */
        @JvmStatic
        fun packEncodedValue(
            bytesLength: Int,
            value: Int,
            bitSize: Int,
            flag1: Int,
            flag2: Int,
            value2: Int
        ): Int {
            // Bit layout: 0-7 value, 8-9 bitSize, 10 copied from bytesLength, 11-14 flag1, 15-23
            // flag2, 24-31 value2. The keep-sentinels are 8 for bitSize, -1 for flag1 and 0 for
            // the others. Supplied fields are ORed in unmasked, so each must fit its slot. Passing
            // (8, 0, -1, 0, 0) returns bytesLength unchanged, e.g. 0x12345678.
            return ((if (bitSize == 8) (bytesLength and 0x300) ushr 8 else bitSize) shl 8) or
                    (if (value == 0) bytesLength and 0xff else value) or
                    ((if ((bytesLength and 0x400) != 0) 1 else 0) shl 10) or
                    ((if (flag1 == -1) (bytesLength and 0x7800) ushr 11 else flag1) shl 11) or
                    ((if (flag2 == 0) (0xff8000 and bytesLength) ushr 15 else flag2) shl 15) or
                    ((if (value2 == 0) (bytesLength and 0xffffff.inv()) ushr 24 else value2) shl 24)
        }

        @JvmStatic
        fun combineBlockPairs(
            preComputed: SharedState,
            multiAddResult: PooledState,
            skipAddResult: PooledState
        ) {
            // Each of preComputed's three MultiHolders is paired with the matching pool of both
            // results: its primary with multiAddResult and its secondary with skipAddResult. That
            // makes six CachedPoint.copyFrom calls, each with the preComputed point as first
            // argument.
            val primaryPoint = preComputed.primary as MultiHolder
            CachedPoint.copyFrom(
                primaryPoint.primary as CachedPoint,
                multiAddResult.primaryPool as CachedPoint
            )
            val secondaryPoint = preComputed.secondary as MultiHolder
            CachedPoint.copyFrom(
                secondaryPoint.primary as CachedPoint,
                multiAddResult.secondaryPool as CachedPoint
            )
            val tertiaryPoint = preComputed.tertiary as MultiHolder
            CachedPoint.copyFrom(
                tertiaryPoint.primary as CachedPoint,
                multiAddResult.tertiaryPool as CachedPoint
            )
            CachedPoint.copyFrom(
                primaryPoint.secondary as CachedPoint,
                skipAddResult.primaryPool as CachedPoint
            )
            CachedPoint.copyFrom(
                secondaryPoint.secondary as CachedPoint,
                skipAddResult.secondaryPool as CachedPoint
            )
            CachedPoint.copyFrom(
                tertiaryPoint.secondary as CachedPoint,
                skipAddResult.tertiaryPool as CachedPoint
            )
        }


        @JvmStatic
        fun repeatedDouble(
            publicKey: ErrorHandler,
            times: Int,
            publicKey2: ErrorHandler,
            precomputedValues: CachedPoint
        ) {
            val point2 = precomputedValues.secondary as ExtendedPoint
            val point = precomputedValues.primary as ExtendedPoint
            // times 0 only copies state for both halves, and times 1 applies one scaleInto per
            // half. The primary and secondary halves are always handled separately, each with its
            // own point and FieldOps.
            if (times == 0) {
                SignerEngine.copyState(
                    publicKey.primary as SignerEngine,
                    publicKey2.primary as SignerEngine
                )
                SignerEngine.copyState(
                    publicKey.secondary as SignerEngine,
                    publicKey2.secondary as SignerEngine
                )
                return
            }
            if (times == 1) {
                RoomDispatch.scaleInto(
                    publicKey.primary as SignerEngine,
                    publicKey2.primary as SignerEngine,
                    point
                )
                RoomDispatch.scaleInto(
                    publicKey.secondary as SignerEngine,
                    publicKey2.secondary as SignerEngine,
                    point2
                )
                return
            }
            // The general path splits each half once into an accumulator (fieldElement3 or
            // fieldElement4) and a carried value (fieldElement or fieldElement2). It then runs
            // doubleInto in place on the accumulator and finishes with one addInto using the
            // carried value.
            val field = point.ops as FieldOps
            val field2 = point2.ops as FieldOps
            val fieldElement = FieldElement()
            val fieldElement2 = FieldElement()
            val fieldElement3 = FieldElement()
            val fieldElement4 = FieldElement()
            val signerEngine = publicKey.primary as SignerEngine
            val signerEngine2 = publicKey.secondary as SignerEngine
            RoomDispatch.splitInto(
                signerEngine,
                fieldElement3,
                fieldElement,
                publicKey2.primary as SignerEngine,
                point
            )
            RoomDispatch.splitInto(
                signerEngine2,
                fieldElement4,
                fieldElement2,
                publicKey2.secondary as SignerEngine,
                point2
            )
            RoomDispatch.doubleInto(
                field,
                signerEngine,
                fieldElement3,
                signerEngine,
                fieldElement3
            )
            RoomDispatch.doubleInto(
                field2,
                signerEngine2,
                fieldElement4,
                signerEngine2,
                fieldElement4
            )
            // Together with the call before the loop, doubleInto runs times times per half: times
            // 3 gives 3. A negative times takes this path with an empty loop, so only one call
            // runs.
            for (i in 0 until times - 1) {
                RoomDispatch.doubleInto(
                    field,
                    signerEngine,
                    fieldElement3,
                    signerEngine,
                    fieldElement3
                )
                RoomDispatch.doubleInto(
                    field2,
                    signerEngine2,
                    fieldElement4,
                    signerEngine2,
                    fieldElement4
                )
            }
            RoomDispatch.addInto(
                signerEngine,
                signerEngine,
                fieldElement,
                point
            )
            RoomDispatch.addInto(
                signerEngine2,
                signerEngine2,
                fieldElement2,
                point2
            )
        }

        @JvmStatic
        fun repeatedSquare(
            publicKey: MultiHolder,
            times: Int,
            publicKey2: MultiHolder,
            precomputedValues: CachedPoint
        ) {
            val point2 = precomputedValues.secondary as ExtendedPoint
            val point = precomputedValues.primary as ExtendedPoint
            // times 0 only copies both points.
            if (times == 0) {
                CachedPoint.copyFrom(
                    publicKey.primary as CachedPoint,
                    publicKey2.primary as CachedPoint
                )
                CachedPoint.copyFrom(
                    publicKey.secondary as CachedPoint,
                    publicKey2.secondary as CachedPoint
                )
                return
            }
            // The first multiply takes publicKey2's point as second argument. The times - 1 later
            // calls pass publicKey's point twice, so PointMath.multiply runs times times per half,
            // e.g. 4 calls for times 4.
            PointMath.multiply(
                publicKey.primary as CachedPoint,
                publicKey2.primary as CachedPoint,
                point
            )
            PointMath.multiply(
                publicKey.secondary as CachedPoint,
                publicKey2.secondary as CachedPoint,
                point2
            )
            for (i in 0 until times - 1) {
                PointMath.multiply(
                    publicKey.primary as CachedPoint,
                    publicKey.primary as CachedPoint,
                    point
                )
                PointMath.multiply(
                    publicKey.secondary as CachedPoint,
                    publicKey.secondary as CachedPoint,
                    point2
                )
            }
        }

        @JvmStatic
        fun encode(
            encryptionKeyPair: ReviewItem,
            digest: Int,
            digest2: ByteArray,
            element: app.qr.FieldElement?,
            point: QrParams,
            element2: Int
        ): QrResult? {
            var params = point
            if (digest2.size != encryptionKeyPair.version.size) {
                ErrorLog.logArgumentError("size of messageDigest needs to be equal to size of digest")
                return null
            }
            if (element == null) {
                NullCheck.reportNull("signature == null")
                return null
            }
            val items = element.items
            val width = point.width
            val seed = point.seed
            val level = point.level
            val frameBuilder = QrParamsBuilder(0)
            frameBuilder.level = level
            frameBuilder.seed = seed
            frameBuilder.width = width
            val frameInfo = QrFrameInfo(frameBuilder)
            val layoutBuilder = QrLayoutBuilder()
            layoutBuilder.level = level
            layoutBuilder.seed = seed
            layoutBuilder.width = width
            var layoutInfo = QrLayoutInfo(layoutBuilder)
            val blocks = element.blocks
            val bitsPerBlock = AppUtils.floorLog2(16)
            val version = encryptionKeyPair.version
            val blockCount = version.blockCount
            val ecCount = version.ecCount
            val dataCount = version.dataCount
            if (digest2.size != version.size) {
                ErrorLog.logArgumentError("size of messageDigest needs to be equal to size of digest")
                return null
            }
            if (blocks == null) {
                NullCheck.reportNull("signature == null")
                return null
            }
            // The digest is split into dataCount blocks. A checksum, the sum of 15 minus each
            // block, is then shifted left so its sumBits end on a byte boundary, turned into
            // ceil(sumBits / 8) bytes and appended as ecCount more blocks. If bitsPerBlock is 4
            // and ecCount 3, sumBits is 12, the shift is 4 and 2 bytes are produced.
            val list = ReviewItem.splitBlocks(dataCount, digest2)
            var sum = 0
            for (i in 0 until dataCount) {
                sum += 15 - list[i]
            }
            val sumBits = bitsPerBlock * ecCount
            val shiftedSum = sum shl (8 - sumBits % 8)
            list.addAll(ReviewItem.splitBlocks(ecCount, AppUtils.intToBytes(Math.ceil(sumBits / 8.0).toInt(), shiftedSum)))
            // Each block i gets fresh params copied from the previous ones with index set to i.
            // stepBlock starts from the block's value list[i] and runs 15 - list[i] steps, so
            // every block ends at the same step count.
            val chains = Array(blockCount) { i ->
                val builder = QrParamsBuilder(1)
                builder.level = params.level
                builder.seed = params.seed
                builder.width = params.width
                builder.index = i
                builder.column = params.column
                builder.offset = params.offset
                params = QrParams(builder)
                encryptionKeyPair.stepBlock(
                    AppUtils.copyByteArrays(blocks.data)[i],
                    list[i],
                    15 - list[i],
                    params
                )
            }
            val signatureBlocks = QrBlocks(version, chains, 0)
            val results = arrayOfNulls<QrResult>(2)
            results[0] = ViewUtils.createInitial(encryptionKeyPair, signatureBlocks, frameInfo)
            // Climbs digest levels. Bit i of element2 makes the running result the left argument
            // to ViewUtils.combine with items[i] (bit 0) or the right one (bit 1). The layout
            // width halves, after subtracting one for a set bit. Width 6 gives 3 for bit 0 and 2
            // for bit 1, and element2 5 (binary 101) takes right, left, right.
            for (i in 0 until digest) {
                val layoutSeed = layoutInfo.seed
                val layoutOffset = layoutInfo.offset
                val bit = Math.floor((element2 / (1 shl i)).toDouble()) % 2.0
                val layoutLevel = layoutInfo.level
                var layoutWidth = layoutInfo.width
                if (bit == 0.0) {
                    val builder = QrLayoutBuilder()
                    builder.level = layoutLevel
                    builder.seed = layoutSeed
                    builder.step = i
                    builder.width = layoutWidth / 2
                    builder.offset = layoutOffset
                    layoutInfo = QrLayoutInfo(builder)
                    val combined = ViewUtils.combine(encryptionKeyPair, results[0]!!, items[i], layoutInfo)
                    results[1] = combined
                    // The stored result gets its count raised by one and a copy of the combined
                    // bytes.
                    results[1] = QrResult(combined.count + 1, AppUtils.copyBytes(combined.bytes))
                } else {
                    val builder = QrLayoutBuilder()
                    builder.level = layoutLevel
                    builder.seed = layoutSeed
                    builder.step = i
                    layoutWidth--
                    builder.width = layoutWidth / 2
                    builder.offset = layoutOffset
                    layoutInfo = QrLayoutInfo(builder)
                    val combined = ViewUtils.combine(encryptionKeyPair, items[i], results[0]!!, layoutInfo)
                    results[1] = combined
                    results[1] = QrResult(combined.count + 1, AppUtils.copyBytes(combined.bytes))
                }
                results[0] = results[1]
            }
            return results[0]
        }

        @JvmStatic
        fun enterRhinoContext(): ContextHolder? {
            val rhinoThreadId = ContextIds.counter
            // Rhino's enter returns the thread's context and must be matched by an exit. If that
            // context is not a ContextHolder, the enter is undone at once and null is returned;
            // otherwise the caller owns one JsContext.exit().
            val actualCx: JsContext = JsContext.enter()
            if (actualCx is ContextHolder) {
                return actualCx
            }
            JsContext.exit()
            ErrorLog.logError("线程已绑定非 RhinoContext: " + actualCx.javaClass.name)
            return null
        }

        @JvmStatic
        fun getInstanceFor(str: String): SharedInstance {
            val registry = Registry.Cache
            // The lookup and insertion run under the registry lock, so every caller that also
            // locks registry gets the same SharedInstance for a key.
            synchronized(registry) {
                @Suppress("UNCHECKED_CAST")
                val map = registry.map as HashMap<String, SharedInstance>
                if (!map.containsKey(str)) {
                    map[str] = SharedInstance(registry, str)
                }
                return map[str] as SharedInstance
            }
        }

        @JvmStatic
        fun currentRhinoContext(): ContextHolder? {
            // Reads the thread's current Rhino context without entering one. Null is returned when
            // there is none or when it is another type.
            val currentContext: JsContext? = JsContext.getCurrentContext()
            return if (currentContext is ContextHolder) currentContext else null
        }

        @JvmStatic
        fun hashLong(value: Long): Int {
            // Folds the high 32 bits onto the low ones. 4294967297 (0x100000001) and -1 both hash
            // to 0.
            return (value xor (value ushr 32)).toInt()
        }

    }
}
