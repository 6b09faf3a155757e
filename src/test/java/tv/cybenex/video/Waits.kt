package tv.cybenex.video

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import java.time.Duration
import java.util.concurrent.Executors

/** Room refuses the main thread and the requests run on other threads: reads from another thread with the main looper idle. */
fun <T> await(read: () -> T?): T {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        Executors.newSingleThreadExecutor().submit<T?> { read() }.get()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** Runs the main looper 100 ms at a time (the HTTP answers come from other threads) until read gives a value. */
fun <T> until(what: String, read: () -> T?): T {
    repeat(600) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        read()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** A TV decodes H.264 (the stand-in's streams); Robolectric has no decoder. ExoPlayer caches the decoders it saw before (static), so the cache is cleared. */
fun addH264Decoder() = MediaCodecUtil.clearDecoderInfoCache().also { ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder").setCapabilities(
    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
        .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply { profile = 1; level = 0x800 }))
        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()).build()) }
